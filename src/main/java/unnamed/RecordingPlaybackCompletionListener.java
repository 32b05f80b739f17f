package unnamed;

import android.media.MediaPlayer;

import com.raltevex.recell.device.android.prodiagnostics.tests.RecordTestOld;

/**
 * The recording played back to the user has ended: RecordTestOld counts it as heard.
 */
public class RecordingPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecordTestOld test;

    public RecordingPlaybackCompletionListener(RecordTestOld test) {
        this.test = test;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Runs once for each finished playback; the flag is raised before the test is passed.
        test.playbackCompleted = true;
        RecordTestOld.setPassed(test, true);
    }
}
