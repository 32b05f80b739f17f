/*
 * Backs a sectioned list of tests. addItem and addSectionHeaderItem each append one row to three
 * parallel lists (drawables, labels, resultIcons), so index i in every list belongs to row i, and
 * header rows also record their index in sectionHeaders. getItemViewType reads that set to choose
 * between two row layouts, and getView inflates or reuses a row of that kind and fills it from the
 * lists at the same index. getPosition turns a list index into an index among non-header rows.
 * clear empties all four collections together so they stay aligned.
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

import java.util.ArrayList;
import java.util.TreeSet;

public class BBRETestChooserActivityAdapter extends BaseAdapter {

    /**
     * Parallel to labels and resultIcons; header rows hold null here.
     */
    public ArrayList<Drawable> drawables = new ArrayList<>();
    public ArrayList<String> labels = new ArrayList<>();
    public ArrayList<Integer> resultIcons = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * Indices of header rows in the combined list; being sorted lets getPosition count the earlier
     * headers with headSet.
     */
    public TreeSet<Integer> sectionHeaders = new TreeSet<>();

    public static final int TYPE_ITEM = 0;

    public static final int TYPE_SEPARATOR = 1;

    public BBRETestChooserActivityAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(final Drawable drawable, final String text, final int resultIcon) {
        drawables.add(drawable);
        labels.add(text);
        resultIcons.add(resultIcon);

        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String text) {
        drawables.add(null);
        labels.add(text);
        resultIcons.add(null);
        // The header's index is the slot just filled, so it is recorded after the three adds.
        sectionHeaders.add((labels.size() - 1));

        notifyDataSetChanged();
    }

    // Position among the items, not counting the section headers before it
    public int getPosition(int raw_position) {
        // headSet excludes raw_position itself: with headers at 0 and 3, raw position 5 gives
        // headSet {0, 3}, size 2, so the result is 3.
        int num_headers = sectionHeaders.headSet(raw_position).size();
        return raw_position - num_headers;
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
        return labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        int rowType = getItemViewType(position);

        // Because getViewTypeCount reports two types, the list only hands back a recycled view of
        // the same row type, so the holder stored in its tag matches rowType.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (rowType) {
                case TYPE_ITEM:
                    convertView = inflater.inflate(R.layout.item_test_results, null);
                    holder.iconImageView = (ImageView) convertView.findViewById(
                                                                    R.id.item_icon);
                    holder.textView = (TextView) convertView.findViewById(R.id.item_text);
                    holder.resultImageView = (ImageView) convertView.findViewById(
                                                                    R.id.item_result);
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

        // Separator holders leave iconImageView and resultImageView null, so these checks keep
        // header rows from reading the null drawable and the null result icon, which would fail to
        // unbox in setImageResource.
        if(holder.iconImageView != null)
            holder.iconImageView.setImageDrawable(drawables.get(position));
        holder.textView.setText(labels.get(position));

        if(holder.resultImageView != null)
            holder.resultImageView.setImageResource(resultIcons.get(position));

        return convertView;
    }

    public void clear() {
        drawables.clear();
        labels.clear();
        resultIcons.clear();
        sectionHeaders.clear();
    }

    public static class ViewHolder {
        public ImageView iconImageView;
        public TextView textView;
        public ImageView resultImageView;
    }

}
