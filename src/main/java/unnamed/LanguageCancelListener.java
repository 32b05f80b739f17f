package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.LanguageAlertDialogBuilder;

/**
 * Cancel button of the language dialog: closes it and keeps the current language.
 */
public class LanguageCancelListener implements DialogInterface.OnClickListener {
    public final LanguageAlertDialogBuilder builder;

    public LanguageCancelListener(LanguageAlertDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses: the "lang" preference is not written and no language listener is called.
        dialog.dismiss();
    }
}
