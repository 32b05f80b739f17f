/*
 * Runnable that replays a key release for the stored key code by calling KeyboardTest.onKeyUp when
 * run.
 */
package unnamed;

import com.raltevex.recell.device.android.prodiagnostics.tests.KeyboardTest;

public class KeyReleaseTask implements Runnable {
    public final KeyboardTest test;
    public final int keyCode;

    public KeyReleaseTask(KeyboardTest test, int keyCode) {
        this.test = test;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        test.onKeyUp(keyCode);
    }
}
