/*
 * Retrofit callback for the configuration download, with three ways to fail: an unsaved zip, an
 * unsuccessful or empty reply, or no reply at all. Each outcome is logged through the pairing
 * logger and ends either in unzipConfigs or in showError with a message for the user.
 */
package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to getConfigs: the zip is saved to configs.zip and unpacked, and unzipConfigs then opens
 * the home screen or shows the bad-configurations error.
 */
public class DownloadConfigsCallback implements Callback<ResponseBody> {
    public final AftersalesRMAPairingActivity activity;

    public DownloadConfigsCallback(AftersalesRMAPairingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Success needs both a 2xx status and a body; a 2xx reply without a body takes the else
        // branch and reports its status code.
        if (response.isSuccessful() && response.body() != null) {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.INFO, "downloadConfigs call was successful");
            // Unpacking starts only once the zip is on disk; saveConfigsZip returning false means
            // the body could not be written.
            if (AftersalesRMAPairingActivity.saveConfigsZip(activity, response.body())) {
                AftersalesRMAPairingActivity.unzipConfigs(activity);
            } else {
                AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "Error saving configs zip");
                AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.configurations_not_saved));
            }
        } else {
            AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "downloadConfigs call was unsuccessful: " + response.code());
            // The status code is formatted into the user message, so a 404 reply shows the
            // not-downloaded text with 404 in it.
            AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.configurations_not_downloaded, response.code()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when no HTTP reply was obtained, such as on a network error; a null
        // exception message shows as "null" in the log line.
        AftersalesRMAPairingActivity.getPairingLogger(activity).log(Logger.Level.ERROR, "downloadConfigs call failed: " + t.getMessage());
        AftersalesRMAPairingActivity.showError(activity, activity.getString(R.string.server_unreachable, t.getMessage()));
    }
}
