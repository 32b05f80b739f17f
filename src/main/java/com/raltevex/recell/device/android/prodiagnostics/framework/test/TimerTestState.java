/*
 * Delays a test state before it runs: execute waits on its own monitor for up to timeout
 * milliseconds, and stop wakes that wait early.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework.test;

import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

public class TimerTestState extends TestState {
    public int timeout;

    public TimerTestState(Test test, String name, String description, int timeout) {
        super(test, name, description);
        this.timeout = timeout;
    }

    @Override
    public TestState execute() {
        if (!isRunning()) {
            return null;
        }

        // The guard matters because wait(0) waits with no time limit; a zero or negative timeout
        // skips the delay.
        if (timeout > 0) {
            try {
                synchronized (this) {
                    wait(timeout);
                }
            } catch (InterruptedException e) {
                logger.log(Logger.Level.ERROR, e);
            }
        }

        // Rechecked so that a stop during the wait, or an interrupt, yields null instead of
        // running.
        if (isRunning()) {
            return super.execute();
        }
        return null;
    }

    public void setTimeoutMilli(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void stop() {
        super.stop();
        synchronized (this) {
            notifyAll();
        }
    }
}
