/*
 * Dialog click listener that ignores every click; the preview activity given to its constructor is
 * not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.tagmanager.PreviewActivity;

/**
 * OnClickListener implementation that does nothing.
 */
public final class NoOpPreviewDialogListener implements DialogInterface.OnClickListener {
    public NoOpPreviewDialogListener(PreviewActivity previewActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
