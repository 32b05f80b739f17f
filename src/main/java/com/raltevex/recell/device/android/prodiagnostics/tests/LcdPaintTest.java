package com.raltevex.recell.device.android.prodiagnostics.tests;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.InputDevice;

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
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.LcdPaintTestActivity;
import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.StartButtonTestActivity;

/**
 * Drawing happens in LcdPaintTestActivity, which registers itself as the listener; this class
 * polls the captured bitmap until every pixel outside the notch matches the paint color.
 */
public class LcdPaintTest extends StartButtonTest implements StartButtonTestActivity.StartButtonInterface
{
    public static final String PAINT_COLOR_ARGUMENT_NAME = "paintColor";
    public static final String BACKGROUND_COLOR_ARGUMENT_NAME = "backgroundColor";
    public static final String PAINT_PATTERN_ARGUMENT_NAME = "paintPattern";
    public static final String INPUTS_LIMIT_ARGUMENT_NAME = "inputsLimit";
    public static final String SQUARE_SIZE_ARGUMENT_NAME = "squareSize";


    /**
     * The value string is the name the suite's paintPattern argument uses, matched exactly and
     * case-sensitively by fromString.
     */
    public enum PaintPattern
    {
        FULL_SCREEN ("FullScreen"),
        BORDER_AND_X ("BorderAndX");

        public String value;

        PaintPattern (String value)
        {
            this.value = value;
        }

        /**
         * Unknown or null names fall back to FULL_SCREEN instead of failing, so a misspelt
         * paintPattern argument still runs a full-screen test.
         */
        public static PaintPattern fromString (String pp)
        {
            for (PaintPattern i : values ())
            {
                if (i.getValue ().equals (pp))
                    return i;
            }
            return FULL_SCREEN;   // Set FULL_SCREEN as default
        }

        public String getValue ()
        {
            return value;
        }
    }

    /**
     * Written by the drawing side and read by the polling state, so access goes through the
     * synchronized accessors.
     */
    public boolean gotUpEvent;
    public Bitmap bitmap;
    public boolean isBitmapEmpty;
    /**
     * True once the second pass in the rotated layout has begun; a later all-painted scan then
     * passes instead of rotating again.
     */
    public boolean softwareRotationApplied;
    public boolean inputsLimitReached;
    public int paintColor;
    public int backgroundColor;
    public int inputsLimit;
    /**
     * Row where the last scan found an unpainted pixel; later scans start there so rows already
     * checked are not walked again.
     */
    public int scanRow;
    public PaintPattern paintPattern;
    /**
     * Null means no squareSize argument was given, and the listener keeps its own size.
     */
    public Integer squareSize;

    public LcdPaintTestListener listener;
    public TestResult.TestExecutionResult executionResult;

    public DeviceDescriptor descriptor;

    public LcdPaintTest ()
    {

        paintColor = Color.GREEN;
        backgroundColor = Color.WHITE;
        paintPattern = PaintPattern.FULL_SCREEN;
    }


    @Override
    public void init ()
    {
        super.init ();
        descriptor = DeviceDescriptorManager.getInstance().getDeviceDescriptor();
        setName (R.string.lcd_paint_test_label);
        setDescription (R.string.lcd_paint_test_description);
        setIconImage (descriptor.getFileDrawable ("images/test_icons/test_icon_lcd_paint.png"));
        setThumbnail (descriptor.getFileDrawable ("images/test_icons/test_icon_lcd_paint.png"));
        setDetailsImage ("images/test_panels/lcd_paint_test.png");

    }

