/*
 * Captures a node tag and a value so that, when the animated module passes a UiOperationTarget to
 * a, that target's node gets the value.
 */
package unnamed;

import com.facebook.react.animated.NativeAnimatedModule;

public class NodeValueSetter implements NativeAnimatedModule.a {
    public final NativeAnimatedModule module;
    public final int tag;
    public final double value;

    public NodeValueSetter(NativeAnimatedModule module, int tag, double value) {
        this.module = module;
        this.tag = tag;
        this.value = value;
    }

    @Override
    public void a(UiOperationTarget target) {
        target.setNodeValue(tag, value);
    }
}
