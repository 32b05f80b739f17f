/*
 * Runs a full-screen display check: the tester swipes left or right and each fling asks
 * LcdFillTest for the next fill, which applyFill shows as a solid color, an image resource or a
 * set of gradient bands. Passing null to applyFill restores the normal test screen with its button
 * bar, action bar and scroll or card views. Touches from the layout, its children, the scroll view
 * and any gradient layout all feed one GestureDetectorCompat, and onFling does the work only after
 * onSetupComplete sets swipeEnabled. The activity also observes the test: toast requests and
 * dead-spot parameters arrive through the observer methods, and on edge-screen devices a solid
 * color is mirrored into the Samsung sub window.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.gui.DeadSpotGenerator;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.tests.LcdFillTest;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.GradientColor;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.look.Slook;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailSubWindow;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeadSpotOverlayView;
import unnamed.HideToastTask;
import unnamed.ShowToastTask;

/**
 * An Activity where the tester swipes through several color screens to check for dead pixels/subpixels or impurities.
 * This Activity relies on LcdFillTest.
 *
 */
public class LcdFillTestActivity extends FullScreenTestActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener, LcdFillTest.LcdFillTestObserver {

    /**
     * Parent of the fill views; a gradient layout and the dead-spot overlay are added to it and
     * removed from it by their ids.
     */
    public RelativeLayout testLayout;
    public LcdFillTest lcdFillTest;
    /**
     * Stays false until onSetupComplete, so flings before setup finishes change nothing.
     */
    public boolean swipeEnabled;
    public GestureDetectorCompat gestureDetector;
    public DeviceDescriptor deviceDescriptor;
    /**
     * Read and written through the static setToast/getToast helpers; onDestroy cancels it if one
     * was set.
     */
    public Toast toast = null;
    public String toastMessage;
    /**
     * Starts empty and is replaced as a whole each time setAuditDeadSpotParameters runs.
     */
    public List<DeadSpotGenerator.DeadSpot> deadSpots = new ArrayList<DeadSpotGenerator.DeadSpot>();
    /**
     * Stays null when the device has no edge screen or when the SDK fails to initialize, so every
     * later use checks for null first.
     */
    public Slook slook;

