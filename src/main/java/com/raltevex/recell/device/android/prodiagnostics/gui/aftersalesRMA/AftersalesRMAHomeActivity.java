/*
 * Shows a start screen with the device's manufacturer, model number and storage capacity, plus
 * Wi-Fi and Bluetooth icons tinted by the state of each radio. onCreate resolves the system
 * services and the device descriptor, fills in the model line and passes this activity to the
 * click listeners of both icons and the start button. onWindowFocusChanged reads both radio states
 * again on every focus change and colours each icon green when its radio is enabled, gray
 * otherwise.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;

import unnamed.WifiClickListener;
import unnamed.BluetoothClickListener;
import unnamed.StartClickListener;

public class AftersalesRMAHomeActivity extends BasicAftersalesActivity {

    public Button startButton;

    public TextView phoneModelTextView;
    public ImageView wifiImageView, bluetoothImageView;

    public WifiManager wifiManager;
    public BluetoothAdapter bluetoothAdapter;

    public DeviceDescriptor deviceDescriptor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aftersales_rma_home);

        // Taken from the application context, which ties the service reference to the application
        // rather than to this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getDefaultAdapter returns null on devices without Bluetooth, and onWindowFocusChanged
        // then shows the Bluetooth icon as disabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        startButton = (AppCompatButton) findViewById(R.id.startButton);
        phoneModelTextView = findViewById(R.id.phoneModelTextView);
        wifiImageView = findViewById(R.id.wifiImageView);
        bluetoothImageView = findViewById(R.id.bluetoothImageView);

        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        // Joins the values with spaces and a "GB" suffix: a capacity of 64 gives "<manufacturer>
        // <model> 64GB".
        phoneModelTextView.setText(deviceDescriptor.getDeviceManufacturer() + " " + deviceDescriptor.getModelNumber() + " " + StorageUtils.getStorageCapacity() + "GB");

        wifiImageView.setOnClickListener(new WifiClickListener(this));
        bluetoothImageView.setOnClickListener(new BluetoothClickListener(this));
        startButton.setOnClickListener(new StartClickListener(this));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Set the settings menu item invisible
        MenuItem menuItem = menu.findItem(R.id.aftersalesModeSettingsHome);

        menuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs both when focus is gained and when it is lost, so the icons are refreshed when the
        // window regains focus, e.g. after another screen or dialog closes.
        super.onWindowFocusChanged(hasFocus);

        if (wifiManager.isWifiEnabled()) {
            // SRC_ATOP paints the colour only over the drawable's opaque pixels, keeping the
            // icon's shape.
            wifiImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            wifiImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_ATOP);
        }

        // A null adapter counts as disabled, so the gray branch is taken.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.green), PorterDuff.Mode.SRC_ATOP);
        } else {
            bluetoothImageView.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
