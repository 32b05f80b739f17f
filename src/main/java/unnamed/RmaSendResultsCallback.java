/*
 * Handles the Retrofit reply to sending the RMA results. Both outcomes first clear the activity's
 * sending flag. Then the activity shows either the sent message or a retry prompt carrying the
 * HTTP code or the error message.
 */
package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAResultsActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the RMA sendResults call. A failed call or a non-2xx reply offers the retry button.
 */
public class RmaSendResultsCallback implements Callback<ResponseBody> {
    public final AftersalesRMAResultsActivity activity;

    public RmaSendResultsCallback(AftersalesRMAResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Cleared on every outcome, whether it succeeds, fails or gets an error reply, so the flag
        // never stays set after this call ends.
        AftersalesRMAResultsActivity.setSendingResults(activity, false);
        if (response.isSuccessful()) {
            AftersalesRMAResultsActivity.showProgress(activity, activity.getString(R.string.results_sent), false);
        } else {
            // Example: a 404 reply formats 404 into the results_not_sent text shown next to the
            // retry button.
            AftersalesRMAResultsActivity.showRetry(activity, activity.getString(R.string.results_not_sent, response.code()), true);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AftersalesRMAResultsActivity.setSendingResults(activity, false);
        // Reached when no HTTP reply arrived, such as on a network error; a null exception message
        // is formatted as "null".
        AftersalesRMAResultsActivity.showRetry(activity, activity.getString(R.string.results_not_sent_error, t.getMessage()), true);
    }
}
