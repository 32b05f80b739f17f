package unnamed;

import android.media.MediaPlayer;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordLoopBackTest;

/**
 * The loop-back tone has finished playing: the recording of it is complete, which
 * RecordLoopBackTest.waitForRecordingComplete polls for before it stops the recorder.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordLoopBackTest test;

    public PlaybackCompletionListener(RecordLoopBackTest test) {
        this.test = test;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only ever set to true here, so a single completion ends the wait for good.
        test.recordingDone = true;
    }
}
