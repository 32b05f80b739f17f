/*
 * Builder that creates SignInClientImpl clients, reading the options argument as SignInOptions and
 * using SignInOptions.DEFAULT when none is passed.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // A non-null options object of another type makes this cast throw ClassCastException.
        SignInOptions signInOptions = (SignInOptions) obj;
        if (signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }
        // The third constructor argument is true for every client this builder creates.
        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, callbacks, connectionFailedListener);
    }
}
