/*
 * Provider that builds a new ImageEditingManager for the stored ReactApplicationContext on every
 * get call, so each caller receives a separate NativeModule instance.
 */
package unnamed;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.camera.ImageEditingManager;
import com.facebook.react.shell.MainReactPackage;

import javax.inject.Provider;

public class ImageEditingProvider implements Provider<NativeModule> {

    public final ReactApplicationContext context;
    public final MainReactPackage reactPackage;

    public ImageEditingProvider(MainReactPackage mrp, ReactApplicationContext rac) {
        this.reactPackage = mrp;
        this.context = rac;
    }

    @Override
    public NativeModule get() {
        return new ImageEditingManager(this.context);
    }
}
