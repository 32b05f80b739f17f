package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.raltevex.recell.device.android.prodiagnostics.tests.HeadsetTest;

/**
 * Audio is about to become noisy because the headset was pulled: the looping clip the test plays
 * for the volume buttons is paused so it does not go on through the loudspeaker.
 */
public class AudioNoisyReceiver extends BroadcastReceiver {
    public final HeadsetTest test;

    public AudioNoisyReceiver(HeadsetTest test) {
        this.test = test;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The player exists only on devices that need sound for the volume buttons, and teardown
        // clears it.
        MediaPlayer player = HeadsetTest.getPlayer(test);
        if (player != null && player.isPlaying()) {
            // The clip is paused rather than stopped, so it can resume without preparing the
            // player again.
            player.pause();
        }
    }
}