    @Override
    public boolean setArgument (Argument arg)
    {
        // An unparsable integer is left to Argument.getIntegerValue; no fallback is applied here.
        if (arg.equals (SQUARE_SIZE_ARGUMENT_NAME))
        {
            squareSize = Argument.getIntegerValue (arg.getValue ());
            return (true);
        }

        if (arg.equals (PAINT_COLOR_ARGUMENT_NAME))
        {
            try
            {
                // A bad or missing color string falls back to green and still counts as handled,
                // so the suite never sees the argument rejected.
                paintColor = Color.parseColor ((String) Argument.getArgumentValue (arg));
            } catch (Exception ex)
            {
                logger.log (Logger.Level.INFO, "Could not parse color, setting default color: Green");
                paintColor = Color.GREEN;
            }
            return (true);
        }

        if (arg.equals (BACKGROUND_COLOR_ARGUMENT_NAME))
        {
            try
            {
                backgroundColor = Color.parseColor ((String) Argument.getArgumentValue (arg));
            } catch (Exception ex)
            {
                logger.log (Logger.Level.INFO, "Could not parse color, setting default color: White");
                backgroundColor = Color.WHITE;
            }
            return (true);
        }

        if (arg.equals (PAINT_PATTERN_ARGUMENT_NAME))
        {
            paintPattern = PaintPattern.fromString (arg.getValue ());
            return (true);
        }

        if (arg.equals (INPUTS_LIMIT_ARGUMENT_NAME))
        {
            // A limit of 0 or less means no limit; setup only shows the limit message when it is
            // positive.
            inputsLimit = Argument.getIntegerValue (arg.getValue ());
            return (true);
        }

        return (super.setArgument (arg));
    }


    /**
     * Sets the number of inputs the user can give to paint the screen.
     *
     * @param limit Integer value of inputs limit of input events executed by the user to paint the screen.
     */
    public void setInputsLimit (int limit)
    {
        inputsLimit = limit;
    }

    /**
     * Runs before each execution, so every per-run flag, the bitmap and the resume row are reset;
     * a stale bitmap or scanRow from a prior run would let the scan pass or start mid-screen.
     */
    @Override
    public void setup ()
    {
        super.setup ();
        bitmap = null;
        gotUpEvent = false;
        isBitmapEmpty = true;
        softwareRotationApplied = false;
        executionResult = TestResult.TestExecutionResult.INCOMPLETE;
        inputsLimitReached = false;
        scanRow = 0;

        if (useStartButton ())
        {
            if (getInputsLimit () > 0)
            {
                setResults (String.format (getContext ().getString (R.string.lcd_paint_test_start_input_limit), getInputsLimit ()));
            } else
            {
                setResults (getContext ().getString (R.string.lcd_paint_test_start));
            }
        }

        // Only applied if the activity has already registered; a listener set after this point
        // does not get the square size from here.
        if (listener != null && squareSize != null){
            listener.setSquareSize(squareSize);
        }
    }

    @Override
    public void teardown ()
    {
    }

    @Override
    public void onStart ()
    {
    }

    /**
     * Returns the inputs limit.
     *
     * @return Integer value of inputs limit of input events executed by the user to paint the screen.
     */
    public int getInputsLimit ()
    {
        return inputsLimit;
    }


    /**
     * Checks if the inputs limit has been reached.
     *
     * @return Boolean value of the reached limit. True if inputs limit was reached, False otherwise.
     */
    public boolean isInputsLimitReached ()
    {
        return inputsLimitReached;
    }


    /**
     * Sets the boolean value of the reached inputs limit.
     *
     * @param inputsLimitReached Boolean value of the reached limit.
     */
    public void setInputsLimitReached (boolean inputsLimitReached)
    {
        this.inputsLimitReached = inputsLimitReached;
    }


    /**
     * Returns whether the screen orientation is locked during the test.
     *
     * @return true, the orientation is locked.
     */
    @Override
    public boolean isOrientationLocked ()
    {
        return true;
    }

    @Override
    public boolean isImageAutoRotate ()
    {
        return false;
    }

    public String getBackgroundImage ()
    {
        return null;
    }

    /**
     * Sets the listener associated with this test.
     *
     * @param lst Listener that will be associated with this test.
     */
    public void setLcdPaintTestListener (LcdPaintTestListener lst)
    {
        listener = lst;
    }

    /**
     * Clears the listener associated with this test if it is the given one.
     *
     * @param lst Listener to be removed from this test.
     */
    public void clearLcdPaintTestListener (LcdPaintTestListener lst)
    {
        if (listener == lst)
        {
            listener = null;
        }
    }

    /**
     * Sets the bitmap associated with this test.
     *
     * @param bm Bitmap reference that will be associated with this test.
     */
    public synchronized void setBitmap (Bitmap bm)
    {
        bitmap = bm;
    }

    /**
     * Returns the bitmap associated with this test.
     *
     * @return Bitmap reference that will be associated with this test.
     */
    public final synchronized Bitmap getBitmap ()
    {
        return bitmap;
    }

