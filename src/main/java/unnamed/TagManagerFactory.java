/*
 * Implements the TagManager factory hook by constructing a zzy from the given context, manager,
 * looper, package name, container resource and options, all passed through unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tagmanager.TagManager;
import com.google.android.gms.tagmanager.zzy;

public final class TagManagerFactory implements TagManager.zza {
    @Override
    public final zzy zza(Context context, TagManager tagManager, Looper looper, String packageName, int containerResource, TagManagerOptions options) {
        return new zzy(context, tagManager, looper, packageName, containerResource, options);
    }
}
