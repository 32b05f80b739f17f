package unnamed;

import android.media.MediaPlayer;

import com.raltevex.recell.device.android.prodiagnostics.tests.HeadsetTest;

/**
 * Starts the silent looping clip once it is prepared, so headset volume keys are reported on
 * devices that only report them while audio plays.
 */
public class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final HeadsetTest test;

    public MediaPlayerPreparedListener(HeadsetTest test) {
        this.test = test;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts only here, after preparation has finished, because MediaPlayer cannot
        // start before it is prepared.
        mp.start();
    }
}
