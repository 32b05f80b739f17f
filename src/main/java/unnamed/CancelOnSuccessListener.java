package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;

/**
 * Forwards a successful result to the wrapped listener as a cancellation.
 */
public final class CancelOnSuccessListener implements OnSuccessListener {
    public final OnTokenCanceledListener listener;

    public CancelOnSuccessListener(TaskSource source, OnTokenCanceledListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object data) {
        listener.onCanceled();
    }
}
