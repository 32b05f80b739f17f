/*
 * Adapts REST client results of a create-notification request to a OneSignal
 * PostNotificationResponseHandler. Both paths log first and then, only when a handler is set, hand
 * it a JSONObject: success bodies containing an errors key go to onFailure, and failure bodies
 * that cannot be parsed are replaced by a fixed error object.
 */
package unnamed;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationResponseAdapter extends RestClient.ResponseHandler {
    public final OneSignal.PostNotificationResponseHandler handler;

    public NotificationResponseAdapter(OneSignal.PostNotificationResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String response) {
        OneSignal.a(OneSignal.LOG_LEVEL.DEBUG, "HTTP create notification success: " + ((response != null) ? response : "null"));
        if (null != this.handler) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.has("errors")) {
                    this.handler.onFailure(jsonResponse);
                } else {
                    this.handler.onSuccess(new JSONObject(response));
                }
            } catch (Throwable t) {
                // Parse errors and exceptions thrown by the handler are only printed; the handler
                // is not called again.
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        OneSignal.a("create notification failed", statusCode, throwable, response);
        if (handler != null) {
            try {
                // Status 0 is treated as no HTTP response, so the body is replaced with a
                // synthetic error object before parsing.
                if (statusCode == 0) {
                    response = "{\"error\": \"HTTP no response error\"}";
                }
                handler.onFailure(new JSONObject(response));
            } catch (Throwable t) {
                // A null or non-JSON body, or a throwing handler, lands here, and the handler is
                // then called with a generic error object.
                try {
                    handler.onFailure(new JSONObject("{\"error\": \"Unknown response!\"}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
