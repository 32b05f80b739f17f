/*
 * Backs a sectioned list of test files. addItem and addSectionHeaderItem append to the parallel
 * lists fileNames and titles; header rows store a null file name and record their index in
 * sectionHeaders. getItemViewType uses that set to choose between an item layout and a separator
 * layout, and getView fills the row at the same index, fetching each item's icon by file name from
 * the device descriptor held by DeviceDescriptorManager.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;

import java.util.ArrayList;
import java.util.TreeSet;

public class BBRETestsFragmentAdapter extends BaseAdapter {

    public ArrayList<String> fileNames = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Indices of header rows; getItemViewType looks positions up here.
     */
    public TreeSet<Integer> sectionHeaders = new TreeSet<>();
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;

    public BBRETestsFragmentAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final String fileName, final String text) {
        fileNames.add(fileName);
        titles.add(text);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String text) {
        fileNames.add(null);
        titles.add(text);
        // Recorded after the adds, so the last index is the header just appended; after two items,
        // for example, a header lands at index 2.
        sectionHeaders.add((titles.size() - 1));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeaders.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        int rowType = getItemViewType(position);

        // Reused views come back with the holder set when they were inflated, and with two
        // declared view types the list only offers a view of the same row type.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = inflater.inflate(R.layout.item_test_chooser, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.item_icon);
                    holder.textView = (TextView) convertView.findViewById(R.id.item_text);
                    break;
                case TYPE_SEPARATOR:
                    convertView = inflater.inflate(R.layout.item_separator, null);
                    holder.textView = (TextView) convertView.findViewById(R.id.textSeparator);
                    break;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only item holders have an imageView, so the drawable lookup runs for item rows and never
        // receives a header's null file name. The lookup repeats on every bind, including recycled
        // rows.
        if(holder.imageView != null) {
            Drawable fileDrawable = DeviceDescriptorManager.getInstance().getDeviceDescriptor()
                    .getFileDrawable(fileNames.get(position));
            holder.imageView.setImageDrawable(fileDrawable);
        }
        holder.textView.setText(titles.get(position));

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }
}
