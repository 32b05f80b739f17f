/*
 * Shows a list of strings, inflating a fresh row on each call and choosing the text size by
 * length; setTextAppearance picks whichever platform call exists on the running API level.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltevex.androidprodiagnostics.R;

import java.util.List;

public class DisplayListChooserAdapter extends ArrayAdapter<String> {

    public final Context context;
    public final List<String> items;

    public DisplayListChooserAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View rowView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item_display_list_chooser, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.textView);
        String checkValue = items.get(position);
        // Strings over 50 characters get the small style; a 51-character string is shown small,
        // while one of exactly 50 stays large.
        if(checkValue.length() > 50){
            setTextAppearance(getContext(), textView, android.R.style.TextAppearance_DeviceDefault_Small);
        }
        else {
            setTextAppearance(getContext(), textView, android.R.style.TextAppearance_DeviceDefault_Large);
        }

        textView.setText(checkValue);

        return rowView;
    }

    public void setTextAppearance(Context context, TextView textView, int textStyle) {
        // Before API level M (23) only the deprecated form that takes a Context exists; from M on
        // the single-argument form is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, textStyle);
        } else {
            textView.setTextAppearance(textStyle);
        }
    }
}
