/*
 * Turns a tag object into flat string tags and hands them to UserStateSynchronizer.sendTags. If
 * nothing is left to send, it reports success with the current server tags. Nested array or object
 * values are dropped, and null or empty values become "" only for keys the server already holds.
 */
package unnamed;

import com.onesignal.OneSignal;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SendTagsTask implements Runnable {
    public final OneSignal.ChangeTagsUpdateHandler handler;
    public final JSONObject tags;

    public SendTagsTask(JSONObject tags, OneSignal.ChangeTagsUpdateHandler handler) {
        this.tags = tags;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Null tags fail at once with code -1, without reading server state.
        if (tags == null) {
            if (handler != null) {
                handler.onFailure(new OneSignal.SendTagsError(-1, "Attempted to send null tags"));
            }
            return;
        }

        JSONObject currentKnownServerValues = UserStateSynchronizer.getTags(false).tags;
        JSONObject tagsToSend = new JSONObject();
        Iterator<String> keys = tags.keys();

        // The outer loop body runs once and always ends at the return below.
        while (true) {
            while (keys.hasNext()) {
                String key = keys.next();

                // A throwable for one key skips only that key.
                try {
                    Object networkValue = tags.opt(key);
                    // For example, tags {a:1, b:"", c:null} with server tags {b:"x"} give {a:"1",
                    // b:""}, and c is dropped.
                    if (!(networkValue instanceof JSONArray) && !(networkValue instanceof JSONObject)) {
                        // Null or empty values clear a tag the server already knows
                        if (tags.isNull(key) || "".equals(networkValue)) {
                            if (currentKnownServerValues != null && currentKnownServerValues.has(key)) {
                                tagsToSend.put(key, "");
                            }
                            continue;
                        }
                        tagsToSend.put(key, networkValue.toString());
                        continue;
                    }

                    OneSignal.a(OneSignal.LOG_LEVEL.ERROR, "Omitting key '" + key + "'! sendTags DO NOT supported nested values!");
                } catch (Throwable ignore) {

                }
            }

            // Matching the string {} means nothing is left to send, and onSuccess may then receive
            // null.
            if (!tagsToSend.toString().equals("{}")) {
                UserStateSynchronizer.sendTags(tagsToSend, handler);
            } else if (handler != null) {
                handler.onSuccess(currentKnownServerValues);
            }

            return;
        }
    }
}
