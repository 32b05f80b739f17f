/*
 * Accepts a JSONObject and, when its "success" flag is true, passes the array at json.ads to
 * zzdcf.zzah and returns the result. A false or missing flag throws zzahw, and a missing json or
 * ads key throws JSONException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahw;
import com.google.android.gms.internal.ads.zzdbq;
import com.google.android.gms.internal.ads.zzdcf;
import com.google.android.gms.internal.ads.zzdcp;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAdsParser implements zzdbq {

    public static final zzdbq INSTANCE = new JsonAdsParser();

    @Override
    public final zzdcp zzf(Object input) throws zzahw, JSONException {
        JSONObject from = (JSONObject) input;
        if (from.optBoolean("success")) {
            return zzdcf.zzah(from.getJSONObject("json").getJSONArray("ads"));
        }
        throw new zzahw("process json failed");
    }
}
