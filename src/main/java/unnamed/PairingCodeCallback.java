package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesSession;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to getSessionForPairingCode. An open session found for the code replaces the stored one, so
 * the old test state is cleared before its configurations are downloaded; a closed session, as for
 * the SMS link, and any other reply bring the input controls back through showError.
 */
public class PairingCodeCallback implements Callback<AftersalesSession> {
    public final AftersalesRMAPairingActivity activity;

    public PairingCodeCallback(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    /**
     * On Android, Retrofit delivers this callback on the main thread, so the UI calls below need
     * no hand-off.
     */
    @Override
    public void onResponse(Call<AftersalesSession> call, Response<AftersalesSession> response) {
        AftersalesSession session = response.body();
        // The closed check comes before the ID check, so a closed session that carries an ID never
        // replaces the stored session.
        if (response.isSuccessful() && session != null && AftersalesCommunication.SESSION_CLOSED_STATUS.equals(session.getStatus())) {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "Session is closed");
            AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.session_closed));
        } else if (response.isSuccessful() && session != null && session.getId() != null) {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.INFO, "getSessionForPairingCode call was successful");
            // Stored before downloadConfigs because that method reads the ID back from
            // preferences.
            PreferencesManager.putString("aftersalesSessionID", session.getId());
            // Runs after the new ID is stored and before the download, so the new configurations
            // never meet the old session's test state.
            AftersalesRMAPairingActivity.clearTestState(activity);
            AftersalesRMAPairingActivity.downloadConfigs(activity);
        } else {
            // Covers HTTP errors as well as successful replies with no body or no ID; in the
            // latter case the code shown is a success code.
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "getSessionForPairingCode call was unsuccessful: " + response.code());
            AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.pairing_code_not_found, response.code()));
        }
    }

    @Override
    public void onFailure(Call<AftersalesSession> call, Throwable t) {
        // No HTTP reply exists here (network or conversion failure). A null message appears as
        // "null" in both the log and the error text.
        AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "getSessionForPairingCode call failed: " + t.getMessage());
        AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.server_unreachable, t.getMessage()));
    }
}
