package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.raltevex.recell.device.android.prodiagnostics.gui.adapters.FailCodeChooserActivityAdapter;

/**
 * Tapping anywhere on a fail-code row toggles its check box. A single fail code is pre-checked and
 * made unclickable, and a row tap leaves it checked too.
 */
public class FailCodeClickListener implements View.OnClickListener {
    public final FailCodeChooserActivityAdapter adapter;
    public final CheckBox checkBox;

    public FailCodeClickListener(FailCodeChooserActivityAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // An unclickable box is the pre-checked single code, so skipping it keeps it checked.
        // toggle() fires the checked listener, which updates the test and OK.
        if (checkBox.isClickable()) {
            checkBox.toggle();
        }
    }
}
