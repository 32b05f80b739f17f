package unnamed;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.raltevex.recell.device.android.prodiagnostics.framework.FailCode;
import com.raltevex.recell.device.android.prodiagnostics.gui.FailCodeChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.FailCodeChooserActivityAdapter;

/**
 * Check box of one fail-code row: adds the code to, or removes it from, the selected fail codes of
 * the test the chooser shows. OK is enabled only while at least one box is checked.
 */
public class FailCodeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FailCodeChooserActivityAdapter adapter;
    public final int position;

    public FailCodeCheckedListener(FailCodeChooserActivityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // position is fixed when the listener is made, so it must still match the adapter's item
        // order when the box changes.
        FailCode failCode = (FailCode) FailCodeChooserActivityAdapter.getItems(adapter).get(position);
        // The test's fail-code list follows the box: checking adds the code, unchecking removes
        // it.
        if (isChecked) {
            ((FailCodeChooserActivity) adapter.context).currentTest.addFailCode(failCode);
        } else {
            ((FailCodeChooserActivity) adapter.context).currentTest.removeFailCode(failCode);
        }

        // Every box is rescanned rather than keeping a count, stopping at the first checked one.
        // If none is checked, OK is disabled.
        boolean anyChecked = false;
        for (Object checkBox : FailCodeChooserActivityAdapter.getCheckBoxes(adapter)) {
            if (((CheckBox) checkBox).isChecked()) {
                anyChecked = true;
                break;
            }
        }
        FailCodeChooserActivityAdapter.getOkButton(adapter).setEnabled(anyChecked);
    }
}
