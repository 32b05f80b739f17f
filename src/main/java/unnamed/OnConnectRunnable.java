package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;

/**
 * Runs on the UI thread once the slot's battery is connected: the blinking has stopped with the
 * executor, and the background is brought to the highlighted colour and kept there.
 */
public class OnConnectRunnable implements Runnable {
    public final SlotNumber slot;

    public OnConnectRunnable(SlotNumber slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        // Reset before starting, so the fade always runs from the first colour to the highlighted
        // one, whatever state the blinking left it in.
        SlotNumber.resetTransitionOf(slot);
        SlotNumber.startTransitionOf(slot);
        // Kept in step with the drawable so a later toggle fades the right way.
        slot.highlighted = true;
    }
}
