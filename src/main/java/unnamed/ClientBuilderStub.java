/*
 * Api.AbstractClientBuilder whose buildClient never returns a client: every call fails at once,
 * before any of its arguments is used.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Client builder that cannot build a client.
 */
public final class ClientBuilderStub extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context,
                                          Looper looper,
                                          ClientSettings clientSettings,
                                          Object options,
                                          GoogleApiClient.ConnectionCallbacks callbacks,
                                          GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // NoSuchMethodError is an Error, so callers catching only Exception will not stop it.
        throw new NoSuchMethodError();
    }
}
