/*
 * Runs a hover paint test in which fingers or a pen hovering over the screen, without touching it,
 * leave painted squares on the inherited bitmap, inside a border drawn once when the view is
 * created. Each hover move paints the squares and then builds a separate overlay bitmap with the
 * pointer drawn on it, so the pointer never stays on the painted bitmap. A hover exit hands the
 * bitmap to LcdHoverPaintTest and marks an up event. The test calls back to enable the hover
 * settings button and to show a settings popup, and each of those posts its UI update to the UI
 * thread.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.tests.LcdHoverPaintTest;

import unnamed.HoverSettingsClickListener;
import unnamed.ShowSettingsPopupTask;
import unnamed.UpdateSettingsButtonTask;

/**
 * A test Activity where the tester may input strokes on the screen using his AIR finger if supported by the screen.
 * This test is designed to test the AIR gesture capability of the screen using your finger or an S Pen.
 *
 */
public class LcdHoverPaintTestActivity extends LcdPaintTestActivity implements LcdHoverPaintTest.LcdHoverPaintTestListener {
    public Canvas hoverCanvas;
    public Bitmap hoverBitmap;
    public int borderSize;
    public boolean testStarted;
    public Button settingsButton;
    public boolean settingsButtonEnabled;
    public String settingsPopupMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        testStarted = false;
        // Doubles the inherited square size set by the parent's onCreate, so each hover mark is
        // twice the size of a touch mark.
        squareSize = squareSize * 2;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts 16 dp to pixels; for example, at 480 dpi this gives 16 × 480 / 160 = 48 px.
        borderSize = (int) (16 * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));

        // Deal with the hover settings button

        DeviceDescriptor deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        if (deviceDescriptor.hasHoverSettings()) {
            settingsButton = (Button) this.findViewById(R.id.settingsButton);
            settingsButton.setVisibility(View.VISIBLE);
            settingsButton.setText(this.getString(R.string.lcd_hover_paint_test_hover_settings));

            settingsButton.setOnClickListener(new HoverSettingsClickListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The test is set up again on every resume, with Start enabled, before the S Pen settings
        // are checked.
        this.getTest().setup();
        this.updateStartButtonState(true);
        ((LcdHoverPaintTest) this.getTest()).checkSPenSettings();
    }

    @Override
    public void onStartButtonPress() {
        super.onStartButtonPress();
        // Start is disabled once pressed, so a second press cannot happen during a run.
        this.updateStartButtonState(false);
    }

    @Override
    public void setupPaintView() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.testRelativeLayout);
        paintView = new HoverPaintView(this);
        layout.addView(paintView);
        // Setting isPainting enables both the hover drawing and the latch in isTestStarted.
        isPainting = true;
    }

    @SuppressLint("NewApi")
    public class HoverPaintView extends PaintView implements View.OnHoverListener {

        public HoverPaintView(Context context) {
            super(context);
            setOnHoverListener(this);

            // Draw the border
            Paint redPaint = new Paint();
            redPaint.setColor(ContextCompat.getColor(LcdHoverPaintTestActivity.this, R.color.green));

            // Four strips, top, left, right and bottom, each borderSize px thick, drawn once using
            // the value borderSize holds at construction time.
            canvas.drawRect(0, 0, canvas.getWidth(), borderSize, redPaint);

            canvas.drawRect(0, 0, borderSize, canvas.getHeight(), redPaint);

            canvas.drawRect(canvas.getWidth() - borderSize, 0, canvas.getWidth(), canvas.getHeight(), redPaint);

            canvas.drawRect(0, canvas.getHeight() - borderSize, canvas.getWidth(), canvas.getHeight(), redPaint);

        }

        public final void drawPointer(int x, int y) {
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            // Draw the pointer dot
            hoverCanvas.drawCircle(x, y, 6, paint);

            // draw threshold circle
            Paint thresholdPaint = new Paint();
            thresholdPaint.setColor(Color.RED);
            thresholdPaint.setStyle(Paint.Style.STROKE);
            thresholdPaint.setStrokeWidth(6);
            hoverCanvas.drawCircle(x, y, 60, thresholdPaint);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Fall back to the painted bitmap
            if(getHoverBitmap(LcdHoverPaintTestActivity.this)==null) {
                setHoverBitmap(LcdHoverPaintTestActivity.this, bitmap);
            }
            canvas.drawBitmap(getHoverBitmap(LcdHoverPaintTestActivity.this), 0, 0, null);
        }

        @Override
        public boolean onHover(View v, MotionEvent event) {
            int qualifiedSource = lcdPaintTest.getSourceId();
            // Only events from the source id given by the test are handled; events from other
            // sources return false.
            if (qualifiedSource == event.getSource())
            {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_HOVER_MOVE:
                    case MotionEvent.ACTION_HOVER_ENTER:
                        // Update the hover event
                        if (isPainting) {
                            int pointerCount = event.getPointerCount();

                            // Every hover pointer paints a square on the inherited bitmap.
                            for (int i=0; i < pointerCount; i++) {
                                int hoverXPosition = ((int) event.getX(i));
                                int hoverYPosition = ((int) event.getY(i));
                                drawRect(hoverXPosition, hoverYPosition);
                            }

                            // One layer for background
                            hoverBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            hoverCanvas = new Canvas();
                            hoverCanvas.setBitmap(hoverBitmap);

                            hoverCanvas.drawBitmap(bitmap, 0, 0, null);

                            // Add foreground (i.e. the pointer)
                            drawPointer((int) event.getX(pointerCount-1), (int) event.getY(pointerCount-1));

                            invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_HOVER_EXIT:
                        // Switch back to bitmap
                        if(isPainting){
                            // On exit, the drawing goes back to the plain bitmap, which is also
                            // passed to the test together with the up event.
                            hoverBitmap = bitmap;
                            lcdPaintTest.setBitmap(bitmap);
                            lcdPaintTest.setGotUpEvent(true);
                            invalidate();

                        }
                        break;
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consumes every touch without painting, so only hover input draws.
            return true;
        }
    }

    @Override
    public void setBorderSize(int borderSizeInDp) {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        float density  = (float)displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        // Converts dp to pixels and clamps the result to 0 through a quarter of the screen width;
        // for example, with a width of 1080 the limit is 270 px.
        borderSize = (int)(borderSizeInDp*density);
        if (borderSize<0)
            borderSize=0;
        if (borderSize>(width/4))
            borderSize=(width/4);

    }

    @Override
    public void updateSettingsButtonState(boolean enabled) {
        settingsButtonEnabled = enabled;
        this.runOnUiThread(new UpdateSettingsButtonTask(this));
    }

    @Override
    public void showSettingsPopup(String message) {
        this.updateStartButtonState(false);
        settingsPopupMessage = message;
        this.runOnUiThread(new ShowSettingsPopupTask(this));
    }

    @Override
    public boolean isTestStarted() {
        // Latches to true the first time it is asked once painting has started, and stays true
        // after that.
        if(!testStarted && isPainting) {
            testStarted = true;
        }
        return testStarted;
    }

    /**
     * Static accessors that give other classes access to the activity's fields.
     */
    public static String getSettingsPopupMessage(LcdHoverPaintTestActivity activity){return activity.settingsPopupMessage;}
    public static boolean isSettingsButtonEnabled(LcdHoverPaintTestActivity activity){return activity.settingsButtonEnabled;}
    public static Button getSettingsButton(LcdHoverPaintTestActivity activity){return activity.settingsButton;}

    public static Canvas getHoverCanvas(LcdHoverPaintTestActivity activity){return activity.hoverCanvas;}
    public static Canvas setHoverCanvas(LcdHoverPaintTestActivity activity, Canvas canvas){activity.hoverCanvas = canvas;return canvas;}
    public static Bitmap getHoverBitmap(LcdHoverPaintTestActivity activity){return activity.hoverBitmap;}
    public static Bitmap setHoverBitmap(LcdHoverPaintTestActivity activity,Bitmap bitmap){activity.hoverBitmap=bitmap;return bitmap;}
}
