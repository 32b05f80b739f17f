/*
 * Runs a display test that shows a sequence of full-screen solid colour and gradient images and
 * passes once every entry in the sequence reports it was shown. Suite arguments set the fill
 * colours and the dead-spot parameters; the dead-spot sizes are converted from dp to pixels and
 * clamped against the display size. setup rebuilds the image list behind a null padding entry, and
 * in operator audit mode it hands the dead-spot parameters to the observers. The activity pages
 * through the list with getNextLeftImage and getNextRightImage. updateControls re-runs every 500
 * ms to check the shown flags and to push a reminder toast through the observers.
 */
package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.graphics.Color;
import android.os.Build;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.TestActivity;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.descriptors.DeviceDescriptor;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestTypes;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TimerTestState;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.DrawableUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.FillColor;
import com.raltevex.recell.device.android.prodiagnostics.utils.GradientColor;
import com.raltevex.recell.device.android.prodiagnostics.utils.HtmlUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.LcdFillColor;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdFillTestActivity;

import java.util.ArrayList;
import java.util.List;

public class LcdFillTest extends Test {

    public static final String NUMBER_OF_DEAD_SPOTS_ARGUMENT_NAME = "numberOfDeadSpots";
    public static final String DEAD_SPOT_RADIUS_ARGUMENT_NAME = "deadSpotRadius";
    public static final String SCREEN_BORDER_SIZE_ARGUMENT_NAME = "screenBorderSize";
    public static final String MIN_DISTANCE_BETWEEN_DEAD_SPOTS_ARGUMENT_NAME = "minDistanceBetweenDeadSpots";
    public static final String DEAD_SPOT_COLOR_ARGUMENT_NAME = "deadSpotColor";
    public static final String FILL_COLORS_ARGUMENT_NAME = "fillColors";

    /**
     * Receives the audit parameters and the toast show and hide requests; it is null until init
     * runs, so addObserver, setup and the toast helpers all need init to have been called first.
     */
    public List<LcdFillTestObserver> observers;

    /**
     * Holds a null padding entry at index 0, followed by LcdFillColorInfo or LcdGradientColorInfo
     * entries built in setup; updateControls also accepts LcdFillImage entries.
     */
    public List<Object> images;
    /**
     * Position in images of the entry currently handed to the activity; it wraps in both
     * directions.
     */
    public int imageIndex;
    /**
     * System.nanoTime stamp of when the current image started being shown, used to measure the
     * six-second reminder delay.
     */
    public long imageShownTime;
    public long elapsedTime;
    public DeviceDescriptor deviceDescriptor;
    public boolean displayingImage;
    public boolean displayingToast;

    /**
     * These defaults are used as pixel values, while the values set through setArgument are
     * converted from dp to pixels first.
     */
    public int deadSpotRadius = 6;
    public int deadSpotCount = 3;
    public int screenBorderSize = 0;
    public int minDistanceBetweenDeadSpots = 20;
    public int deadSpotColor = Color.WHITE;
    public List<LcdFillColor> fillColors;

    /**
     * Ignores an observer that is already registered, so each registered observer gets each
     * callback once.
     */
    public void addObserver(LcdFillTestObserver observer) {
        if (observers.contains(observer) == false) {
            observers.add(observer);
        }
    }

    @Override
    public Class<? extends TestActivity> getActivityClass() {
        return LcdFillTestActivity.class;
    }

    /**
     * Starts the polling loop: updateControls keeps returning a 500 ms timer state for itself.
     */
    @Override
    public TestState getFirstRunState() {
        return new TestState(this,"UPDATE_CONTROLS","updateControls");
    }

    @Override
    public int getInstructionDialogMessage() {
        return R.string.lcd_fill_test_instruction_dialog;
    }

