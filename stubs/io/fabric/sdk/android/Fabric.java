// Stand-in for io.fabric.sdk.android.Fabric of the Fabric SDK (maven.fabric.io, discontinued; not
// obtainable). Only Fabric.with(Context, Kit...) is called (ProDiagnostics); this stand-in starts
// no kit and reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
