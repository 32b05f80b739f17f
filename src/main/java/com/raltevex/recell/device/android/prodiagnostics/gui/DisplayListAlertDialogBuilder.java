/*
 * Builds a list-choice dialog of strings with the app icon, a caller-given title and a cancel
 * button. The two constructors differ only in how a row click reaches the caller.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.DisplayListChooserAdapter;

import java.util.List;

import unnamed.DisplayListCancelListener;
import unnamed.DisplayListItemClickListener;

public class DisplayListAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Interface used when notifying a list item has been selected.
     */
    public interface OnListItemSelectedListener {
        void onListItemSelected(int position);
    }

    /**
     * Row clicks are routed through DisplayListItemClickListener, which is given this builder and
     * the position-based listener.
     */
    public DisplayListAlertDialogBuilder(final Context context, final List<String> values,
                                          String title, final OnListItemSelectedListener listener) {
        super(context);
        initDialog(context, values, listener, title);
    }

    /**
     * For callers that handle the click themselves (dialog and position), e.g. CarrierSelectionTest.
     */
    public DisplayListAlertDialogBuilder(final Context context, final List<String> values,
                                          String title, final DialogInterface.OnClickListener listener) {
        // This constructor passes the caller's DialogInterface.OnClickListener straight to
        // setAdapter, so the caller receives the dialog and position with no
        // DisplayListItemClickListener in between.
        super(context);
        setIcon(R.drawable.app_icon);
        setTitle(title);
        setNegativeButton(R.string.cancel, new DisplayListCancelListener(this));
        setAdapter(new DisplayListChooserAdapter(context, R.layout.item_display_list_chooser, values), listener);
    }

    public final void initDialog(final Context context, final List<String> values,
                    final OnListItemSelectedListener listener, String title) {
        // customize the alert dialog
        setIcon(R.drawable.app_icon);

        setTitle(title);

        final DisplayListChooserAdapter colorAdapter = new DisplayListChooserAdapter(context,
                R.layout.item_display_list_chooser, values);

        // Both constructors use the same DisplayListCancelListener for the cancel button.
        setNegativeButton(R.string.cancel, new DisplayListCancelListener(this));

        setAdapter(colorAdapter, new DisplayListItemClickListener(this, listener));
    }
}
