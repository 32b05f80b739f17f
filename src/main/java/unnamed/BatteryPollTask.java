package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;

/**
 * Runs once a second while the slot is plugged in over USB and its battery is not connected yet:
 * each run toggles the slot background on the UI thread, so the slot blinks. onConnect and an
 * unplug shut the executor down.
 */
public class BatteryPollTask implements Runnable {
    public final BatteryChargeReceiver receiver;

    public BatteryPollTask(BatteryChargeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Checked on every run, so a run that is already queued when the slot connects or unplugs
        // does not toggle.
        if (SlotNumber.isActive(receiver.slot) && !SlotNumber.isConnected(receiver.slot)) {
            receiver.slot.post(() -> SlotNumber.toggleTransitionOf(receiver.slot));
        }
    }
}
