package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.TestChooserActivity;

import java.util.List;

/**
 * Runs on the UI thread once TestListLoader has built the list: installs its adapter in the test
 * chooser.
 */
public class TestListUpdater implements Runnable {
    public final TestListLoader loader;
    public final TestChooserAdapter adapter;
    public final List<Test> tests;

    public TestListUpdater(TestListLoader loader, TestChooserAdapter adapter, List<Test> tests) {
        this.loader = loader;
        this.adapter = adapter;
        this.tests = tests;
    }

    @Override
    public void run() {
        // Hands over the adapter and the list together; the activity is taken from the loader when
        // this runs.
        TestChooserActivity.showTests(loader.activity, adapter, tests);
    }
}
