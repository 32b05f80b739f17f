/*
 * Builds a device colour picker dialog whose rows come from DeviceColorChooserAdapter over the
 * given values. Row clicks go through DeviceColorItemClickListener to an
 * OnListItemSelectedListener as a position. The convenience constructor turns that position into a
 * DeviceColor and then an accept or reject call.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceColor;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.DeviceColorChooserAdapter;

import java.util.List;

import unnamed.DeviceColorCancelListener;
import unnamed.DeviceColorItemClickListener;

public class DeviceColorAlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Interface used when notifying a list item has been selected.
     */
    public interface OnListItemSelectedListener {
        void onListItemSelected(int position);
    }

    /**
     * Told which colour the user picked: the "na" row (the device's colour is not in the list)
     * rejects, any other row accepts.
     */
    public interface DeviceColorAlertDialogListener {
        void onColorAccept(DeviceColor color);
        void onColorReject(DeviceColor color);
    }

    public DeviceColorAlertDialogBuilder(final Context context, final List<Object> values,
                                         final DeviceColorAlertDialogListener listener) {
        // Every element of values must be a DeviceColor, because the position is used as an index
        // into values and the element is cast.
        this(context, values, position -> {
            DeviceColor color = (DeviceColor) values.get(position);
            // The name is compared case-insensitively with the localized "na" string, so the row
            // labelled that way rejects and all other rows accept.
            if (context.getString(R.string.na).equalsIgnoreCase(color.getColorName())) {
                listener.onColorReject(color);
            } else {
                listener.onColorAccept(color);
            }
        });
    }

    public DeviceColorAlertDialogBuilder(final Context context, final List<Object> values,
                                         final OnListItemSelectedListener listener) {
        super(context);
        initDialog(context, values, listener);
    }

    public void initDialog(final Context context, final List<Object> values,
                    final OnListItemSelectedListener listener) {
        // customize the alert dialog
        setIcon(R.drawable.app_icon);
        setTitle(R.string.device_color_test_select_color);
        final DeviceColorChooserAdapter colorAdapter = new DeviceColorChooserAdapter(context,
                R.layout.item_device_color_chooser, values);
        // Cancel is handled by DeviceColorCancelListener, which is given this builder.
        setNegativeButton(R.string.cancel, new DeviceColorCancelListener(this));

        setAdapter(colorAdapter, new DeviceColorItemClickListener(this, listener));
    }
}
