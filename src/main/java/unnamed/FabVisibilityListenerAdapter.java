/*
 * Adapts FabController.VisibilityListener callbacks, which take no arguments, to a
 * FloatingActionButton.OnVisibilityChangedListener. It forwards onShown and onHidden, passing the
 * button stored at construction.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabVisibilityListenerAdapter implements FabController.VisibilityListener {
    public final FloatingActionButton.OnVisibilityChangedListener listener;
    public final FloatingActionButton button;

    public FabVisibilityListenerAdapter(FloatingActionButton floatingActionButton, FloatingActionButton.OnVisibilityChangedListener onVisibilityChangedListener) {
        this.button = floatingActionButton;
        this.listener = onVisibilityChangedListener;
    }

    @Override
    public void onShown() {
        this.listener.onShown(this.button);
    }

    @Override
    public void onHidden() {
        this.listener.onHidden(this.button);
    }
}
