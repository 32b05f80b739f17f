package unnamed;

import android.view.View;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesResultsActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to the consumer-management sendResults call. Once the results are sent the exit button is
 * offered; a failed call or a non-2xx reply offers the retry button instead.
 */
public class SendResultsCallback implements Callback<ResponseBody> {
    public final AftersalesResultsActivity activity;

    public SendResultsCallback(AftersalesResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            AftersalesResultsActivity.showProgress(activity, activity.getString(R.string.results_sent), false);
            // The exit button is shown only on success; the error paths leave it as it was and
            // offer retry.
            AftersalesResultsActivity.getExitButton(activity).setVisibility(View.VISIBLE);
            AftersalesResultsActivity.getExitButton(activity).setEnabled(true);
        } else {
            // Non-2xx replies land here, with the HTTP status code in the message.
            AftersalesResultsActivity.showRetry(activity, activity.getString(R.string.results_not_sent, response.code()), true);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // No reply at all, such as a network error; the exception message replaces the status
        // code.
        AftersalesResultsActivity.showRetry(activity, activity.getString(R.string.results_not_sent_error, t.getMessage()), true);
    }
}
