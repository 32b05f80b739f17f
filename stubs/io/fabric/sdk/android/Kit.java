// Stand-in for io.fabric.sdk.android.Kit of the Fabric SDK (maven.fabric.io, discontinued; not
// obtainable). Only the type is used: a component handed to Fabric.with.
package io.fabric.sdk.android;

/**
 * A component (such as Crashlytics) that Fabric.with starts.
 */
public abstract class Kit {
}
