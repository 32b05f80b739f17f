/*
 * Implements ValueFactoryProvider by returning a new object on each call. Each of the four added
 * or removed macro and tag getters returns a new zzdv bound to this factory, and both predicate
 * methods return a new ValueReaderImpl.
 */
package unnamed;

import com.google.android.gms.tagmanager.zzdv;

public final class StandardValueFactory implements ValueFactoryProvider {
    public StandardValueFactory() {
    }

    @Override
    public final ValueBuilder getAddedMacroFunctions() {
        return new zzdv(this);
    }

    @Override
    public final ValueReader createNegativePredicate() {
        return new ValueReaderImpl();
    }

    @Override
    public final ValueBuilder getAddedTagFunctions() {
        return new zzdv(this);
    }

    @Override
    public final ValueReader createPositivePredicate() {
        return new ValueReaderImpl();
    }

    @Override
    public final ValueBuilder getRemovedMacroFunctions() {
        return new zzdv(this);
    }

    @Override
    public final ValueBuilder getRemovedTagFunctions() {
        return new zzdv(this);
    }
}