    @Override
    public void handleContinue() {
        super.handleContinue();
        // After the superclass handles Continue, the first fill is taken from the left-hand side
        // of the sequence.
        this.applyFill(lcdFillTest.getNextLeftImage());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        swipeEnabled = false;
        lcdFillTest = (LcdFillTest) this.getTest();
        lcdFillTest.addObserver(this);
        gestureDetector = new GestureDetectorCompat(this, this);
        testLayout = (RelativeLayout) findViewById(R.id.testRelativeLayout);

        // The same listener goes on the layout, the scroll view and every child present now, so a
        // swipe starting anywhere reaches the gesture detector.
        testLayout.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        for(int i=0;i< testLayout.getChildCount();i++)
        {
            testLayout.getChildAt(i).setOnTouchListener(this);
        }

        if (deviceDescriptor.hasNavigationBar()) {
            setNavigationBarVisibility(true);
        }

        if (deviceDescriptor.hasEdgeScreen()) {
            slook = new Slook();
            // On an unsupported device, or when the SDK's methods are missing at run time, slook
            // is cleared and onCreate returns here, which skips the cocktail-bar setup.
            try {
                slook.initialize(this);
            } catch (SsdkUnsupportedException e) {
                slook = null;
                return;
            } catch (NoSuchMethodError e) {
                slook = null;
                return;
            }

            if (slook.isFeatureEnabled(Slook.COCKTAIL_BAR)) {
                // SubWindow and color Cocktail enabling
                SlookCocktailSubWindow mSubWindow = SlookCocktailSubWindow.getSubWindow(this);
                mSubWindow.requestFeature(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != toast)
        {
            toast.cancel();
        }
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Only swipe on a fling
        if (swipeEnabled && (Math.abs(velocityX) > Math.abs(velocityY))) {
            if (velocityX > 0) {
                this.applyFill(lcdFillTest.getNextRightImage());
            } else {
                this.applyFill(lcdFillTest.getNextLeftImage());
            }
            // Returning true reports that the fling was consumed; a mostly vertical fling returns
            // false.
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Not used
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Not used
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Not used
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Not used
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lcdFillTest.isDisplayingImage()) {
            // Hides the navigation bar again when returning to the foreground while a fill is
            // still on screen.
            this.setNavigationBarVisibility(false);
        }
    }

    @Override
    public void onSetupComplete() {
        super.onSetupComplete();
        swipeEnabled = true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the event keep propagating to the view's own handling after the
        // detector has seen it.
        gestureDetector.onTouchEvent(event);
        // Allow bubbling
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Also feeds events that reach the activity itself, then keeps the default activity
        // handling.
        gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setAuditDeadSpotParameters(int DeadSpotDiameterPx,
                                           int DeadSpotCountMax,
                                           int DeadSpotScreenMarginPx,
                                           int DeadSpotForbiddenMarginPx,
                                           int color) {

        DeadSpotGenerator mDeadSpotGenerator = new DeadSpotGenerator();

        // The list is rebuilt from the diameter, count, margin and color given here, and
        // getDeadSpots exposes it.
        deadSpots = mDeadSpotGenerator.getDeadSpotArray(DeadSpotDiameterPx,
                DeadSpotCountMax,
                DeadSpotScreenMarginPx,
                DeadSpotForbiddenMarginPx,
                color);
    }


    public static Toast setToast(LcdFillTestActivity instance, Toast toast){instance.toast = toast; return toast;}
    public static Toast getToast(LcdFillTestActivity instance){return instance.toast;}

    public static String getToastMessage(LcdFillTestActivity instance){return instance.toastMessage;}

    /**
     * Fill the screen with the given fill info.
     *
     * @param fillInfo the info about the LCD fill.
     */
    public final void applyFill(final Object fillInfo) {
        // A null fill leaves fill mode: it drops the toast, the fullscreen flag, the gradient and
        // dead-spot views, and brings back the normal controls.
        if (null == fillInfo) {
            this.hideToast();
            lcdFillTest.setDisplayingImage(false);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The background color depends on the build flavor so that it matches the flavor's
            // regular theme.
            if (BuildConfigUtils.isProDiagnostics()) {
                testLayout.setBackgroundColor(Color.WHITE);
            } else if (BuildConfigUtils.isBBRE()) {
                testLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background_material_dark));
            } else {
                testLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_background));
            }
            // removeView with a view that has already been removed, or is not a child, is
            // tolerated, so both lines work even if no gradient or overlay was added.
            testLayout.removeView(this.findViewById(R.id.gradient_linear_layout));
            testLayout.removeView(findViewById(R.id.dead_spots));
            this.buttonBar.setVisibility(View.VISIBLE);
            if (BuildConfigUtils.isConsumer()) {
                this.findViewById(R.id.testCardView).setVisibility(View.VISIBLE);
                this.findViewById(R.id.backgroundGradient).setVisibility(View.VISIBLE);
            } else {
                this.scrollView.setVisibility(View.VISIBLE);
            }

            if (getSupportActionBar() != null) {
                this.getSupportActionBar().show();
            }

            if (deviceDescriptor.hasNavigationBar()) {
                this.setNavigationBarVisibility(true);
            }

            if (deviceDescriptor.hasEdgeScreen()) {
                // Passing null removes any color view placed in the sub window while the fill was
                // on screen.
                if (slook != null && slook.isFeatureEnabled(Slook.COCKTAIL_BAR)) {
                    SlookCocktailSubWindow.setSubContentView(this, null);
                }
            }
        } else {
            LinearLayout gradintLinearLayout;
            lcdFillTest.setDisplayingImage(true);
            // Fill mode makes the window full screen, and from Android P on it extends the window
            // into the short-edge display cutout so the fill also covers that area.
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
            this.buttonBar.setVisibility(View.GONE);
            if (BuildConfigUtils.isConsumer()) {
                this.findViewById(R.id.testCardView).setVisibility(View.GONE);
                this.findViewById(R.id.backgroundGradient).setVisibility(View.GONE);
            } else {
                this.scrollView.setVisibility(View.GONE);
            }
            // The previous gradient layout is removed before any new one is added, so at most one
            // view with this id is ever a child.
            testLayout.removeView(this.findViewById(R.id.gradient_linear_layout));

            boolean color = false;
            // Each branch calls its type's getter, which also sets that object's showed flag; a
            // fill of any other type still hides the controls but changes no background.
            if (fillInfo instanceof LcdFillColorInfo) {
                color = true;
                testLayout.setBackgroundColor(((LcdFillColorInfo) fillInfo).getColor());
            } else if (fillInfo instanceof LcdFillImage) {
                testLayout.setBackgroundResource(((LcdFillImage) fillInfo).getImage());
            } else if (fillInfo instanceof LcdGradientColorInfo) {
                GradientColor gradientColor = ((LcdGradientColorInfo) fillInfo).getGradientColor();

                // Create linear layout
                gradintLinearLayout = new LinearLayout(this);
                gradintLinearLayout.setId(R.id.gradient_linear_layout);
                gradintLinearLayout.setOnTouchListener(this);
                // A direction of "horizontal" (any case) places the bands side by side; any other
                // value stacks them.
                if (gradientColor.getDirection().equalsIgnoreCase("horizontal")) {
                    gradintLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    gradintLinearLayout.setOrientation(LinearLayout.VERTICAL);
                }
                LinearLayout.LayoutParams gradintLinearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                gradintLinearLayout.setLayoutParams(gradintLinearLayoutParams);

                // Add gradient
                for (int i = 0; i < gradientColor.getGradients().size(); i++) {
                    LinearLayout view = new LinearLayout(this);
                    view.setOrientation(LinearLayout.VERTICAL);
                    boolean horizontalBands = gradintLinearLayout.getOrientation() == LinearLayout.HORIZONTAL;
                    // Each band takes 0 px along the layout's orientation, with its size as
                    // weight, so space is shared in proportion; sizes 1 and 3 give 25% and 75%.
                    LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
                            horizontalBands ? 0 : LinearLayout.LayoutParams.MATCH_PARENT,
                            horizontalBands ? LinearLayout.LayoutParams.MATCH_PARENT : 0,
                            gradientColor.getGradients().get(i).getSize());
                    view.setLayoutParams(layout_params);
                    GradientDrawable.Orientation orientation;
                    // Each band's own direction sets which way its colors blend: left to right for
                    // "horizontal", otherwise top to bottom.
                    if (gradientColor.getGradients().get(i).getDirection().equalsIgnoreCase("horizontal")) {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    } else {
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                    }
                    GradientDrawable linearGradient = new GradientDrawable(orientation, new int[]{gradientColor.getGradients().get(i).getStartColor(), gradientColor.getGradients().get(i).getEndColor()});
                    linearGradient.setCornerRadius(0f);
                    // View.setBackground exists only from API 16, so older devices use the older
                    // setBackgroundDrawable.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        view.setBackground(linearGradient);
                    } else{
                        view.setBackgroundDrawable(linearGradient);
                    }
                    gradintLinearLayout.addView(view);
                }
                this.testLayout.addView(gradintLinearLayout);
            }

            if (getSupportActionBar() != null) {
                this.getSupportActionBar().hide();
            }

            if (deviceDescriptor.hasNavigationBar()) {
                this.setNavigationBarVisibility(false);
            }

            // Any old overlay is removed first, and a new one is added only for operator audit
            // tests, so there is never more than one overlay.
            testLayout.removeView(findViewById(R.id.dead_spots));
            if(lcdFillTest.isOperatorAuditTest()) {
                DeadSpotOverlayView spotOverlay = new DeadSpotOverlayView(this,this);
                spotOverlay.setId(R.id.dead_spots);
                testLayout.addView(spotOverlay);
            }

            if (deviceDescriptor.hasEdgeScreen()) {
                if (slook != null && slook.isFeatureEnabled(Slook.COCKTAIL_BAR)) {

                    // Set the SubWindow as an LinearLayout
                    if (color) {
                        LinearLayout mCallView = new LinearLayout(this);
                        mCallView.setBackgroundColor(((LcdFillColorInfo) fillInfo).getColor());

                        SlookCocktailSubWindow.setSubContentView(this, mCallView);
                    } else if (fillInfo instanceof LcdGradientColorInfo) {
                        SlookCocktailSubWindow.setSubContentView(this, null);
                    }
                }
            }
        }
    }

    /**
     * Holds one solid color step; calling getColor marks it as shown, which wasShowed reports
     * afterward.
     */
    public static class LcdFillColorInfo {
        public int color;
        public boolean showed;

        public LcdFillColorInfo(int color) {
            this.color = color;
            showed = false;
        }

        public int getColor() {
            showed = true;
            return color;
        }

        public boolean wasShowed() {
            return showed;
        }
    }

    /**
     * Holds an image resource id; getImage marks it as shown.
     */
    public static class LcdFillImage {
        public int image;
        public boolean showed;

        public LcdFillImage(int image) {
            this.image = image;
            showed = false;
        }

        public int getImage() {
            showed = true;
            return image;
        }

        public boolean wasShowed() {
            return showed;
        }
    }

    /**
     * Holds a gradient description; getGradientColor marks it as shown.
     */
    public static class LcdGradientColorInfo {
        public GradientColor gradientColor;
        public boolean showed;

        public LcdGradientColorInfo(GradientColor gradientColor) {
            this.gradientColor = gradientColor;
            showed = false;
        }

        public GradientColor getGradientColor() {
            showed = true;
            return gradientColor;
        }

        public boolean wasShowed() {
            return showed;
        }
    }

    @Override
    public void displayToast (String message) {
        // The message and the test's flag are set before the task is posted; runOnUiThread lets
        // the observer be called from any thread.
        toastMessage = message;
        lcdFillTest.setDisplayingToast(true);
        runOnUiThread(new ShowToastTask(this));
    }

    @Override
    public void hideToast () {
        lcdFillTest.setDisplayingToast(false);
        runOnUiThread(new HideToastTask(this));
    }

    public static List getDeadSpots (LcdFillTestActivity instance) {
        return instance.deadSpots;
    }
}
