package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

/**
 * Paint screen of EdgeScreenPaintTest: the LCD paint screen, which already treats this test apart
 * (no "all painted" check of its own; the test decides from the edge area).
 */
public class EdgeScreenPaintTestActivity extends LcdPaintTestActivity {
}
