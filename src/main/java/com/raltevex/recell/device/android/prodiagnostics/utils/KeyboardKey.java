/*
 * Holds one key's event code, its x and y position and a status that moves among unchecked,
 * checked and pressed through setStatus; all fields are public, so the getters and setters are
 * optional ways to reach them.
 */
package com.raltevex.recell.device.android.prodiagnostics.utils;

public class KeyboardKey {

    public KeyboardKey() {
    }
    public KeyboardKey(int keyEvent, int x, int y) {
        this.keyEvent = keyEvent;
        this.x = x;
        this.y = y;
    }

    /**
     * Values meant for status; nothing here keeps status within 0 to 2.
     */
    public static final int KEYBOARD_KEY_UNCHECKED = 0;
    public static final int KEYBOARD_KEY_CHECKED = 1;
    public static final int KEYBOARD_KEY_PRESSED = 2;

    public int keyEvent;
    public int x;
    public int y;

    /**
     * Starts at 0, which is KEYBOARD_KEY_UNCHECKED, until setStatus changes it.
     */
    public int status;

    public int getKeyEvent() {
        return keyEvent;
    }

    public int getStatus() {
        return status;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setKeyEvent(int keyEvent) {
        this.keyEvent = keyEvent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
