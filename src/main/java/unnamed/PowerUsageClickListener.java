/*
 * Click listener that opens the system battery usage screen from the fragment by starting an
 * ACTION_POWER_USAGE_SUMMARY intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.bbre.BBREInfosFragment;

public class PowerUsageClickListener implements View.OnClickListener {
    public final BBREInfosFragment fragment;

    public PowerUsageClickListener(BBREInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }
}
