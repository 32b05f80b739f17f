/*
 * Tag Manager function registered under the DEVICE_ID name that reads ANDROID_ID from secure
 * settings and wraps it with zzgj.zzi, or returns zzgj.zzkc() when the setting reads null.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.internal.gtm.zzl;
import com.google.android.gms.tagmanager.zzgj;

import java.util.Map;

/**
 * Returns the device's ANDROID_ID, or the default value when it is not available.
 */
public final class DeviceIdFunction extends TagFunction {
    public static final String FUNCTION_NAME = com.google.android.gms.internal.gtm.zza.DEVICE_ID.toString();
    public final Context context;

    public DeviceIdFunction(Context context) {
        super(FUNCTION_NAME);
        this.context = context;
    }

    @Override
    public final zzl zzb(Map<String, zzl> map) {
        // Looked up on every call; nothing is cached between calls.
        String string = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        return (string == null) ? zzgj.zzkc() : zzgj.zzi(string);
    }

    @Override
    public final boolean zzgw() {
        return true;
    }
}
