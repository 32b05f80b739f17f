package unnamed;

import android.content.DialogInterface;

import com.raltevex.recell.device.android.prodiagnostics.gui.LanguageAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

/**
 * Language list item: stores the language code of the chosen row in the "lang" preference, which
 * BasicActivity applies when an activity is created, then tells the listener.
 */
public class LanguageItemClickListener implements DialogInterface.OnClickListener {
    /**
     * Codes in the order of the dialog rows: English, Español, Français.
     */
    public static final String[] LANGUAGE_CODES = {"en", "es", "fr"};

    public final LanguageAlertDialogBuilder builder;
    public final LanguageAlertDialogBuilder.OnLanguageChangedListener listener;

    public LanguageItemClickListener(LanguageAlertDialogBuilder builder, LanguageAlertDialogBuilder.OnLanguageChangedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index, so LANGUAGE_CODES must keep the dialog's row order; a fourth row
        // would throw ArrayIndexOutOfBoundsException.
        PreferencesManager.putString("lang", LANGUAGE_CODES[which]);
        dialog.dismiss();
        // Called after the preference is written and the dialog dismissed, so the new code is
        // already stored when the listener acts.
        listener.onLanguageChanged();
    }
}
