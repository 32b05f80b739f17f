package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

/**
 * This is the Jig mode class.
 */
public class JigMode extends Mode {

    /**
     * Instantiate a Jig Mode object.
     *
     * @param mode the application mode
     */
    public JigMode(ApplicationModes mode) {
        super(mode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldDefaultToAutoStart() {
        // Jig mode stops on the first failure and keeps the screen awake at full brightness.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldDefaultToFailFast() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldKeepAwake() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBacklightLevel() {
        // Level 100 is the top of the range, where -1 means leave the level unchanged.
        return 100;
    }
}
