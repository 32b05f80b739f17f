/*
 * Lists test suites and suite collections in one list, inflating a new row on every call; each row
 * shows the item's name, and the arrow image is visible only for collections.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuiteCollection;

import java.util.List;

public class TestSuiteChooserActivityAdapter extends ArrayAdapter<Object> {

    public Context context;
    public List<Object> items;

    public TestSuiteChooserActivityAdapter(Context context, int resource, List<Object> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_test_suite_chooser, parent, false);

        TextView textView = rowView.findViewById(R.id.item_text);
        ImageView imageView = rowView.findViewById(R.id.item_arrow);

        // Collections are checked first, so an item that is a TestSuiteCollection always gets the
        // arrow.
        if(this.items.get(position) instanceof TestSuiteCollection){
            textView.setText(((TestSuiteCollection) this.items.get(position)).getName());
            imageView.setVisibility(View.VISIBLE);
        }
        else if(this.items.get(position) instanceof TestSuite){
            textView.setText(((TestSuite) this.items.get(position)).getName());
            imageView.setVisibility(View.GONE);
        }

        // An item of any other type keeps the layout's default text and arrow visibility.
        return rowView;
    }
}
