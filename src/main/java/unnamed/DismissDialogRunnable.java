/*
 * Runnable that calls the fragment's onDismiss with its field h, and does nothing when h is null.
 */
package unnamed;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

public class DismissDialogRunnable implements Runnable{
    public final DialogFragment fragment;

    public DismissDialogRunnable(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.h != null) {
            this.fragment.onDismiss(this.fragment.h);
        }
    }
}
