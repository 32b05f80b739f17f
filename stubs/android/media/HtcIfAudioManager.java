// Stand-in for android.media.HtcIfAudioManager, HTC's audio manager on its own Android builds
// (not in any SDK or registry). The code casts the audio service to it on HTC One M8 before
// Lollipop and reads and sets the global audio effect (tests/HeadsetSoundTest).
package android.media;

import android.content.Context;

/**
 * HTC's audio manager: the platform one plus the global audio effect (an effect id and its
 * parameters).
 */
public class HtcIfAudioManager extends AudioManager {
    public int globalEffect;
    public String globalEffectParameters = "";

    public HtcIfAudioManager(Context context) {
        super(context);
    }

    public int getGlobalEffect() {
        return globalEffect;
    }

    public void setGlobalEffect(int effect, String parameters) {
        this.globalEffect = effect;
        this.globalEffectParameters = parameters;
    }
}
