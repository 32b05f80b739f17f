/*
 * Queries the system usage-stats service for apps used within a recent time window ending now. It
 * returns them sorted most recently used first, so a caller can read the foreground-most app at
 * index 0.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecentAppsAccessor {

    /**
     * Window length in milliseconds: 1,000,000 ms is about 16.7 minutes. The field is static and
     * mutable, so a change affects every instance.
     */
    public static long queryWindowMillis = 1000000;

    public Context context;
    public Logger logger;

    public RecentAppsAccessor(Context context) {
        this.context = context;
        this.logger = new Logger(RecentAppsAccessor.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public List<UsageStats> getAppList() {
        // "usagestats" is the value of Context.USAGE_STATS_SERVICE.
        UsageStatsManager usageStatsManager =(UsageStatsManager)context.getSystemService("usagestats");
        long currentTime = System.currentTimeMillis();
        // Asks for daily buckets overlapping the last queryWindowMillis up to now.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currentTime - queryWindowMillis, currentTime);
        // Null or empty results are returned unsorted, and QuickButtonTest treats them as missing
        // permission.
        if (stats != null && !stats.isEmpty())
            Collections.sort(stats, new RecentAppsComparator());
        return stats;
    }

    // Orders the most recently used app first
    class RecentAppsComparator implements Comparator {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public int compare(Object lhs, Object rhs) {
            return compareLastTimeStamp((UsageStats)lhs, (UsageStats)rhs);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public int compareLastTimeStamp(UsageStats lhs, UsageStats rhs) {
            // Passing rhs first reverses the natural order, so larger timestamps sort earlier.
            // Example: timestamps 500 and 900 give Long.compare(900, 500) > 0, placing 900 first.
            // Long.compare also avoids the overflow that subtracting longs could cause.
            return Long.compare(rhs.getLastTimeStamp(), lhs.getLastTimeStamp());
        }
    }
}
