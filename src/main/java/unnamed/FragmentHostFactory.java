/*
 * Fragment factory that delegates creation to the host's FragmentHostCallback, passing the
 * callback's b() value, the class name and null arguments; the supplied class loader is not passed
 * on.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentHostCallback;

/**
 * Instantiates fragments through the host callback of a FragmentActivityHost.
 */
public class FragmentHostFactory extends FragmentFactory {
    public final FragmentActivityHost host;

    public FragmentHostFactory(FragmentActivityHost host) {
        this.host = host;
    }

    @NonNull
    @Override
    public Fragment instantiate(@NonNull ClassLoader loader, @NonNull String className) {
        FragmentHostCallback hostCallback = host.hostCallback;
        return hostCallback.instantiate(hostCallback.b(), className, null);
    }
}
