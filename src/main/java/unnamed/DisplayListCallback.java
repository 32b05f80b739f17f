package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.DisplayListAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.tests.DisplayListTest;

/**
 * Choice in DisplayListTest's list dialog: the picked item becomes the test's selection, is shown as
 * the centre text and recorded as test info, and the test (a data collector) is ready to confirm.
 */
public class DisplayListCallback implements DisplayListAlertDialogBuilder.OnListItemSelectedListener {
    public final DisplayListTest test;

    public DisplayListCallback(DisplayListTest test) {
        this.test = test;
    }

    @Override
    public void onListItemSelected(int position) {
        // position indexes getItems, so the dialog rows must keep that list's order. The value
        // setSelectedItem returns is what is shown and saved.
        String item = DisplayListTest.setSelectedItem(test, (String) DisplayListTest.getItems(test).get(position));
        test.setText(item);
        test.saveTestInfo();
        // PASS comes last, after the info is saved, so the result is set only once the choice is
        // recorded.
        test.setSystemResult(TestResult.TestExecutionResult.PASS);
    }
}
