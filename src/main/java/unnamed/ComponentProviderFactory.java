/*
 * Wraps a set of components in a Provider whose get passes that set to ComponentRuntime.a on every
 * call.
 */
package unnamed;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentProviderFactory implements Provider {
    public final Set components;

    public ComponentProviderFactory(Set set) {
        this.components = set;
    }

    /**
     * Same as the constructor; the set is held by reference, not copied.
     */
    public static Provider create(Set set) {
        return new ComponentProviderFactory(set);
    }

    @Override
    public Object get() {
        return ComponentRuntime.a(this.components);
    }
}
