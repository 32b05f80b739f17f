package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestChooserActivity;

import java.util.List;

/**
 * Rows of the test chooser: the icon and name of each test. The loader hands the same sorted list
 * as both the shown tests and all tests; only the shown ones are kept.
 */
public class TestChooserAdapter extends ArrayAdapter<Test> {
    public final TestChooserActivity activity;
    /**
     * The layout used to inflate new rows; it must contain item_icon and item_text, or getView
     * throws.
     */
    public final int resource;

    public TestChooserAdapter(TestListLoader loader, TestChooserActivity activity, int resource, List<Test> tests, List<Test> allTests) {
        super(activity, resource, tests);
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both views are overwritten below, so no stale icon or
        // name remains.
        View rowView = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(resource, parent, false);

        // getItem reads the list given to the constructor; position ranges over that list's size.
        Test test = getItem(position);
        ((ImageView) rowView.findViewById(R.id.item_icon)).setImageDrawable(test.getIconImage());
        ((TextView) rowView.findViewById(R.id.item_text)).setText(test.getName());
        return rowView;
    }
}
