/*
 * Two-way task request whose reply is a Bundle and which completes with the reply's nested data
 * bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleTaskRequest extends TaskRequest<Bundle> {
    public BundleTaskRequest(int id, int what, Bundle data) {
        super(id, 1, data);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }

    @Override
    public final void handleResponse(Bundle response) {
        Bundle localBundle = response.getBundle("data");
        // A reply without a data entry completes with the shared empty bundle rather than null.
        if (localBundle == null) {
            localBundle = Bundle.EMPTY;
        }
        complete(localBundle);
    }
}
