package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView;
import com.raltevex.recell.device.android.prodiagnostics.utils.StorageUtils;

import unnamed.PowerUsageClickListener;

/**
 * A {@link Fragment} for the "Infos" tab of the BBRE app: device model, Android version, storage
 * and the battery level, with a button opening the system battery usage screen.
 */
public class BBREInfosFragment extends Fragment {

    public BatteryImageView batteryImageView;
    public TextView batteryLevelTextView;

    /**
     * Keeps the battery views current while the fragment is resumed.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered without a handler, so it runs on the main thread and may
            // update the views directly.
            updateBatteryLevel(intent);
        }
    };

    /**
     * Android recreates fragments through a public no-argument constructor, for example after a
     * configuration change. Removing this constructor breaks that.
     */
    public BBREInfosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbre_infos_fragment, container, false);

        batteryImageView = (BatteryImageView) view.findViewById(R.id.bbreInfosBatteryImageView);
        batteryLevelTextView = (TextView) view.findViewById(R.id.bbreInfosBatteryLevelTextView);

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        ((TextView) view.findViewById(R.id.bbreInfosModelTextView)).setText(
                getString(R.string.bbre_infos_model, deviceDescriptor.getDeviceManufacturer() + " " + deviceDescriptor.getModelNumber()));
        ((TextView) view.findViewById(R.id.bbreInfosAndroidVersionTextView)).setText(
                getString(R.string.bbre_infos_android_version, Build.VERSION.RELEASE));
        ((TextView) view.findViewById(R.id.bbreInfosStorageTextView)).setText(
                getString(R.string.bbre_infos_storage, StorageUtils.getStorageCapacity()));

        view.findViewById(R.id.bbreInfosPowerUsageButton).setOnClickListener(new PowerUsageClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ACTION_BATTERY_CHANGED is sticky: registering returns the current state at once.
        Intent batteryStatus = getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The result is null when no battery broadcast has been sent yet. The views then keep
        // their last value until one arrives.
        if (batteryStatus != null) {
            updateBatteryLevel(batteryStatus);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException. This
        // call is only valid because onResume always registers it.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    /**
     * Shows the battery level, in percent, of a battery status intent.
     */
    public final void updateBatteryLevel(Intent batteryStatus) {
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras default to -1. A scale of zero would divide by zero, so in both cases the
        // views are left unchanged.
        if (level < 0 || scale <= 0) {
            return;
        }

        // Integer division truncates. Level 57 of scale 100 gives 57, and level 3 of scale 7 gives
        // 42, not 43.
        int percent = level * 100 / scale;
        batteryImageView.setBatteryLevel(percent);
        batteryLevelTextView.setText(getString(R.string.bbre_infos_battery_level, percent));
    }
}
