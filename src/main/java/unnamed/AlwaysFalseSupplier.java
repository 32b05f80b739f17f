/*
 * Supplier that answers false on every call and holds no state.
 */
package unnamed;

import com.facebook.common.internal.Supplier;

public final class AlwaysFalseSupplier implements Supplier<Boolean> {
    @Override
    public Boolean get() {
        return false;
    }
}
