/*
 * Runs a full-screen paint test in which the user must cover the display by touch, painting
 * grid-snapped squares into an off-screen bitmap shown by an inner view. Pressing start (or robot
 * mode on create) makes the window full screen, sizes the bitmap to the real screen, derives grid
 * cells and the square size, then adds the paint view. The view turns touch points into filled
 * rectangles on the shared canvas, hands the bitmap to the test on each lift, and tracks how long
 * each finger count was in use. The test drives the activity back through the listener methods
 * (clear, rotate, orientation, square size), and back-press or rotation tears the painting surface
 * down.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.tests.EdgeScreenPaintTest;
import com.raltevex.recell.device.android.prodiagnostics.tests.LcdPaintTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.MathUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcdPaintTestActivity extends StartButtonTestActivity
        implements LcdPaintTest.LcdPaintTestListener {

    /**
     * Created only by setupPaintView, after configureGrid has built the canvas it draws into.
     */
    public PaintView paintView;
    public LcdPaintTest lcdPaintTest;
    private long lastEventTime;
    /**
     * Pointer count of the last event that changed it; the key that elapsed time is credited to.
     */
    private int fingerCount;
    /**
     * Side of a painted square in pixels, not dp; set from 40 dp in configureGrid or by
     * setSquareSize.
     */
    public int squareSize;
    public Paint paint;
    public Bitmap bitmap;
    public Canvas canvas;
    /**
     * Maps a pointer count to the total milliseconds spent with that many fingers down; key 0
     * collects the time with no touch.
     */
    private Map<Integer, Long> fingerUsageTimes;
    /**
     * Cell sizes in pixels that painted squares snap to; both come from configureGrid.
     */
    private int gridWidth;
    private int gridHeight;
    /**
     * Gates drawing and decides whether back-press and result handling treat the activity as in
     * its painting phase.
     */
    public boolean isPainting;
    /**
     * First non-null cutout seen in a layout pass; stays null before API 28 or on screens without
     * a cutout.
     */
    private DisplayCutout displayCutout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is registered here and removed again in onDestroy.
        lcdPaintTest = (LcdPaintTest) getTest();
        lcdPaintTest.setLcdPaintTestListener(this);

        // Robot mode skips the start button and goes straight to the painting surface.
        if (BuildConfigUtils.isInRobotMode()){
            this.onStartButtonPress();
        }
    }

    @Override
    public void updateResults(final Test test) {

        //Only display the results if the test has used the activity
        if(isPainting && lcdPaintTest.useStartButton()){
            if(lcdPaintTest.getSystemResult() == TestResult.TestExecutionResult.PASS){

                float totalUsageTime = 0;
                // Sums buckets 1 through size()-1, so the no-touch bucket 0 is left out; with {1:
                // 3000, 2: 1000} the total is 4000 and the log shows 75 % and 25 %.
                for (int i = 1; i < fingerUsageTimes.size(); i++) {
                    totalUsageTime += fingerUsageTimes.get(i);
                }
                for (int i = 1; i < fingerUsageTimes.size(); i++) {
                    logger.log(Logger.Level.INFO, "Finger count: " + i + ". Usage " + ((float) fingerUsageTimes.get(i) / totalUsageTime) * 100 + " %");
                }

                // The UI update is posted to the UI thread and rechecks the result there before
                // forwarding.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //We need to read again the result, but it could have been changed in other thread
                        if (lcdPaintTest.getSystemResult() == TestResult.TestExecutionResult.PASS) {
                            notifyResultsUpdated();
                        }
                    }
                });
            }
        }
        else{
            super.updateResults(test);
        }
    }

    /**
     * Lets the posted runnable reach the superclass result display with this test.
     */
    private void notifyResultsUpdated(){
        super.updateResults(lcdPaintTest);
    }

    @Override
    public boolean isPointInNotch(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (displayCutout == null) return false;
            // Only the first bounding rectangle is tested; other cutout areas report false.
            List<Rect> rects = displayCutout.getBoundingRects();
            Rect notchRect = rects.get(0);
            return notchRect.contains(x, y);
        } else {
            return false;
        }
    }

    /**
     * Draws the shared bitmap and turns touch input into painted rectangles on the activity's
     * canvas.
     */
    public class PaintView extends View{

        /**
         * The canvas must already exist, so this view is created only after configureGrid.
         */
        public PaintView(Context context) {
            super(context);
            Paint color = new Paint();
            color.setColor(lcdPaintTest.getBackgroundColor());
            // Fills the whole bitmap with the background color, then lays any background image
            // scaled to the canvas over it.
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), color);
            if(lcdPaintTest.getBackgroundImage() != null){
                Bitmap bmp = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getFileBitmap(lcdPaintTest.getBackgroundImage());
                bmp = Bitmap.createScaledBitmap(bmp, canvas.getWidth(), canvas.getHeight(), false);
                canvas.drawBitmap(bmp, 0, 0, null);
            }
            paint = new Paint();
            paint.setColor(lcdPaintTest.getPaintColor());

            // In this pattern the canvas is first filled with paint color, then the border strips
            // and both diagonals are redrawn in background color, leaving only those strips for
            // the user to paint.
            if(lcdPaintTest.getPaintPattern().equals(LcdPaintTest.PaintPattern.BORDER_AND_X)){
                canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

                float borderLineDips = 16;
                // Converts dp to pixels: at 480 dpi scale is 3, so the border is 48 px and each
                // diagonal is 24 px either side of its line.
                float scale = getResources().getDisplayMetrics().densityDpi / 160f;
                int borderLine = (int) (borderLineDips * scale);

                canvas.drawRect(0, 0, canvas.getWidth(), borderLine, color);
                canvas.drawRect(0, 0, borderLine, canvas.getHeight(), color);
                canvas.drawRect(canvas.getWidth() - borderLine, 0, canvas.getWidth(), canvas.getHeight(), color);
                canvas.drawRect(0, canvas.getHeight() - borderLine, canvas.getWidth(), canvas.getHeight(), color);

                int lineThickness = borderLine / 2;
                // For each column i the falling diagonal sits at y = i*H/W and the rising one at
                // (W-i)*H/W, each covered by a square of half-width lineThickness.
                for (int i = 0; i < canvas.getWidth(); i++) {
                    canvas.drawRect(i - lineThickness,
                            (int) (i * ((float) canvas.getHeight() / (float) canvas.getWidth())) - lineThickness,
                            i + lineThickness,
                            (int) (i * ((float) canvas.getHeight() / (float) canvas.getWidth())) + lineThickness,
                            color);
                    canvas.drawRect(i - lineThickness,
                            (int) ((canvas.getWidth() - i) * ((float) canvas.getHeight() / (float) canvas.getWidth())) - lineThickness,
                            i + lineThickness,
                            (int) ((canvas.getWidth() - i) * ((float) canvas.getHeight() / (float) canvas.getWidth())) + lineThickness,
                            color);
                }
            }

            // Reset the current touch usage
            fingerUsageTimes = new HashMap<>();
            fingerUsageTimes.put(0, (long) 0);
            fingerCount = 0;
            lastEventTime = 0;
        }

        // Method to draw a square on the canvas
        public synchronized void drawRect(int x, int y) {
            // Snaps the touch to grid lines: on a 30x60 grid with a 120 px square, a touch at
            // (100, 250) gives point1 (30, 180) and point2 (180, 360), so the filled area spans
            // whole cells to the right and below and half a square past the cell start to the left
            // and above.
            Point touchPosition = new Point();
            touchPosition.x = x;
            touchPosition.y = y;

            // Calculate the nearest grid points
            Point point1 = new Point();
            // point1 is the cell origin minus half a square, so it need not lie on a grid line.
            point1.x = touchPosition.x - (touchPosition.x % gridWidth) - squareSize / 2;
            point1.y = touchPosition.y - (touchPosition.y % gridHeight) - squareSize / 2;

            Point point2 = new Point();
            // point2 is the grid line after the point half a square beyond the touch.
            point2.x = ((touchPosition.x + squareSize / 2) / gridWidth + 1) * gridWidth;
            point2.y = ((touchPosition.y + squareSize / 2) / gridHeight + 1) * gridHeight;

            // Draw the rectangle between the two grid points
            canvas.drawRect(point1.x, point1.y, point2.x, point2.y, paint);
        }

        // Method called to update the view
        @Override
        public void onDraw(Canvas canvas) {
            // The view only blits the bitmap; all painting happens on the off-screen canvas.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility", "NewApi"})
        public boolean onTouchEvent(MotionEvent event) {

            // Events from any input source other than the one the test names are refused and
            // passed on.
            if(lcdPaintTest.getSourceId() != event.getSource()){
                return false;
            }
            // Exceeding the pointer limit ends the painting phase through onBackPressed, but this
            // event is still processed below.
            if(lcdPaintTest.getInputsLimit() > 0 && event.getPointerCount() > lcdPaintTest.getInputsLimit()){
                lcdPaintTest.setInputsLimitReached(true);
                onBackPressed();
            }

            // Creates the bucket for a pointer count on first use so the addition below finds a
            // value.
            if (fingerUsageTimes.get(event.getPointerCount()) == null) {
                fingerUsageTimes.put(event.getPointerCount(), (long) 0);
            }

            // On a change in pointer count, the time since the last change goes to the old count;
            // the first event credits bucket 0 with the whole time since lastEventTime was zeroed.
            if(event.getPointerCount() != fingerCount){
                fingerUsageTimes.put(fingerCount, fingerUsageTimes.get(fingerCount) + (System.currentTimeMillis() - lastEventTime));
                fingerCount = event.getPointerCount();
                lastEventTime=System.currentTimeMillis();
            }

            // The action is not masked, so pointer-down and pointer-up actions of extra fingers
            // match no case and paint nothing.
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Touch down paints like a move
                case MotionEvent.ACTION_MOVE:
                    // Every active pointer paints its own square on each down or move.
                    if(isPainting) {
                        // Draw for all the current touch points
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            drawRect((int) event.getX(i), (int) event.getY(i));
                        }
                        // Update the view
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(isPainting){
                        // Each lift hands the current bitmap to the test and marks that an up
                        // event arrived.
                        lcdPaintTest.setBitmap(bitmap);
                        lcdPaintTest.setGotUpEvent(true);
                    }

                    // Closes the current span; lastEventTime is left as is, so the next change
                    // credits bucket 0 from this moment's old timestamp.
                    fingerUsageTimes.put(fingerCount, fingerUsageTimes.get(fingerCount) + (System.currentTimeMillis() - lastEventTime));
                    fingerCount = 0;
                    break;
            }
            return true;
        }

        @Override
        public boolean onGenericMotionEvent(MotionEvent event)
        {
            // Generic motion (for example touchpad input) goes through the same source check and
            // painting as touch.
            return this.onTouchEvent(event);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The cutout is read from the window insets at layout time and kept once the first
                // non-null one appears.
                DisplayCutout displayCutout = LcdPaintTestActivity.this.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (LcdPaintTestActivity.this.displayCutout == null && displayCutout != null) {
                    logger.log(Logger.Level.INFO, "DisplayCutout detected...");
                    LcdPaintTestActivity.this.displayCutout = displayCutout;
                }
            }
            super.onLayout(changed, left, top, right, bottom);
        }

    }

    @Override
    public void onStartButtonPress() {
        super.onStartButtonPress();

        // Full screen plus short-edge cutout mode lets the bitmap reach into the notch area on API
        // 28 and later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Hides the description card or scroll view so the paint view gets the screen.
        if(BuildConfigUtils.isConsumer()) {
            findViewById(R.id.testCardView).setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
        }

        // Navigation is hidden only when the device descriptor asks for it and input is not a
        // touchpad.
        if(DeviceDescriptorManager.getInstance().getDeviceDescriptor().hideNavigationBar() && lcdPaintTest.getSourceId() != InputDevice.SOURCE_TOUCHPAD){
            int options;
            if(Build.VERSION.SDK_INT >= 19) {
                options = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            else{
                options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            getWindow().getDecorView().setSystemUiVisibility(options);
        }

        // Must run last: it builds the bitmap, canvas and grid that the paint view needs.
        configureGrid();
    }

    private void configureGrid() {

        // Both the target vertical line count and the square size in dp.
        int fixedScreenLinesPerSquare = 40;
        int deltaErrorForGrid = 10;


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // density in DPI
        float density = metrics.densityDpi;

        int screenWidth;
        int screenHeight;

        // The real size includes system bars; before API 17 the navigation bar height is added by
        // hand when it will be hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            if(DeviceDescriptorManager.getInstance().getDeviceDescriptor().hideNavigationBar()){
                Resources resources = this.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    screenHeight += resources.getDimensionPixelSize(resourceId);
                }
            }
        }

        createBitmap(screenWidth, screenHeight);
        canvas = new Canvas(bitmap);
        // Painting stays off until setupPaintView has added the view.
        isPainting = false;

        // The goal is to divide the screen width so the quotient has the best error possible
        int horizontalDivisor = MathUtils.findDivisorForWholeQuotient(24, screenWidth, deltaErrorForGrid);
        if(screenWidth % horizontalDivisor != 0){
            logger.log(Logger.Level.WARN,"Could not find appropriate divider for this screen width [" + screenWidth+ "]");
        }
        gridWidth = screenWidth / horizontalDivisor;
        // The goal is to divide the screen height so the quotient has the best error possible
        int verticalDivisor = MathUtils.findDivisorForWholeQuotient(fixedScreenLinesPerSquare, screenHeight, deltaErrorForGrid);
        if(screenHeight % verticalDivisor != 0){
            logger.log(Logger.Level.WARN,"Could not find appropriate divider for this screen height [" + screenHeight + "]");
        }
        // If the vertical divisor were 40 on a 2400 px screen, each cell would be 60 px high.
        gridHeight = screenHeight / verticalDivisor;

        float scale = density / 160f;

        // Square size in pixels for 40 dp
        squareSize = (int) ((scale * fixedScreenLinesPerSquare));

        // The square must cover at least two grid rows
        if(squareSize < 2 * gridHeight){
            // With 60 px rows any square under 120 px is enlarged to 120 px.
            squareSize = 2 * gridHeight;
            logger.log(Logger.Level.ERROR,"Square size is too small for grid");
        }

        setupPaintView();
    }

    @Override
    public int getDisplayOrientation() {
        return getRequestedOrientation();
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        // Orientation changes from the test are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRequestedOrientation(orientation);
            }
        });
    }

    @Override
    public void rotate() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

                // A new blank bitmap matching the current metrics replaces the old one, then the
                // view is restored and painting re-enabled.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);

                isPainting = false;
                restoreInitialView();
                isPainting = true;
            }
        });
    }

    @Override
    public void clearBitmap() {
        // Pixel-by-pixel fill with the background color; only the redraw is posted to the UI
        // thread.
        for(int i = 0; i < bitmap.getHeight(); ++i) {
            for(int j = 0; j < bitmap.getWidth(); ++j) {
                bitmap.setPixel(j, i, lcdPaintTest.getBackgroundColor());
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paintView.invalidate();
            }
        });
    }
    @Override
    public void applySoftwareRotation() {
        // Rows from the top up to the difference between the descriptor's display height and the
        // bitmap height are filled with background; with 2400 and 2280 that is the top 120 rows,
        // and a zero or negative difference changes nothing.
        int delta = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDisplayHeight() - bitmap.getHeight();
        for (int x = 0; x < bitmap.getWidth(); ++x) {
            for (int y = 0; y < delta; ++y) {
                bitmap.setPixel(x, y, lcdPaintTest.getBackgroundColor());
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                paintView.invalidate();
            }
        });
    }

    @Override
    public void setSquareSize(int squareSize) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.densityDpi;
        float scale = density / 160f;
        // Converts the test's dp value to pixels, e.g. 50 dp at 320 dpi becomes 100 px.
        this.squareSize = (int) (scale * squareSize);
    }

    public void setupPaintView() {
        RelativeLayout relativeLayout = findViewById(R.id.testRelativeLayout);
        paintView = new PaintView(this);
        relativeLayout.addView(paintView);
        isPainting = true;
    }

    public void restoreInitialView() {
        if(getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        paintView.setVisibility(View.GONE);
        if(BuildConfigUtils.isConsumer()) {
            findViewById(R.id.testCardView).setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Undoes the full-screen and hidden-navigation state set by onStartButtonPress.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onDestroy() {
        if (bitmap != null) {
            // The bitmap is recycled before super runs, and the test listener is removed
            // afterwards.
            bitmap.recycle();
        }
        super.onDestroy();
        lcdPaintTest.clearLcdPaintTestListener(this);
    }

    public void createBitmap(int w, int h) {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onBackPressed() {
        // While painting in any test other than the edge-screen test, back ends the painting phase
        // instead of leaving the activity.
        if(isPainting && !(getTest() instanceof EdgeScreenPaintTest)) {
            // User changing result or the inputs limit is reached

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Swaps in a blank bitmap sized to the current metrics before the test is told about
            // the back press.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);

            isPainting = false;
            restoreInitialView();
            lcdPaintTest.backButtonPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system may show the navigation bar again after a pause, so it is hidden again while
        // painting.
        if(isPainting){
            setNavigationBarVisibility(false);
        }
    }
}