    /**
     * Moves one entry forward and wraps past the end to index 0, which holds the null padding
     * entry. For example, with six entries, index 5 becomes 6 and wraps to 0, so this returns
     * null. It also restarts the reminder clock and hides any toast.
     */
    public Object getNextLeftImage() {
        imageShownTime = System.nanoTime();
        hideToasts();
        imageIndex++;
        if (imageIndex >= images.size()) {
            imageIndex = 0;
        }
        logger.log(Logger.Level.INFO,"Showing image " + imageIndex);

        return images.get(imageIndex);
    }
    
    /**
     * Mirror of getNextLeftImage: moves one entry back, and from index 0 it wraps to the last
     * entry, for example index 5 of six.
     */
    public Object getNextRightImage() {
        imageShownTime = System.nanoTime();
        hideToasts();
        imageIndex--;
        if (imageIndex < 0) {
            imageIndex = images.size() - 1;
        }
        logger.log(Logger.Level.INFO,"Showing image " + imageIndex);

        return images.get(imageIndex);
    }

    @Override
    public TestSupport getTestSupport() {
        return TestSupport.ENABLED;
    }

    @Override
    public TestTypes.TestType getTestType() {
        return TestTypes.TestType.DISPLAY;
    }

    /**
     * Creates the three lists here; setup and setArgument fill them later.
     */
    @Override
    public void init() {
        super.init();

        deviceDescriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();

        setName(R.string.lcd_fill_test_label);
        setDescription(R.string.lcd_fill_test_description);
        setIconImage(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_lcd_fill.png"));
        setThumbnail(deviceDescriptor.getFileDrawable("images/test_icons/test_icon_lcd_fill.png"));
        setDetailsImage("images/test_panels/lcd_fill_sequence_test.png");
        images = new ArrayList<>();
        observers = new ArrayList<>();
        fillColors = new ArrayList<>();
    }

    public boolean isDisplayingImage() {
        return displayingImage;
    }

    public void removeObserver(LcdFillTestObserver observer) {
        observers.remove(observer);
    }

    /**
     * Each branch consumes one argument name and returns true; any other argument falls through to
     * the parent class.
     */
    @Override
    public boolean setArgument(Argument argument) {

        if (argument.equals(DEAD_SPOT_RADIUS_ARGUMENT_NAME)) {
            float dpValue = Argument.getFloatValue(argument.getValue());
            // Clamps the radius to a third of the display width in pixels. For example, on a
            // 1080-pixel-wide display the radius is capped at 360 px, whatever dp value was given.
            int maxRadius = getContext().getResources().getDisplayMetrics().widthPixels / 3;
            deadSpotRadius = DrawableUtils.DpToPixel(dpValue);
            if (deadSpotRadius > maxRadius) {
                deadSpotRadius = maxRadius;
                logger.log(Logger.Level.INFO,"Dead spot radius argument is too large, Value was changed to " + maxRadius + " pixels or " + DrawableUtils.PixelToDp(maxRadius) + "dp");
            }
            return true;
        }
        if (argument.equals(NUMBER_OF_DEAD_SPOTS_ARGUMENT_NAME)) {
            // Caps the count at 100; the value is taken as given, with no dp conversion.
            deadSpotCount = Argument.getIntegerValue(argument.getValue());
            if (deadSpotCount > 100) {
                deadSpotCount = 100;
                logger.log(Logger.Level.INFO,"Number of Dead Spots argument is too large, Value was changed to " + deadSpotCount);
            }
            return true;
        }
        // Uses the same one-third-of-width cap as the radius.
        if (argument.equals(SCREEN_BORDER_SIZE_ARGUMENT_NAME)) {
            int dpValue = Argument.getIntegerValue(argument.getValue());
            int maxBorderSize = getContext().getResources().getDisplayMetrics().widthPixels / 3;
            screenBorderSize = DrawableUtils.DpToPixel(dpValue);
            if (screenBorderSize > maxBorderSize) {
                screenBorderSize = maxBorderSize;
                logger.log(Logger.Level.INFO,"Minimum border size argument is too large, Value was changed to " + maxBorderSize + " pixels or " + DrawableUtils.PixelToDp(maxBorderSize) + "dp");
            }
            return true;
        }
        if (argument.equals(MIN_DISTANCE_BETWEEN_DEAD_SPOTS_ARGUMENT_NAME)) {
            int dpValue = Argument.getIntegerValue(argument.getValue());
            // The distance is capped by the display height rather than the width.
            int maxDistance = getContext().getResources().getDisplayMetrics().heightPixels;
            minDistanceBetweenDeadSpots = DrawableUtils.DpToPixel(dpValue);
            if (minDistanceBetweenDeadSpots > maxDistance) {
                minDistanceBetweenDeadSpots = maxDistance;
                logger.log(Logger.Level.INFO,"Minimum distance between dead spots argument is too large, Value was changed to " + maxDistance + " pixels or " + DrawableUtils.PixelToDp(maxDistance) + "dp");
            }
            return true;
        }
        if (argument.equals(DEAD_SPOT_COLOR_ARGUMENT_NAME)) {
            // A value that is not a String, or a string that Color.parseColor cannot parse, lands
            // in the catch and resets the colour to white.
            try {
                String deadSpotColorString = (String) Argument.getArgumentValue(argument);
                deadSpotColor = Color.parseColor(deadSpotColorString);
            }
            catch (Exception e)
            {
                logger.log(Logger.Level.INFO,"Could not parse color, setting default color: " + "White");
                deadSpotColor = Color.WHITE;
            }
            return true;
        }

        if (argument.equals(FILL_COLORS_ARGUMENT_NAME)) {
            // Replaces the whole list, so setup uses only the colours from the latest fillColors
            // argument.
            fillColors = (List<LcdFillColor>) Argument.getArgumentValue(argument);
            return true;
        }

        return super.setArgument(argument);
    }

    public void setDisplayingImage(boolean displayingImage) {
        this.displayingImage = displayingImage;
    }

    public void setDisplayingToast(boolean displayingToast) {
        this.displayingToast = displayingToast;
    }

    @Override
    public void setup() {
        super.setup();

        // Builds the HTML result text; devices with a navigation bar get an extra bold
        // instruction, with its wording chosen by whether the platform is KitKat or later.
        StringBuilder resultsBuilder = new StringBuilder();
        resultsBuilder.append(getContext().getString(R.string.lcd_fill_test_results));

        if (deviceDescriptor.hasNavigationBar()) {
            resultsBuilder.append("<br>");
            resultsBuilder.append("<br>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                resultsBuilder.append(HtmlUtils.addBold(getContext().getString(R.string.lcd_fill_test_navigation_bar_instructions_kitkat)));
            }
            else {
                resultsBuilder.append(HtmlUtils.addBold(getContext().getString(R.string.lcd_fill_test_navigation_bar_instructions)));
            }
        }

        setResults(resultsBuilder.toString());

        // Resets the index and list so a repeated setup starts from the padding entry with no
        // earlier entries left over.
        imageIndex = 0;
        images.clear();

        // Add a padding entry at the start of the list.
        images.add(null);

        // Entries that are neither FillColor nor GradientColor add nothing to the list.
        for (LcdFillColor color : fillColors) {
            if (color instanceof FillColor) {
                FillColor fillColor = (FillColor)color;
                images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.parseColor(fillColor.getHexColor())));
            }
            if (color instanceof GradientColor) {
                GradientColor fillColor = (GradientColor)color;
                images.add(new LcdFillTestActivity.LcdGradientColorInfo(fillColor));
            }
        }

