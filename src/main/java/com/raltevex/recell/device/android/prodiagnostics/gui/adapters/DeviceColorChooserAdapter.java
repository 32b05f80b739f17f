/*
 * Shows a list of device colors, each row with the color's name and a swatch whose background is
 * the parsed color value; getView inflates a new row on each call and casts every item to
 * DeviceColor.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceColor;

import java.util.List;

public class DeviceColorChooserAdapter extends ArrayAdapter<Object> {

    public Context context;
    public List<Object> colors;

    public DeviceColorChooserAdapter(Context context, int resource, List<Object> items) {
        super(context, resource, items);
        this.context = context;
        this.colors = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_device_color_chooser, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView);

        // Each item must be a DeviceColor or this cast throws ClassCastException.
        DeviceColor deviceColor = (DeviceColor) colors.get(position);
        textView.setText(deviceColor.getColorName());
        // Color.parseColor throws IllegalArgumentException if the value is not a format it
        // accepts, such as #RRGGBB.
        imageView.setBackgroundColor(Color.parseColor(deviceColor.getColorValue()));

        // A color whose name matches the not-available string, ignoring case, also gets the
        // color_na image drawn over its background.
        if(getContext().getString(R.string.na).equalsIgnoreCase(deviceColor.getColorName())){
            imageView.setImageResource(R.drawable.color_na);
        }

        return rowView;
    }
}
