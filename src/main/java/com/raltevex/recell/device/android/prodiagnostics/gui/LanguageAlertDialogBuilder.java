/*
 * Builds the language picker dialog: a fixed list of three language names, a cancel button, and
 * row clicks routed to LanguageItemClickListener along with the caller's
 * OnLanguageChangedListener.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;

import unnamed.LanguageCancelListener;
import unnamed.LanguageItemClickListener;

public class LanguageAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Interface used when notifying the language has been changed.
     */
    public interface OnLanguageChangedListener {
        void onLanguageChanged();
    }

    public LanguageAlertDialogBuilder(final Context context, final OnLanguageChangedListener listener) {
        super(context);
        initDialog(context, listener);
    }

    public void initDialog(final Context context, final OnLanguageChangedListener listener) {
        // customize the alert dialog
        setIcon(R.drawable.app_icon);
        setTitle(R.string.test_settings_language);
        final ArrayAdapter<CharSequence> languageAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item);
        // The names are literals, not string resources, so they read the same in every locale;
        // English, Español and Français sit at positions 0, 1 and 2.
        languageAdapter.add("English");
        languageAdapter.add("Español");
        languageAdapter.add("Français");
        setNegativeButton(R.string.cancel, new LanguageCancelListener(this));

        setAdapter(languageAdapter, new LanguageItemClickListener(this, listener));
    }

    /**
     * Builds the same dialog as the other constructor, with a dialog theme chosen by the caller.
     */
    public LanguageAlertDialogBuilder(final Context context, final int themeResId, final OnLanguageChangedListener listener) {
        super(context, themeResId);
        initDialog(context, listener);
    }
}
