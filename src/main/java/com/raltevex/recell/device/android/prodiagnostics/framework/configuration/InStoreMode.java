package com.raltevex.recell.device.android.prodiagnostics.framework.configuration;

/**
 * This is the InStore mode class.
 */
public class InStoreMode extends Mode {

    /**
     * Instantiate a InStore Mode object.
     *
     * @param mode the application mode
     */
    public InStoreMode(ApplicationModes mode) {
        super(mode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldDefaultToAutoStart() {
        // InStore mode never auto-starts, stops on failure, or holds the screen on.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldDefaultToFailFast() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldKeepAwake() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getBacklightLevel() {
        // -1 means the backlight level is left unchanged.
        return -1;
    }
}
