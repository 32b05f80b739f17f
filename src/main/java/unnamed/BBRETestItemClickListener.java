/*
 * Handles a tap in the test chooser list. For rows of the item type it makes sure a test session
 * exists, picks the matching test from the shared chooser state and stores it as the activity's
 * selected test. It then asks the run controller to run a fresh instance of that test. The test
 * list is rebuilt from the keys of the state's test map on every click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestSession;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.BBRETestChooserActivityAdapter;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETestChooserActivity;

import java.util.ArrayList;
import java.util.List;

public class BBRETestItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Shared chooser state, which supplies the activity and the map whose keys are the tests
     * shown.
     */
    public final TestChooserState state;

    public BBRETestItemClickListener(TestChooserState state) {
        this.state = state;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only TYPE_ITEM rows start a test; other row types are ignored.
        int itemViewType = BBRETestChooserActivity.getTestAdapter(this.state.activity).getItemViewType(position);
        if (itemViewType == BBRETestChooserActivityAdapter.TYPE_ITEM) {
            // A session is created only when none is current, so repeated clicks add tests to the
            // same session.
            if (ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getCurrentTestSession() == null) {
                ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().addTestSession(new TestSession());
            }
            List<Test> list = new ArrayList(this.state.tests.keySet());
            // The adapter's getPosition turns the row position into a list index, which is then
            // looked up in the map's key order, so that order must match the order the adapter was
            // built from.
            BBRETestChooserActivity.setSelectedTest(this.state.activity, list.get(BBRETestChooserActivity.getTestAdapter(this.state.activity).getPosition(position)));
            // A new instance is created from the selected test's class name; if the factory
            // returns null, nothing runs and no error is shown.
            Test test = TestFactory.createInstance(BBRETestChooserActivity.getSelectedTest(this.state.activity).getClassName());
            if (test != null) {
                ProDiagnostics.getInstance().getTestRunController().runTest(test);
            }
        }
    }

}
