/*
 * Base for audio loopback tests whose subclasses supply on and off parameter strings. setup gets
 * the AudioManager and applies the on string before the base setup runs. teardown applies the off
 * string and abandons audio focus. The test runs in the background and reports PASS as soon as its
 * first run state is requested, returning no further state.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.content.Context;
import android.media.AudioManager;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LoopbackTestActivity;

public abstract class LoopbackTest extends Test
{
    public AudioManager audioManager;

    @Override
    public Class<? extends TestActivity> getActivityClass()
    {
        return LoopbackTestActivity.class;
    }

    public AudioManager getAudioManager()
    {
        return audioManager;
    }

    @Override
    public boolean doesRunInBackground()
    {
        return true;
    }

    @Override
    public TestState getFirstRunState()
    {
        setSystemResult(TestResult.TestExecutionResult.PASS);

        return null;
    }

    /**
     * Both strings are passed as they are to AudioManager.setParameters; the off string is applied
     * in teardown.
     */
    public abstract String getOffParameters();

    public abstract String getOnParameters();

    @Override
    public TestState getPreconditionState()
    {
        return null;
    }

    @Override
    public void init()
    {
        super.init();

        setDescription(R.string.loopback_test_description);
    }

    @Override
    public void setup()
    {
        // The parameters are set before super.setup() runs.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null)
        {
            audioManager.setParameters(getOnParameters());
        }

        super.setup();
    }

    @Override
    public void teardown()
    {
        // Skipped when the audio service was unavailable in setup.
        if (audioManager != null)
        {
            audioManager.setParameters(getOffParameters());
            audioManager.abandonAudioFocus(null);
        }
    }
}
