/*
 * Shows a Wi-Fi image and a Bluetooth image, placed just after the panel image, whose colours
 * follow the state each test reports. setLayout inflates the pair and hides the image that does
 * not belong to the test. updateDetailsImage posts to the UI thread and picks which images to
 * recolour from the test's type. A ConnectivityTest recolours both images from its Wi-Fi and
 * Bluetooth sub-tests.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.ConnectivityImageView.TestImageState;
import com.raltevex.recell.device.android.prodiagnostics.tests.BluetoothTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.ConnectivityTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.WiFiTest;

/**
 * Screen of the Wi-Fi, Bluetooth and connectivity tests: a Wi-Fi and a Bluetooth image under the
 * description, tinted (and pulsing while waiting) from the state each test reports through
 * updateDetailsImage. The Wi-Fi and Bluetooth tests show only their own image.
 */
public class ConnectivityTestActivity extends BasicTestActivity {

    public ConnectivityImageView wifiImageView;
    public ConnectivityImageView bluetoothImageView;

    @Override
    public void setLayout() {
        ImageView panel = (ImageView) findViewById(R.id.panelImageView);
        ViewGroup content = (ViewGroup) panel.getParent();
        View images = getLayoutInflater().inflate(R.layout.layout_connectivity_test, content, false);
        // Index plus one puts the pair right after the panel: a panel at index 2 gives the images
        // index 3.
        content.addView(images, content.indexOfChild(panel) + 1);
        wifiImageView = (ConnectivityImageView) images.findViewById(R.id.connectivityWifiImageView);
        bluetoothImageView = (ConnectivityImageView) images.findViewById(R.id.connectivityBluetoothImageView);
        // A Bluetooth test hides the Wi-Fi image and a Wi-Fi test hides the Bluetooth image; any
        // other test shows both.
        wifiImageView.setVisibility(getTest() instanceof BluetoothTest ? View.GONE : View.VISIBLE);
        bluetoothImageView.setVisibility(getTest() instanceof WiFiTest ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateDetailsImage(final Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ConnectivityTest is checked first; a test of any other type changes no image.
                if (test instanceof ConnectivityTest) {
                    setState(wifiImageView, ((ConnectivityTest) test).wiFiTest.getTestImageState());
                    setState(bluetoothImageView, ((ConnectivityTest) test).bluetoothTest.getTestImageState());
                } else if (test instanceof WiFiTest) {
                    setState(wifiImageView, ((WiFiTest) test).getTestImageState());
                } else if (test instanceof BluetoothTest) {
                    setState(bluetoothImageView, ((BluetoothTest) test).getTestImageState());
                }
            }
        });
    }

    private static void setState(ConnectivityImageView view, TestImageState state) {
        // A null state leaves the view's current colour in place instead of resetting it.
        if (view != null && state != null) {
            view.setColorFromImageState(state);
        }
    }
}
