/*
 * Provider that builds a JSCSamplingProfiler native module for the stored ReactApplicationContext
 * each time get is called, so creating the provider does not create the module.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.devsupport.JSCSamplingProfiler;

import javax.inject.Provider;

public class ProfilerProvider implements Provider<NativeModule> {

    public final ProfilerPackage owner;
    public final ReactApplicationContext reactContext;

    public ProfilerProvider(ProfilerPackage owner, ReactApplicationContext reactContext) {
        this.owner = owner;
        this.reactContext = reactContext;
    }

    @Override
    public NativeModule get() {
        return new JSCSamplingProfiler(this.reactContext);
    }
}