    /**
     * Returns the color to be used to paint screen.
     *
     * @return Paint color to be used by the test.
     */
    public int getPaintColor ()
    {
        return paintColor;
    }

    /**
     * Sets the color to be used to paint the screen.
     *
     * @param color Integer representation of the color to be used by the test.
     */
    public void setPaintColor (int color)
    {
        paintColor = color;
    }


    /**
     * Returns the color to be used as background.
     *
     * @return Color to be used by the test.
     */
    public int getBackgroundColor ()
    {
        return backgroundColor;
    }

    /**
     * Sets the color to be used as background.
     *
     * @param color Integer representation of the color to be used by the test.
     */
    public void setBackgroundColor (int color)
    {
        backgroundColor = color;
    }


    /**
     * Returns the pattern for painting the screen
     *
     * @return Pattern to be used for painting the screen.
     */
    public PaintPattern getPaintPattern ()
    {
        return paintPattern;
    }

    /**
     * Sets the pattern to be used to paint the screen.
     *
     * @param pattern Painting mode to be used by the test.
     */
    public void setPaintPattern (PaintPattern pattern)
    {
        paintPattern = pattern;
    }

    /**
     * Passes the requested screen orientation mode to the listener.
     *
     * @param orientation Requested screen orientation.
     */
    public void setDisplayOrientation (int orientation)
    {
        if (listener != null)
        {
            listener.setDisplayOrientation (orientation);
        }
    }

    /**
     * Returns the class of the view activity associated with this test.
     *
     * @return Activity class associated with this test.
     */
    @Override
    public Class<? extends TestActivity> getActivityClass ()
    {
        return LcdPaintTestActivity.class;
    }


    /**
     * Returns the type of the test
     *
     * @return The test's type.
     */
    @Override
    public TestTypes.TestType getTestType ()
    {
        return TestTypes.TestType.PAINT;
    }

    /**
     * Returns the initial state for executing the test with its preconditions.
     *
     * @return Instance of the precondition state, or null if there are no preconditions
     * needed before the test can be executed.
     */
    @Override
    public TestState getPreconditionState ()
    {
        return null;
    }


    /**
     * Gets an ID of the input source associated with the screen.
     *
     * @return Integer value of the input source associated with the screen. This value can be
     * used inside a KeyEvent instance to get if the event was generated by a touch event.
     */
    public int getSourceId ()
    {
        // A negative id from the descriptor means the device gave none, so the generic touchscreen
        // source is used.
        if (descriptor.getTouchscreenSourceId () >= 0)
        {
            return descriptor.getTouchscreenSourceId ();
        } else
        {
            // Source ID not found, use the default one
            return InputDevice.SOURCE_TOUCHSCREEN;
        }
    }


    /**
     * Returns the state machine state to initiate the test.
     *
     * @return Test's initial state.
     */
    @Override
    public TestState getFirstRunState ()
    {
        return new TestState (this, "VERIFY_IMAGE", "verifyIfBitmapAllGreen");
    }


    @Override
    public boolean isSubjective ()
    {
        return false;
    }

    /**
     * Returns the support for the test.
     *
     * @return Information about if the test has some limitations in this device regarding its support.
     */
    @Override
    public Test.TestSupport getTestSupport ()
    {
        return Test.TestSupport.ENABLED;
    }

    public boolean useStartButton ()
    {
        return true;
    }

    @Override
    public String getButtonString ()
    {
        return getContext ().getString (R.string.start);
    }

    @Override
    public int getInstructionDialogMessage ()
    {
        return R.string.lcd_paint_test_instruction_dialog;
    }

    public synchronized void setGotUpEvent (boolean gotUp)
    {
        gotUpEvent = gotUp;
    }

    public final synchronized boolean isGotUpEvent ()
    {
        return gotUpEvent;
    }

    @Override
    public boolean doesRunInBackground ()
    {
        return true;
    }

    /**
     * A back press only marks the result FAIL; the polling state sees it on its next tick and ends
     * the test. If the layout was rotated for the second pass, it is rotated back first.
     */
    public synchronized void backButtonPress ()
    {
        executionResult = TestResult.TestExecutionResult.FAIL;
        if(softwareRotationApplied && listener != null){
            listener.rotate();
        }
    }

