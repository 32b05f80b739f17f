/*
 * Shows fail codes, each with a check box, for FailCodeChooserActivity. The constructor looks up
 * the activity's OK button and reads the language preference. getView builds each row's text from
 * the current test suite's display mode and keeps the row's check box in checkBoxes at the same
 * index as its item. Listeners in another package receive this adapter and reach the button, the
 * check boxes and the items through the static getters.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.TestSuite;
import com.raltevex.recell.device.android.prodiagnostics.gui.FailCodeChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.FailCodeCheckedListener;
import unnamed.FailCodeClickListener;

public class FailCodeChooserActivityAdapter extends ArrayAdapter<Object> {

    public Context context;
    public List<Object> items;
    public List<CheckBox> checkBoxes;
    public Button okButton;
    public String language;

    public FailCodeChooserActivityAdapter(Context context, int resource, List<Object> items) {
        super(context, resource, items);
        this.context = context;
        this.items = items;
        checkBoxes = new ArrayList<>();
        // The context must be a FailCodeChooserActivity whose layout holds buttonViewOk, otherwise
        // this cast throws ClassCastException.
        this.okButton = ((FailCodeChooserActivity) this.context).findViewById(R.id.buttonViewOk);
        // Language code used to pick each fail code's description; it is empty when no preference
        // is stored.
        this.language = PreferencesManager.getString("lang", "");
    }

    public static Button getOkButton(FailCodeChooserActivityAdapter adapter){
        return adapter.okButton;
    }

    public static List getCheckBoxes(FailCodeChooserActivityAdapter adapter){
        return adapter.checkBoxes;
    }

    public static List getItems(FailCodeChooserActivityAdapter adapter){
        return adapter.items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.item_fail_code_chooser, parent, false);

        TextView textView = rowView.findViewById(R.id.item_text);
        final CheckBox checkBox = rowView.findViewById(R.id.item_checkBox);

        // One check box is kept per position. A rebind replaces the box held for that position
        // and carries over its checked state.
        if (position < checkBoxes.size()) {
            // The new box takes the old state before it has a listener, so copying the state
            // raises no check event.
            checkBox.setChecked(checkBoxes.get(position).isChecked());
            checkBoxes.set(position, checkBox);
        } else {
            checkBoxes.add(checkBox);
        }
        // The listener is attached before the single-item auto-check below, so that forced check
        // reaches it.
        checkBox.setOnCheckedChangeListener(new FailCodeCheckedListener(this, position));

        // With only one fail code, it is checked and locked, leaving nothing to choose.
        if (this.items.size() == 1) {
            checkBox.setChecked(true);
            checkBox.setClickable(false);
        }

        FailCode failCode = (FailCode) this.items.get(position);

        StringBuilder builder = new StringBuilder();
        TestSuite testSuite = ProDiagnostics.getInstance().getTestRunController().getCurrentTestSuite();
        // When no suite is running, only descriptions are shown.
        String failCodeDisplayMode = testSuite == null ? "DESCRIPTION_ONLY" : testSuite.getFailCodeDisplayMode();

        // Modes match ignoring case. CODE_ONLY shows the code, and CODE_AND_DESCRIPTION shows the
        // code, a dash and the description, so code E12 appears as E12 - its description. Any
        // other mode shows the description alone.
        if(failCodeDisplayMode.equalsIgnoreCase("CODE_ONLY")){
            builder.append(HtmlUtils.addBold(failCode.getCode()));
        }
        else if(failCodeDisplayMode.equalsIgnoreCase("CODE_AND_DESCRIPTION")){
            builder.append(HtmlUtils.addBold(failCode.getCode()));
            builder.append(" - ");
            builder.append(failCode.getDescriptionForLocale(this.language));
        }
        else{
            builder.append(failCode.getDescriptionForLocale(language));
        }
        // Html.fromHtml renders the markup that HtmlUtils.addBold puts around the code.
        textView.setText(Html.fromHtml(builder.toString()));


        // A tap anywhere on the row goes to the click listener along with this row's check box.
        rowView.setOnClickListener(new FailCodeClickListener(this, checkBox));

        return rowView;
    }
}
