// Stand-in for io.fabric.sdk.android.Fabric of the Fabric SDK (maven.fabric.io, discontinued; not
// obtainable). Only Fabric.with(Context, Kit...) is called (ProDiagnostics); this stand-in keeps
// the kits it is given and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the kits passed to with(); the first call creates the single instance and later calls
 * return it unchanged.
 */
public class Fabric {

    public static Fabric singleton;

    public final Context context;
    public final List<Kit> kits;

    public Fabric(Context context, Kit... kits) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kits = Collections.unmodifiableList(new ArrayList<Kit>(Arrays.asList(kits)));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context, kits);
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
