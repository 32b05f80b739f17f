/*
 * Background check that gates a demo build on network time. doInBackground queries an NTP server,
 * derives the current time and compares it with a fixed start timestamp plus 30 days.
 * onPostExecute then runs on the UI thread, hides the progress bar and either navigates onward or
 * shows the stored message. A false result comes from an unreachable NTP server or a passed
 * expiry.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.MainActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.SntpClient;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DemoModeTask extends AsyncTask<Void, Integer, Boolean>{

    public final MainActivity activity;

    public DemoModeTask(MainActivity activity) {
        this.activity = activity;
    }

    public Boolean checkDemoExpiry(Void... voids) {
        SntpClient sntpClient = new SntpClient();
        String ntpHostName = "ca.pool.ntp.org";
        // Waits up to 5000 ms; false means no reply, which is reported to the user as missing
        // internet access.
        boolean isInternetAccessAvailable = sntpClient.requestTime(ntpHostName, 5000);
        if (isInternetAccessAvailable == false) {
            MainActivity.setMessage(activity, "You need access to Internet to run this Demo version of Pro-Diagnostics.\n\n" +
                    "Please check your connectivity status.");
            // The NTP host could not be reached.
            return false;
        }
        // Advances the NTP reading by the time elapsed on the monotonic clock since the reply
        // arrived, so the result does not depend on the device's own wall clock.
        long now = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
        Date nowUTC = new Date(now);
        Log.i("NTP tag", nowUTC.toString());
        Calendar calExpiry = Calendar.getInstance();
        calExpiry.setTime(new Date(1572547682691L));
        calExpiry.add(Calendar.DATE, 30);
        Date expiry = calExpiry.getTime();
        long timeDifference = expiry.getTime() - nowUTC.getTime();
        if (timeDifference > 0) {
            // The conversion truncates: 2.5 days of milliseconds (216,000,000) becomes 2.
            int daysLeft = (int) TimeUnit.DAYS.convert(timeDifference, TimeUnit.MILLISECONDS);
            PreferencesManager.putInt("demoDaysLeft", daysLeft);
        }
        MainActivity.setMessage(activity, "Your Demo version of Pro-Diagnostics has expired.");
        // True while the expiry still lies after now, in which case showResult moves to the next
        // screen.
        return calExpiry.getTime().after(nowUTC);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return checkDemoExpiry(voids);
    }

    @Override
    public void onPostExecute( Boolean result) {
        showResult(result);
    }

    public void showResult( Boolean proceedToNextScreen) {
        MainActivity.getProgressBar(activity).setVisibility(View.GONE);
        if (proceedToNextScreen) {
            MainActivity.navigateFrom(activity);
        } else {
            MainActivity.getTextView(activity).setText(MainActivity.getMessage(activity));
            MainActivity.getTextView(activity).setVisibility(View.VISIBLE);
        }
    }
}
