/*
 * Tests the QuickClip key, code 225, on the shared button-test base, with behaviour split by API
 * level. On Lollipop and later, setup() registers a CloseDialogReceiver for system-dialog-close
 * broadcasts and teardown() removes it. On those versions updateKeyPress() only shows
 * instructions. Before Lollipop, each updateKeyPress() call may broadcast a QuickClip finish
 * action, depending on the device descriptor, and then defers to the inherited key handling.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;

import unnamed.CloseDialogReceiver;

@SuppressWarnings("WeakerAccess")
public class QuickClipButtonTest extends ButtonTest {
    public static final int KEYCODE_KEY_QUICKCLIP = 225;

    /**
     * Registered only on Lollipop and later; it stays null on earlier versions.
     */
    public BroadcastReceiver closeDialogReceiver;
    /**
     * Assigned in init() and read again in updateKeyPress(), so init() must run before any key
     * update.
     */
    public DeviceDescriptor descriptor;

    @Override
    public void init() {
        super.init();
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName(R.string.quick_clip_button_test_label);
        // The API level takes precedence; the descriptor's intent flag only picks between the two
        // pre-Lollipop descriptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setDescription(R.string.quick_clip_button_test_description_lollipop);
        else if (descriptor.useIntentForQuickClipButtonTest()) {
            setDescription(R.string.quick_clip_button_test_description);
        } else {
            setDescription(R.string.quick_clip_button_test_press_key);
        }
        setIconImage(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setThumbnail(descriptor.getFileDrawable("images/test_icons/test_icon_custom_button.png"));
        setDetailsImage("images/test_panels/quick_clip_button_test.png");
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.QUICKCLIP_BUTTON;
    }

    @Override
    public int getKeyCode() {
        return KEYCODE_KEY_QUICKCLIP;
    }

    @Override
    public String getKeyPressCountString() {
        return getContext().getString(R.string.quick_clip_button_test_key_count);
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public Test.TestSupport getTestSupport() {
        return Test.TestSupport.ENABLED;
    }

    @Override
    public void setup() {
        super.setup();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            closeDialogReceiver = new CloseDialogReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Uses the application-wide ProDiagnostics context, and teardown() unregisters through
            // the same context so the pair matches.
            ProDiagnostics.getInstance().getContext().registerReceiver(closeDialogReceiver, filter);
        }
    }

    @Override
    public void teardown() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mirrors the version check in setup(), so it only unregisters a receiver that was
            // actually registered. Android throws IllegalArgumentException for an unregistered
            // receiver.
            ProDiagnostics.getInstance().getContext().unregisterReceiver(closeDialogReceiver);
        }
        super.teardown();
    }

    // Before Lollipop, ask QuickClip to finish unless the device uses the intent-based flow
    @Override
    @SuppressLint("NewApi")
    public TestState updateKeyPress() {
        TestState returnState;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setResults(getContext().getString(R.string.quick_clip_button_test_instructions_lollipop));
            // Returns no next state and skips the inherited key-press handling entirely on these
            // versions.
            returnState = null;
        }
        else {
            if (!descriptor.useIntentForQuickClipButtonTest()) {
                Intent intent = new Intent("com.lge.QuickClip.action.internal.FINISH_QUICKCLIP");
                getContext().sendBroadcast(intent);
            }
            // The inherited handling runs on every pre-Lollipop call, whether or not the finish
            // broadcast was sent.
            returnState = super.updateKeyPress();
        }
        return returnState;
    }
}
