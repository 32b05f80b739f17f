/*
 * Provider for React Native's image loader native module: get constructs an ImageLoaderModule for
 * the stored ReactApplicationContext. Each call builds a new module rather than caching one, so
 * creating this provider does not by itself create the module.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.image.ImageLoaderModule;
import com.facebook.react.shell.MainReactPackage;

import javax.inject.Provider;

public class ImageLoaderProvider implements Provider<NativeModule> {

    public final MainReactPackage mainReactPackage;
    public final ReactApplicationContext reactContext;

    public ImageLoaderProvider(MainReactPackage mainReactPackage, ReactApplicationContext reactContext) {
        this.mainReactPackage = mainReactPackage;
        this.reactContext = reactContext;
    }

    @Override
    public NativeModule get() {
        return new ImageLoaderModule(this.reactContext);
    }
}
