/*
 * Sorts the single Retrofit result of a session check into an error on the pairing screen or the
 * start of the configuration download, logging each outcome through the pairing activity's static
 * helpers.
 */
package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesSession;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to validateSession for the session ID stored from an SMS link. An open session goes on to
 * the configuration download; a closed session, an error reply or a failed call shows the error
 * and brings the pairing-code input back.
 */
public class ValidateSessionCallback implements Callback<AftersalesSession> {
    /**
     * Held only to reach the pairing activity's logger, strings, error display and download step;
     * the callback keeps no state of its own.
     */
    public final AftersalesRMAPairingActivity activity;

    public ValidateSessionCallback(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AftersalesSession> call, Response<AftersalesSession> response) {
        // Retrofit leaves the body null when the reply is not successful, and a successful reply
        // can still carry no body, so both are handled as one error case that reports the HTTP
        // code.
        AftersalesSession session = response.body();
        if (!response.isSuccessful() || session == null) {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "validateSession call was unsuccessful: " + response.code());
            AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.session_not_validated, response.code()));
        } else if (AftersalesCommunication.SESSION_CLOSED_STATUS.equals(session.getStatus())) {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "Session is closed");
            AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.session_closed));
        } else {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.INFO, "validateSession call was successful");
            AftersalesRMAPairingActivity.downloadConfigs(activity);
        }
    }

    @Override
    public void onFailure(Call<AftersalesSession> call, Throwable t) {
        // A failed call has no HTTP code, so the exception message, which may be null, goes into
        // both the log and the error text.
        AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "validateSession call failed: " + t.getMessage());
        AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.server_unreachable, t.getMessage()));
    }
}
