/*
 * Reads JSON from an InputStream. The stream is decoded by an InputStreamReader with the platform
 * default charset, wrapped in an Android JsonReader and handed to a new zzcmv. That object's a
 * method receives config.zzdlo, and its result is passed to zzdcf.zzah.
 */
package unnamed;

import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzaok;
import com.google.android.gms.internal.ads.zzcmv;
import com.google.android.gms.internal.ads.zzdbq;
import com.google.android.gms.internal.ads.zzdcf;
import com.google.android.gms.internal.ads.zzdcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class JsonStreamParser implements zzdbq {

    public final zzaok config;

    public JsonStreamParser(zzaok config) {
        this.config = config;
    }

    @Override
    public final zzdcp zzf(Object input) throws IOException, JSONException {
        InputStream from = (InputStream) input;
        return zzdcf.zzah(new zzcmv(new JsonReader(new InputStreamReader(from))).a(this.config.zzdlo));
    }
}
