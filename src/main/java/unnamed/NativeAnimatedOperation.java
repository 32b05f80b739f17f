package unnamed;

import com.facebook.react.animated.NativeAnimatedModule;

/**
 * Queued operation of the native animated module that passes two stored values to its target.
 */
public class NativeAnimatedOperation implements NativeAnimatedModule.a {

    public final NativeAnimatedModule module;
    public final int offsetX;
    public final int offsetY;

    /**
     * Both ints are fixed at construction; the target they go to is supplied only when the
     * operation runs.
     */
    public NativeAnimatedOperation(final NativeAnimatedModule module, final int x, final int y) {
        this.module = module;
        offsetX = x;
        offsetY = y;
    }

    @Override
    public void a(UiOperationTarget uiManager) {
        // Passes offsetX then offsetY, in that order, to the target given at run time.
        uiManager.apply(offsetX, offsetY);
    }
}