    /**
     * Verifies if the full image is painted green.
     */
    public TestState verifyIfBitmapAllGreen ()
    {
        boolean allGreen = true;

        if (isGotUpEvent ())
        {
            Bitmap screenBitmap = getBitmap ();

            if (screenBitmap != null)
            {
                int w = screenBitmap.getWidth ();
                int h = screenBitmap.getHeight ();
                // For a 1080x2400 bitmap this is 2,592,000 ints, about 10 MB per scan.
                int arraySize = w * h;
                int[] colors = new int[arraySize];

                screenBitmap.getPixels (colors, 0, w, 0, 0, w, h);

                // Starting at scanRow * w resumes at the first pixel of the row where the last
                // miss was found.
                for (int count = scanRow * w; count < colors.length; count++)
                {
                    if (colors[count] != getPaintColor() && allGreen)
                    {
                        int y = count / w;
                        int x = count % w;

                        // Unpainted pixels inside the notch area are ignored
                        if(listener == null || !listener.isPointInNotch(x,y))
                        {
                            scanRow = y;
                            allGreen = false;

                            logger.log (Logger.Level.WARN, "First pixel not painted is " +
                                    "(" + x + "," + y + "). Screen width: " + w +
                                    " Screen height: " + h);
                        }
                    }

                    // Records that at least one painted pixel has been seen in any scan this run.
                    if (isBitmapEmpty && colors[count] == getPaintColor()){
                        isBitmapEmpty = false;
                    }

                    if (!allGreen)
                    {
                        // Clearing the flag means no new scan until the next touch-up, and a miss
                        // also ends this scan early.
                        setGotUpEvent (false);
                        break;
                    }
                }

                if (allGreen)
                {
                    // With no navigation bar, or one that can be hidden, a single full pass is
                    // enough.
                    if (!descriptor.hasNavigationBar () || descriptor.hideNavigationBar ())
                    {
                        setSystemResult(TestResult.TestExecutionResult.PASS);
                        setResults(getContext().getString(R.string.test_result_complete));
                        return null;
                    }
                    else{
                        if (listener != null)
                        {
                            if (softwareRotationApplied)
                            {
                                listener.rotate();
                                setSystemResult (TestResult.TestExecutionResult.PASS);
                                setResults(getContext().getString(R.string.test_result_complete));
                                return null;
                            }
                            // First full pass with a visible bar: rotate to the software-rotated
                            // layout and rescan from row 0. The second full pass rotates back and
                            // passes.
                            listener.applySoftwareRotation();
                            listener.rotate();
                            softwareRotationApplied = true;
                            scanRow = 0;
                            setGotUpEvent (false);
                            setBitmap (null);
                            listener.clearBitmap ();
                        }
                    }
                }
            }
        }

        // FAIL can only come from a back press here; the message depends on whether the input
        // limit was the cause.
        if (executionResult == TestResult.TestExecutionResult.FAIL)
        {

            if (isInputsLimitReached ())
            {
                setResults (String.format (getContext ().getString (R.string.lcd_paint_test_fail_input_limit), getInputsLimit ()));
            } else
            {
                setResults ("");
            }

            setSystemResult (executionResult);

            return null;   // Ends the test
        }

        return new TimerTestState (this, "VERIFY_IMAGE", "verifyIfBitmapAllGreen", 100);
    }

    /**
     * This interface defines the methods that a listener associated with a LcdPaintTest instance
     * must implement.
     * <p>
     * The implementation of this interface methods will be provided by the view activity of the
     * LCD paint test while the call to this interface's methods will be done from the test
     * instance after configured by the same activity implementing the interface.
     */
    public interface LcdPaintTestListener
    {
        /**
         * Method to set the screen's orientation mode.
         *
         * @param requestedOrientation
         **/
        void setDisplayOrientation (int requestedOrientation);

        /**
         * Gets the screen's orientation mode.
         **/
        int getDisplayOrientation ();

        /**
         * Method to rotate screen orientation.
         *
         **/
        void rotate ();

        /**
         * Method to set square size.
         *
         **/
        void setSquareSize (int squareSize);

        /**
         * Method to apply software rotation.
         *
         **/
        void applySoftwareRotation ();


        /**
         * Method to know if the specified point lies in a notch area.
         *
         **/
        boolean isPointInNotch (int x, int y);

        /**
         * Method to clean the bitmap.
         *
         **/
        void clearBitmap ();


    }
}
