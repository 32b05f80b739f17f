/*
 * Response handler for sending one outcome event. On success it saves the outcome through
 * OutcomeEventsController, attributed with ids and name or unattributed depending on the session.
 * On failure it starts an OS_SAVE_OUTCOMES thread running SaveOutcomesTask and logs a warning.
 * Either way a non-null OutcomeCallback gets onSuccess, with the event on success and null on
 * failure.
 */
package unnamed;

import com.onesignal.OSSessionManager;
import com.onesignal.OneSignal;
import com.onesignal.OutcomeEvent;

import org.json.JSONArray;

public class OutcomeSendCallback extends RestClient.ResponseHandler {
    public final OutcomeEventsController owner;
    public final OSSessionManager.Session session;
    public final JSONArray ids;
    public final String name;
    public final OneSignal.OutcomeCallback callback;
    public final OutcomeEvent event;

    public OutcomeSendCallback(OutcomeEventsController owner, final OSSessionManager.Session session, final JSONArray ids, final String name, final OneSignal.OutcomeCallback callback, final OutcomeEvent event) {
        this.owner = owner;
        this.session = session;
        this.ids = ids;
        this.name = name;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void onSuccess(String response) {
        // The base handler runs before any saving or callback.
        super.onSuccess(response);
        if (session.isAttributed()) {
            OutcomeEventsController.saveAttributedOutcome(owner, ids, name);
        } else {
            OutcomeEventsController.saveUnattributedOutcome(owner);
        }

        if (callback != null) {
            callback.onSuccess(event);
        }

    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        super.onFailure(statusCode, response, throwable);
        (new Thread(new SaveOutcomesTask(this), "OS_SAVE_OUTCOMES")).start();
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.WARN, "Sending outcome with name: " + name + " failed with status code: " + statusCode + " and response: " + response + "\nOutcome event was cached and will be reattempted on app cold start");

        if (callback != null) {
            callback.onSuccess(null);
        }

    }
}
