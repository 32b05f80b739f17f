/*
 * Float property that lets animators read and write a view's transition alpha through
 * ViewPropertyHelper.
 */
package unnamed;

import android.util.Property;
import android.view.View;

public final class TransitionAlphaProperty extends Property<View, Float> {
    public TransitionAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(View view) {
        return ViewPropertyHelper.getTransitionAlpha(view);
    }

    @Override
    public void set(View view, Float alpha) {
        // Unboxed with floatValue, so a null value throws NullPointerException.
        ViewPropertyHelper.setTransitionAlpha(view, alpha.floatValue());
    }
}
