package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBRETestChooserActivity;

import java.util.Map;

/**
 * State shared by the BBRE test chooser and its item click listener: the chooser activity and its
 * tests, each with its latest result (null when not run). The map's key order is the order of the
 * items in the chooser list.
 */
public class TestChooserState {
    public final BBRETestChooserActivity activity;
    /**
     * Held as passed, not copied: the chooser and its listener see the same map and its changes.
     */
    public final Map<Test, TestResult> tests;

    public TestChooserState(BBRETestChooserActivity activity, Map<Test, TestResult> tests) {
        this.activity = activity;
        this.tests = tests;
    }
}