        // A size of 1 means only the padding entry was added, either because no fill colours were
        // given or because none matched, so five default solid colours are used instead.
        if (images.size() == 1) {
            images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.WHITE));
            images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.BLACK));
            images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.RED));
            images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.GREEN));
            images.add(new LcdFillTestActivity.LcdFillColorInfo(Color.BLUE));
        }

        displayingImage = false;

        // Parameters are pushed only to observers already registered at this point.
        if (isOperatorAuditTest()) {
            for (LcdFillTestObserver observer : observers) {
                observer.setAuditDeadSpotParameters(deadSpotRadius, deadSpotCount, screenBorderSize, minDistanceBetweenDeadSpots, deadSpotColor);
            }
        }
    }

    /**
     * A null entry counts as shown, and any unknown type counts as not shown. Because of this, the
     * PASS result needs every real entry's wasShowed to be true. The result is never reset here
     * once set.
     */
    public TestState updateControls() {
        boolean allImagesShown = true;
        boolean imageShown;

        for (Object image : images) {


            if (image instanceof LcdFillTestActivity.LcdFillColorInfo) {
                imageShown = ((LcdFillTestActivity.LcdFillColorInfo)image).wasShowed();
            }
            else {
                if (image instanceof LcdFillTestActivity.LcdFillImage) {
                    imageShown = ((LcdFillTestActivity.LcdFillImage)image).wasShowed();
                }
                else {
                    if (image instanceof LcdFillTestActivity.LcdGradientColorInfo) {
                        imageShown = ((LcdFillTestActivity.LcdGradientColorInfo)image).wasShowed();
                    }
                    else {
                        if (image == null) {
                            // The padding entry at the start of the list is ignored.
                            imageShown = true;
                        }
                        else {
                            imageShown = false;
                        }
                    }
                }
            }

            allImagesShown = allImagesShown && imageShown;
        }

        if (allImagesShown) {
            setSystemResult(TestResult.TestExecutionResult.PASS);
        }

        // While no image is displayed, or when running in robot mode, the clock is restarted on
        // every tick, so the reminder only counts time spent on a displayed image.
        if (displayingImage && !BuildConfigUtils.isInRobotMode()) {
            elapsedTime = System.nanoTime() - imageShownTime;

            // 6000000000 ns is six seconds. The toast shows imageIndex against images.size()-1,
            // the count without the padding entry. For example, with the five default colours it
            // shows index 3 against 5.
            if (elapsedTime >= 6000000000L && !displayingToast) {
                if (deviceDescriptor.hasNavigationBar() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    showToast(getContext().getString(R.string.lcd_fill_test_continue_navigation_bar,imageIndex,images.size()-1));
                }
                else {
                    showToast(getContext().getString(R.string.lcd_fill_test_continue,imageIndex,images.size()-1));
                }

                displayingToast = false;
                // Restarts the clock so the reminder can appear again after another six seconds on
                // the same image.
                imageShownTime = System.nanoTime();
            }
        }
        else {
            imageShownTime = System.nanoTime();
        }

        // Reschedules this same method every 500 ms, including after a pass.
        return new TimerTestState(this,"UPDATE_CONTROLS","updateControls",500);
    }

    public final void showToast(String toastMessage) {
        for (LcdFillTestObserver observer : observers) {
            observer.displayToast(toastMessage);
        }
    }

    public final void hideToasts() {
        for (LcdFillTestObserver observer : observers) {
            observer.hideToast();
        }
    }

    /**
     * Callbacks through which the test reaches the display side: the dead-spot settings in audit
     * mode, and the toast requests.
     */
    public interface LcdFillTestObserver {
        public void setAuditDeadSpotParameters(int deadSpotRadius, int deadSpotCount, int screenBorderSize, int minDistanceBetweenDeadSpots, int deadSpotColor);
        public void displayToast(String text);
        public void hideToast();
    }

     @Override
     public boolean doesRunInBackground() {
        return true;
    }

    @Override
    public void teardown() {
    }

    @Override
    public TestState getPreconditionState() {
        return null;
    }

    @Override
    public boolean isImageAutoRotate() {
        return false;
    }

    @Override
    public boolean supportsOperatorAuditTesting() {
        return true;
    }

}
