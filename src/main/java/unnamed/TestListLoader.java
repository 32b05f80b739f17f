/*
 * Turns each test definition into a test instance through the factory, keeping only tests the
 * device descriptor supports. The list is sorted before the adapter is built. The updater that
 * receives the adapter runs through runOnUiThread, which runs it at once when already on the UI
 * thread and otherwise posts it.
 */
package unnamed;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestDefinition;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.TestComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the tests supported by the device, sorts them and hands an adapter for them to the UI thread.
 */
public class TestListLoader implements Runnable {
    public final TestChooserActivity activity;

    public TestListLoader(TestChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Definitions are read again on every run; an empty list gives an empty adapter.
        List<TestDefinition> definitions = TestDefinitionsManager.getInstance().getTestDefinitions();
        List<Test> tests = new ArrayList<>();
        DeviceDescriptor descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        for (TestDefinition definition : definitions) {
            Test test = TestFactory.createInstance(definition.getName());
            // Names the factory cannot instantiate give null and are dropped without notice, as
            // are tests the descriptor rejects.
            if (test != null && descriptor.isTestSupported(test)) {
                tests.add(test);
            }
        }
        Collections.sort(tests, new TestComparator());
        // The same list object is passed twice here and again to the updater, so all three share
        // it, and a later change to it shows in each.
        TestChooserAdapter testChooserAdapter = new TestChooserAdapter(this, activity, R.layout.item_test_chooser, tests, tests);
        activity.runOnUiThread(new TestListUpdater(this, testChooserAdapter, tests));
    }
}
