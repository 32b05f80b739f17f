/*
 * Shows a full-screen dialog where the user picks a colour from a hue/saturation wheel and a
 * brightness seek bar, and shows the previous and the newly picked colour side by side. The wheel,
 * the seek bar, the recent-colour buttons and their listeners all read and write the shared mHsv
 * array and mCurrentColor, and each change repaints the preview swatch and the seek bar's track
 * gradient. The Done button reports mCurrentColor to the registered listener and pushes it to the
 * front of a seven-entry recent list kept in SharedPreferences. When the anchor view's orientation
 * changes, the whole view tree is rebuilt and the colour and focus are restored. close() drops
 * every reference and returns early once mUtilImage is null, so repeated calls do nothing.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsSeekBar;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

@TargetApi(17)
public class SpenColorGradationPopup extends Dialog {

    public static String TAG = "SpenColorGradationPopup";

    public static final String colorPickerBg = "snote_popup_bg";
    public static final String colorFocusStringPath = "snote_popup_color_picker_focused";
    public static final String COLOR_PICKER_LAYOUT_VERSION = "setting_color_picker_layout_v41";

    public static final String colorPickerPreviewBg = "color_picker_preview_bg";
    public static final String pointCircle = "color_picker_point_circle";
    public static final String showDialogActionPath = "dialog_action_button";
    public static final String thumbColorSeekbar = "color_picker_point_circle_2";
    public static final String RECENT_COLORS = "RECENT_COLORS";

    /**
     * Per-package preferences file, named from the package name plus RECENT_COLORS, that holds the
     * recent-colour list under the RECENT_COLORS key.
     */
    public final SharedPreferences mSharedPreferences;

    /**
     * Number of recent-colour buttons; the load, save, init and click loops all assume exactly
     * this many entries and layout children.
     */
    public static int RECENT_COLOR_BUTTON_MAX = 7;
    /**
     * Fill colour for empty recent-colour slots, which are stored as 0.
     */
    public static final int DEFAULT_COLOR = 0xFFE6E6E6;

    public Context mColorGradationContext;
    public SpenShowButtonBgObserver mSpenSettingObserver;
    public SPenUtilImage mUtilImage;
    public SPenUtilText mUtilText;
    public SpenUtilLayout mUtilLayout = null;

    public View pickedColorView;
    public TextView mCurrentColorTextView;
    public TextView mNewColorTextView;
    public SeekBar mColorSeekBar;
    public GradientView mGradientView;
    public TextView doneTextView;
    public ViewGroup totalLayout;
    public RelativeLayout mParentlayout;
    public RelativeLayout mRecentColorLayout;
    public RelativeLayout pickerRound;
    public View[] mColorButtons;
    public View mColorFocusedCursor;
    public GradientDrawable progressDrawable;
    public int[] mColors;
    /**
     * Set to RTL the first time a focused recent-colour button reports RTL, and never reset, so
     * later focus changes keep mirroring the cursor margins.
     */
    public int mCurrenLayoutDirection = View.LAYOUT_DIRECTION_LTR;
    /**
     * Colour that Done reports and saves; the wheel, the seek bar and the recent buttons all
     * overwrite it.
     */
    public int mCurrentColor = -1;
    /**
     * Colour passed to the constructor, shown unchanged in the "current" swatch.
     */
    public final int mOldColor;
    public final int SDK_VERSION = Build.VERSION.SDK_INT;
    public int mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
    public boolean mIsSoftInputShow = false;

    /**
     * Hue in degrees, saturation and value of the picked colour. The wheel writes the first two,
     * the seek bar writes the third, and updateCursorPosition reads hue and saturation back.
     */
    public float[] mHsv = new float[3];
    public int[] mColorTableSet;

    /**
     * Half the wheel size in pixels; it is both the centre coordinate and the outer radius of the
     * wheel.
     */
    public final int mRadius;
    /**
     * Largest distance from the centre the cursor may sit, so the whole cursor stays inside the
     * wheel. For example, a 300 px wheel and a 40 px point give mRadius 150 and ORBITAL_RADIUS
     * 130.
     */
    public final int ORBITAL_RADIUS;

    /**
     * These sizes are static but each constructor reassigns them from resources, so the most
     * recently built popup's values apply to every instance.
     */
    public static int PORTRAIT_POINT_SIZE_DP;
    public static int PORTRAIT_POINT_SIZE;
    public static int THUMB_SEEK_SIZE;
    public static int SEEKBAR_OFFSET;
    public static int TRACK_SEEK_HEIHT;
    public static int PORTRAIT_WHEEL_SIZE;
    public static int COLOR_FOCUS_WHEEL_THICKNESS;
    public static int CONTENT_POINT_SIZE;
    public static int SCROLL_VIEW_MARGIN_TOP;

    public static int RIPPLE_EFFECT_OPACITY;

    public ColorPickerGradientChangedListener mColorPickerGradientChangedListener;

    /**
     * Receives the final colour when Done is pressed; it is not called on back or on outside
     * dismissal.
     */
    public interface ColorPickerGradientChangedListener {

        void onColorChanged(int color);
    }


    /**
     * Builds the views before setListener, so the initial setColorForGradient call cannot fire the
     * seek-bar listener and mCurrentColor keeps the opaque form of the passed colour.
     */
    public SpenColorGradationPopup(Context context, int color) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mColorGradationContext = context;
        String mPrefsName = mColorGradationContext.getPackageName() + RECENT_COLORS;

        mSharedPreferences = mColorGradationContext.getSharedPreferences(
                mPrefsName, 0);

        mUtilImage = new SPenUtilImage(context, "", 1.0f);
        mUtilText = new SPenUtilText(context);
        mUtilLayout = new SpenUtilLayout(context);
        mSpenSettingObserver = new SpenShowButtonBgObserver(context, mUtilImage);
        // Forces full alpha; for example 0x00123456 becomes 0xFF123456.
        mCurrentColor = 0xFF000000 | color;

        mOldColor = color;
        mCurrentOrientation = mColorGradationContext.getResources().getConfiguration()
                .orientation;
        PORTRAIT_POINT_SIZE_DP = mUtilLayout.getInteger("color_picker_popup_point_circle_size");
        THUMB_SEEK_SIZE = mUtilLayout.getInteger("color_picker_popup_seekbar_thumb_size");
        RIPPLE_EFFECT_OPACITY = mUtilLayout.getInteger("common_ripple_effect_opacity");
        SEEKBAR_OFFSET = mUtilLayout.getDimensionPixelSize("color_picker_popup_seekbar_offset");
        TRACK_SEEK_HEIHT = mUtilLayout.getDimensionPixelSize("color_picker_popup_seekbar_track_height");
        PORTRAIT_WHEEL_SIZE = mUtilLayout.getDimensionPixelSize("color_picker_popup_wheel_size");
        PORTRAIT_POINT_SIZE = mUtilLayout.getDimensionPixelSize("color_picker_popup_point_size_v41");
        COLOR_FOCUS_WHEEL_THICKNESS = mUtilLayout.getDimensionPixelSize("color_picker_popup_color_focus_wheel_thickness");
        SCROLL_VIEW_MARGIN_TOP = mUtilLayout.getDimensionPixelSize("color_picker_popup_scroll_view_margin_top");
        CONTENT_POINT_SIZE = mUtilLayout.getDimensionPixelSize("color_picker_popup_content_point_size_v41_2");

        // mRadius and ORBITAL_RADIUS must be set before initView, because the GradientView
        // constructor uses them for its shaders and its size.
        mRadius = PORTRAIT_WHEEL_SIZE / 2;
        ORBITAL_RADIUS = mRadius - (CONTENT_POINT_SIZE / 2);

        // initView fills mParentlayout, which setContentView then installs.
        initView();
        setContentView(mParentlayout);

        setColorForGradient(color);
        setListener();
    }

    /**
     * Returns the index of the recent-colour button that holds focus, or -1 when none does or when
     * the buttons were never created because no recent colours were saved.
     */
    private int getFocusedRecentColorIndex() {
        int focusedIndex = -1;
        if (mColorButtons != null)
            for (int i = 0; i < mColorButtons.length; i++) {
                if (mColorButtons[i] != null && mColorButtons[i].hasFocus()) {
                    focusedIndex = i;
                    break;
                }
            }
        return focusedIndex;
    }

    /**
     * Reads the saved colours and sets up the recent-colour row, which is child 4 of totalLayout.
     * Child 0 of the row is its title and children 1 to RECENT_COLOR_BUTTON_MAX are the buttons.
     */
    private void initColorPalette() {
        mColorTableSet = loadRecentColors();
        mRecentColorLayout = (RelativeLayout) ((ViewGroup) totalLayout.getChildAt(4));

        mColorFocusedCursor = new View(mColorGradationContext);
        // The focus ring is the button size plus COLOR_FOCUS_WHEEL_THICKNESS on every side. It is
        // added after the buttons, so child indexes 1 to 7 still refer to buttons.
        RelativeLayout.LayoutParams focusedCursorLayoutParams = new RelativeLayout.LayoutParams(
                mRecentColorLayout.getChildAt(1).getLayoutParams().width
                        + 2 * COLOR_FOCUS_WHEEL_THICKNESS,
                mRecentColorLayout.getChildAt(1).getLayoutParams().height
                        + 2 * COLOR_FOCUS_WHEEL_THICKNESS);

        mColorFocusedCursor.setLayoutParams(focusedCursorLayoutParams);
        mUtilImage.setViewBackground(mColorFocusedCursor,
                mUtilImage.setDrawableImg(colorFocusStringPath));
        mColorFocusedCursor.setVisibility(View.GONE);
        mRecentColorLayout.addView(mColorFocusedCursor);

        ((TextView) mRecentColorLayout.getChildAt(0)).setText
                (mUtilText.setString("string_recent_color"));

        // With nothing saved the row is hidden and mColorButtons stays null. The click and focus
        // code never runs in that case because no button gets a listener.
        if (mColorTableSet != null) {
            mRecentColorLayout.setVisibility(View.VISIBLE);
        } else {
            mRecentColorLayout.setVisibility(View.GONE);
            return;
        }

        mColorButtons = new View[RECENT_COLOR_BUTTON_MAX];

        // i indexes the colour table and j the layout child, which is one ahead because of the
        // title at child 0.
        for (int i = 0, j = 1; i < RECENT_COLOR_BUTTON_MAX; i++, j++) {
            View colorButton = mRecentColorLayout.getChildAt(j);
            GradientDrawable mGradientDrawable;

            // On newer platforms the circle shape is wrapped in a ripple, so the fill drawable is
            // taken from ripple layer 0. Otherwise the shape itself is the background.
            if (SDK_VERSION > 19) {
                colorButton.setBackground(new RippleDrawable(
                        mUtilImage.getColorStateList(Color.argb(61, 0, 0, 0)),
                        mUtilImage.setDrawableImg("color_circle_shape"), null));
                mGradientDrawable = (GradientDrawable)
                        ((RippleDrawable) colorButton.getBackground()).getDrawable(0);
            } else {
                mUtilImage.setViewBackground(colorButton,
                        mUtilImage.setDrawableImg("color_circle_shape"));
                mGradientDrawable = (GradientDrawable) colorButton.getBackground();
            }
            // A stored 0 marks an empty slot. It is drawn in DEFAULT_COLOR, disabled, and removed
            // from focus and accessibility so only real colours can be picked.
            if (mColorTableSet[i] != 0) {
                mGradientDrawable.setColor(mColorTableSet[i]);
                colorButton.setOnClickListener(mRecentColorClickListener);
                colorButton.setFocusable(true);
                colorButton.setOnFocusChangeListener(mColorFocusChangeListener);

                colorButton.setContentDescription(mUtilText.setString("string_color") + " "
                        + mUtilText.setString("string_color_tap_to_apply"));
            } else {
                mGradientDrawable.setColor(DEFAULT_COLOR);
                colorButton.setEnabled(false);
                colorButton.setFocusable(false);
                if (SDK_VERSION >= 16) {
                    colorButton.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    colorButton.setContentDescription("\u00A0");
                }
            }

            mColorButtons[i] = colorButton;
        }
    }

    /**
     * Sets up the brightness seek bar, which is child 1 of the group at child 3 of totalLayout.
     * Its track is a black-to-colour gradient held in mColors and progressDrawable.
     */
    @TargetApi(21)
    private void initColorSeekBar() {
        ViewGroup seekBarAlt = (ViewGroup) totalLayout.getChildAt(3);
        seekBarAlt.setClickable(true);
        seekBarAlt.getChildAt(0).setContentDescription(mUtilText.setString("string_select_color")
                + " " + mUtilText.setString("string_color_tap_to_apply"));
        mColorSeekBar = (SeekBar) seekBarAlt.getChildAt(1);

        // setSplitTrack is called through reflection with false so the track is drawn unbroken
        // under the thumb. Any failure is only logged, and the seek bar still works.
        if (SDK_VERSION >= 21) {
            try {
                Class paramTypes[] = new Class[1];
                paramTypes[0] = Boolean.TYPE;
                Method m = AbsSeekBar.class
                        .getMethod("setSplitTrack", paramTypes);
                try {
                    m
                            .invoke(mColorSeekBar, false);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {

                e.printStackTrace();
            }
        }
        // Index 0 stays black (zero brightness). Index 1 is replaced with the full-brightness
        // picked colour whenever hue or saturation changes.
        mColors = new int[]{Color.BLACK, Color.WHITE};
        progressDrawable = initProgressDrawable();
        mUtilImage.setViewBackground(mColorSeekBar, null);
        mColorSeekBar.setProgressDrawable(progressDrawable);
        mColorSeekBar.setThumb(mUtilImage.setDrawableImg(thumbColorSeekbar,
                THUMB_SEEK_SIZE, THUMB_SEEK_SIZE));
        mColorSeekBar.setThumbOffset(SEEKBAR_OFFSET);

        mColorSeekBar.setOnTouchListener(mColorSeekBarOnTouchListener);

        if (SDK_VERSION >= 21) {
            mColorSeekBar.setBackground(new RippleDrawable(
                    mUtilImage.getColorStateList(Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
        }
    }

    /**
     * Stops the ScrollView and HorizontalScrollView parents from taking over a drag on the seek
     * bar. ACTION_DOWN is consumed here, and every other action falls through to the seek bar's
     * own handling.
     */
    public View.OnTouchListener mColorSeekBarOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View scrollView, MotionEvent event) {

            ViewParent scrollViewParent = scrollView.getParent();
            if (scrollViewParent != null) {
                scrollViewParent.requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            return false;
        }
    };

    /**
     * Builds the rounded track from mColors, left to right, twice TRACK_SEEK_HEIHT tall with a 1
     * px outline. It reads mColors when called, so callers set mColors first.
     */
    private GradientDrawable initProgressDrawable() {
        GradientDrawable progressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
        progressDrawable.setCornerRadius(TRACK_SEEK_HEIHT);
        progressDrawable.setSize(0, TRACK_SEEK_HEIHT * 2);
        progressDrawable
                .setStroke(1, -7500403);
        return progressDrawable;
    }

    /**
     * Inflates the layout and keeps references to its parts by child index: 0 title bar, 1
     * preview, 2 wheel, 3 seek bar, 4 recent colours. It is also called again on each orientation
     * change, which replaces every view and re-reads the saved colours.
     */
    @TargetApi(17)
    private void initView() {
        ViewGroup parentTotalLayout, dialogLayout;
        parentTotalLayout = (ViewGroup) mUtilLayout.getLayout(COLOR_PICKER_LAYOUT_VERSION);
        totalLayout = (ViewGroup) parentTotalLayout.getChildAt(0);
        mUtilImage.setViewBackground(totalLayout, mUtilImage.setDrawableImg(colorPickerBg));

        if (SDK_VERSION >= 16) {
            totalLayout.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            totalLayout.setContentDescription("\u00A0");
        }

        // The content is nested in a horizontal and a vertical scroll view so it can scroll in
        // both directions when the screen is smaller than the layout.
        HorizontalScrollView hsv = new HorizontalScrollView(mColorGradationContext);
        hsv.addView(parentTotalLayout);

        ScrollView sv = new ScrollView(mColorGradationContext);
        sv.addView(hsv);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Centred in landscape; in portrait it sits a fixed margin below the top.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            scrollViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            scrollViewLayoutParams
                    .setMargins(0, SCROLL_VIEW_MARGIN_TOP, 0, 0);
            scrollViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        scrollViewLayoutParams.alignWithParent = true;
        sv.setLayoutParams(scrollViewLayoutParams);

        mParentlayout = new RelativeLayout(mColorGradationContext);
        // Semi-transparent black backdrop behind the picker.
        mParentlayout.setBackgroundColor(Color.argb(76, 0, 0, 0));
        mParentlayout.addView(sv);

        dialogLayout = (RelativeLayout) totalLayout.getChildAt(0);
        TextView textView = ((TextView) dialogLayout.getChildAt(0));
        textView.setText(mUtilText.setString("string_color_picker_tts"));
        // Takes the last path segment of the current font path; for example "a/b/default" gives
        // "default". For monotype, default or empty it loads Roboto Medium from the system fonts
        // folder, and for anything else it uses the default typeface. NoSuchMethodError is caught
        // on its own because it is an Error, not an Exception.
        try {
            String fontType;
            fontType = mUtilText
                    .getFontPathFlipFont(mColorGradationContext, 1);

            String[] tokens = fontType.split("/");
            if (tokens != null && tokens.length - 1 > 0) {
                fontType = tokens[tokens.length - 1];
            }
            if ("monotype".equalsIgnoreCase(fontType)
                    || "default".equalsIgnoreCase(fontType) || "".equals(fontType)) {
                textView.setTypeface(Typeface.createFromFile("/system/fonts/Roboto-Medium.ttf"));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
        doneTextView = (TextView) dialogLayout.getChildAt(1);
        doneTextView.setFocusable(true);
        doneTextView.setText(mUtilText.setString("string_done").toUpperCase());

        doneTextView.setContentDescription(mUtilText.setString("string_done") + " "
                + mUtilText.setString("string_button"));

        // The observer-managed ripple background for Done is added only on API 21 and up.
        if (SDK_VERSION >= 21) {
            mSpenSettingObserver.addButtonBackground(doneTextView, showDialogActionPath,
                    Color.BLACK, Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
        }
        RelativeLayout previewLayout = (RelativeLayout) totalLayout.getChildAt(1);
        LinearLayout currentColorLayout;
        // The preview background is a drawable in landscape and a flat colour in portrait.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mUtilImage.setViewBackground(previewLayout,
                    mUtilImage.setDrawableImg(colorPickerPreviewBg));
        } else {
            previewLayout.setBackgroundColor(0xFFF0F0F0);
        }
        currentColorLayout = (LinearLayout) previewLayout.getChildAt(0);
        mCurrentColorTextView = ((TextView) previewLayout.getChildAt(1));
        mCurrentColorTextView.setText(mUtilText.setString("string_color_current"));
        mNewColorTextView = ((TextView) previewLayout.getChildAt(2));
        mNewColorTextView.setText(mUtilText.setString("string_color_new"));

        // Left swatch shows the original colour and stays fixed; pickedColorView is the right
        // swatch, repainted on every change.
        currentColorLayout.getChildAt(0).setBackgroundColor(mOldColor);
        pickedColorView = currentColorLayout.getChildAt(1);
        pickedColorView.setBackgroundColor(mCurrentColor);

        RelativeLayout pickerlayout = (RelativeLayout) totalLayout.getChildAt(2);
        pickerRound = (RelativeLayout) pickerlayout.getChildAt(0);
        pickerRound.setSoundEffectsEnabled(true);
        pickerRound.setContentDescription(mUtilText.setString("string_select_color") + " "
                + mUtilText.setString("string_color_tap_to_apply"));
        // The wheel view is appended after the layout's own children, so child 0 of pickerRound is
        // still the layout's frame.
        mGradientView = new GradientView(mColorGradationContext);
        pickerRound.addView(mGradientView);

        FrameLayout ft = (FrameLayout) pickerRound.getChildAt(0);
        // Forces left-to-right on the frame so the wheel is not mirrored in RTL locales.
        if (SDK_VERSION >= 17) {
            ft.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Both helpers read totalLayout, so they run only after it is assigned.
        initColorSeekBar();
        initColorPalette();
    }

    /**
     * The stored format is RECENT_COLOR_BUTTON_MAX decimal ints separated by spaces, as written by
     * saveRecentColors. It returns null when the key has never been written.
     */
    private int[] loadRecentColors() {
        int[] colorTableSet = null;
        if (mSharedPreferences.contains(RECENT_COLORS)) {
            String str = mSharedPreferences.getString(RECENT_COLORS, "");
            String tempStr[] = str.split(" ");
            colorTableSet = new int[RECENT_COLOR_BUTTON_MAX];
            for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
                colorTableSet[i] = Integer.parseInt(tempStr[i]);
            }
            return colorTableSet;
        }
        return null;
    }

    /**
     * Moves mCurrentColor to the front of the list. The first loop stops at the colour's index, or
     * at the last index when the colour is not among the first six. Entries above that index then
     * shift down by one. For example, [A,B,C,D,E,F,G] with C becomes [C,A,B,D,E,F,G], and with a
     * new X becomes [X,A,B,C,D,E,F], dropping G.
     */
    private void saveRecentColors() {
        // On the first save the list starts as all empty slots, so only entry 0 is non-zero.
        if (mColorTableSet == null) {
            mColorTableSet = new int[RECENT_COLOR_BUTTON_MAX];
            Arrays.fill(mColorTableSet, 0);

        } else {
            int i;
            for (i = 0; i < RECENT_COLOR_BUTTON_MAX - 1; i++) {
                if (mCurrentColor == mColorTableSet[i]) {
                    break;
                }
            }
            for (; i > 0; i--) {
                mColorTableSet[i] = mColorTableSet[i - 1];
            }
        }

        mColorTableSet[0] = mCurrentColor;
        // Each value is followed by a space, matching the split in loadRecentColors.
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
            buff.append(mColorTableSet[i]).append(" ");
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(RECENT_COLORS, buff.toString());
        // commit writes synchronously, so the list is stored before the dialog is torn down.
        editor.commit();
    }

    /**
     * Loads a colour into the controls. Value sets the seek bar, for example V 0.5 gives progress
     * 127. Hue and saturation at full brightness set the track's right end, and the wheel cursor
     * moves to match. Once setListener has run, a progress change also fires the seek-bar
     * listener, which rebuilds mCurrentColor from mHsv.
     */
    private void setColorForGradient(int color) {
        Color.colorToHSV(color, mHsv);
        mColorSeekBar.setProgress((int) (mHsv[2] * 255));

        float[] hsv2 = new float[3];
        hsv2[0] = mHsv[0];
        hsv2[1] = mHsv[1];
        hsv2[2] = 1f;
        color = Color.HSVToColor(hsv2);
        // Update the seek bar gradient with the full-brightness color
        mColors[1] = color;
        // Below API 16 GradientDrawable cannot change its colours, so a new drawable is built.
        // When visible it is inset by 6 px top and bottom inside a LayerDrawable.
        if (SDK_VERSION < 16) {
            progressDrawable = initProgressDrawable();
            if (mColorSeekBar.isShown()) {
                LayerDrawable drawable = new LayerDrawable(
                        new Drawable[]{progressDrawable});
                drawable.setLayerInset(0, 0, 6, 0, 6);
                mColorSeekBar.setProgressDrawable(drawable);
            } else {
                mColorSeekBar.setProgressDrawable(progressDrawable);
            }
        } else {
            // mutate keeps the colour change off any drawable state shared with other instances
            // before setColors.
            progressDrawable.mutate();
            progressDrawable.setColors(mColors);
            mColorSeekBar.setProgressDrawable(progressDrawable);
        }
        mGradientView.updateCursorPosition();
    }

    /**
     * Shows the focus ring around the focused recent button by copying its margins minus
     * COLOR_FOCUS_WHEEL_THICKNESS. For example, a leftMargin of 100 and a thickness of 4 give 96,
     * so the larger ring is centred on the button. It is hidden when focus leaves.
     */
    public View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {

        public void onFocusChange(View v, boolean hasFocus) {
            if (mColorFocusedCursor == null) {
                return;
            }
            if (hasFocus) {
                RelativeLayout.LayoutParams oldParams = (RelativeLayout.LayoutParams) v
                        .getLayoutParams();

                RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) mColorFocusedCursor
                        .getLayoutParams();

                newParams.topMargin = oldParams.topMargin - COLOR_FOCUS_WHEEL_THICKNESS;
                // In RTL the ring is placed from the right margin and the left margin is cleared.
                // Once RTL has been seen, later non-RTL reports still use the right side, taking
                // the button's left margin.
                if (SDK_VERSION >= 17 && v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    mCurrenLayoutDirection = View.LAYOUT_DIRECTION_RTL;
                    newParams.rightMargin = oldParams.rightMargin

                            - COLOR_FOCUS_WHEEL_THICKNESS;
                    newParams.leftMargin = 0;
                } else {
                    if (mCurrenLayoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        newParams.rightMargin = oldParams.leftMargin

                                - COLOR_FOCUS_WHEEL_THICKNESS;
                        newParams.leftMargin = 0;
                    } else {
                        newParams.leftMargin = oldParams.leftMargin

                                - COLOR_FOCUS_WHEEL_THICKNESS;
                        newParams.rightMargin = 0;
                    }
                }
                mColorFocusedCursor.setLayoutParams(newParams);
                mColorFocusedCursor.setVisibility(View.VISIBLE);
            } else {
                mColorFocusedCursor.setVisibility(View.GONE);
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener mOnColorSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {

            // Progress 0 to 255 maps to value 0 to 1, for example 255 gives 1.0. Hue and
            // saturation stay as set, so the wheel and the seek bar combine.
            mHsv[2] = ((float) progress) / 255;
            mCurrentColor = Color.HSVToColor(mHsv);

            pickedColorView.setBackgroundColor(mCurrentColor);
            pickedColorView.invalidate();

        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {

        }
    };

    /**
     * Finds the tapped button's slot and loads its stored colour. mCurrentColor is assigned after
     * setColorForGradient so it holds the exact stored value rather than one rebuilt from HSV and
     * the rounded progress.
     */
    public View.OnClickListener mRecentColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < RECENT_COLOR_BUTTON_MAX; i++) {
                if (v.equals(mColorButtons[i])) {
                    setColorForGradient(mColorTableSet[i]);
                    pickedColorView.setBackgroundColor(mColorTableSet[i]);
                    mCurrentColor = mColorTableSet[i];
                    break;
                }
            }
        }
    };

    /**
     * Reports and saves before dismiss, because dismiss calls close, which nulls mColorTableSet
     * and the listener. The second close call returns at its mUtilImage check.
     */
    public View.OnClickListener mDoneButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mColorPickerGradientChangedListener != null) {
                mColorPickerGradientChangedListener.onColorChanged(mCurrentColor);
            }
            saveRecentColors();
            dismiss();
            close();
        }
    };

    /**
     * Draws the hue/saturation wheel and its cursor, and turns touches into hue and saturation in
     * mHsv.
     */
    public class GradientView extends View {
        /**
         * Colours spread around the circle by the sweep gradient; the first and last entries are
         * equal so the sweep joins without a seam.
         */
        public int[] mHueColors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

        public float mCurX;
        public float mCurY;

        public Bitmap mCursorBitmap;
        public Paint mHuePaint;
        public Paint mSaturationPaint;
        public Paint mCursorPaint = new Paint();

        public GradientView(Context context) {
            super(context);

            Shader shader = new SweepGradient(mRadius, mRadius, mHueColors, null);
            mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHuePaint.setShader(shader);
            mHuePaint.setStyle(Paint.Style.FILL);

            // White at the centre fading to transparent at ORBITAL_RADIUS, laid over the hue sweep
            // so saturation rises toward the edge.
            shader = new RadialGradient(mRadius, mRadius, ORBITAL_RADIUS, 0xffffffff,
                    0x00000000, Shader.TileMode.CLAMP);
            mSaturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSaturationPaint.setShader(shader);

            mCursorBitmap = ((BitmapDrawable) mUtilImage.setDrawableImg(
                    pointCircle, PORTRAIT_POINT_SIZE_DP, PORTRAIT_POINT_SIZE_DP))
                    .getBitmap();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mRadius * 2, mRadius * 2);
            setLayoutParams(params);
        }

        /**
         * Releases the cursor bitmap and paints. onDraw must not run afterwards because it uses
         * them without checks.
         */
        public void close() {
            mCursorPaint = null;
            mHueColors = null;
            mHuePaint = null;
            mSaturationPaint = null;
            mUtilImage.unbindDrawables(this);
            if (mCursorBitmap != null) {
                mCursorBitmap.recycle();
                mCursorBitmap = null;
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawCircle(mRadius, mRadius, mRadius, mHuePaint);
            canvas.drawCircle(mRadius, mRadius, ORBITAL_RADIUS, mSaturationPaint);
            // Subtracts half the point size so the bitmap is centred on the cursor position.
            canvas.drawBitmap(mCursorBitmap, mCurX - PORTRAIT_POINT_SIZE / 2.0f, mCurY
                            - PORTRAIT_POINT_SIZE / 2.0f,
                    mCursorPaint);

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // After close has cleared the context, touches are consumed and ignored.
            if (mColorGradationContext == null)
                return true;

            float length = (float) Math.sqrt(Math.pow(event.getX() - mRadius, 2)
                    + Math.pow(event.getY() - mRadius, 2));

            // A press starting outside the wheel is not handled. Once a drag has begun, moves
            // outside are clamped instead.
            if (event.getAction() == MotionEvent.ACTION_DOWN && length > mRadius)
                return false;

            mCurX = event.getX();
            mCurY = event.getY();
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);

            // Any wheel touch resets brightness to full. The seek bar listener fires as the
            // progress changes, but mCurrentColor is recomputed below with the new hue.
            mHsv[2] = 1.0f;
            mColorSeekBar.setProgress(255);

            // Clamps the cursor onto the ORBITAL_RADIUS circle along the same direction from the
            // centre.
            if (length > ORBITAL_RADIUS) {
                mCurX = mRadius + ORBITAL_RADIUS * (event.getX() - mRadius) / length;
                mCurY = mRadius + ORBITAL_RADIUS * (event.getY() - mRadius) / length;
            }

            // Hue from the angle around the centre. A point straight above the centre gives
            // atan2(-d, 0) = -90°, plus 180 = 90°, which updateCursorPosition maps back to above
            // the centre. Saturation is the raw distance over ORBITAL_RADIUS, for example halfway
            // out gives 0.5.
            mHsv[0] =
                    (float) (Math.atan2(mCurY - mRadius, mRadius - mCurX) * 180 / Math.PI) + 180;
            mHsv[1] = (float) ((length) / ORBITAL_RADIUS);
            mCurrentColor = Color.HSVToColor(mHsv);

            // The track's right end follows the picked colour at full brightness, since value was
            // just set to 1.
            mColors[1] = mCurrentColor;
            // Update the seek bar gradient with the picked color
            if (SDK_VERSION < 16) {
                progressDrawable = initProgressDrawable();
                LayerDrawable drawable = new LayerDrawable(
                        new Drawable[]{progressDrawable});
                drawable.setLayerInset(0, 0, 6, 0, 6);
                mColorSeekBar.setProgressDrawable(drawable);
            } else {
                progressDrawable.mutate();
                progressDrawable.setColors(mColors);
                mColorSeekBar.setProgressDrawable(progressDrawable);
            }
            pickedColorView.setBackgroundColor(mCurrentColor);
            pickedColorView.invalidate();
            // The click sound plays only on the initial press, not on every move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pickerRound.playSoundEffect(SoundEffectConstants.CLICK);
            }
            invalidate();
            return true;
        }

        /**
         * Inverse of the touch mapping: polar coordinates with radius ORBITAL_RADIUS × saturation
         * and angle hue. y is subtracted because screen y grows downward.
         */
        public void updateCursorPosition() {
            float width = ORBITAL_RADIUS * mHsv[1];
            mCurX = (int) (mRadius + width * Math.cos(mHsv[0] * Math.PI / 180));
            mCurY = (int) (mRadius - width * Math.sin(mHsv[0] * Math.PI / 180));
            invalidate();
        }
    }

    /**
     * Drops all views, listeners and helpers. Because mUtilImage is nulled last and checked first,
     * the close calls from dismiss, onBackPressed and Done can run in any order and only the first
     * one does the work.
     */
    public void close() {
        Log.d(TAG, "Color gradient picker close!");

        if (mUtilImage == null)
            return;
        mColorGradationContext = null;
        if (mSpenSettingObserver != null) {
            mSpenSettingObserver.close();
            mSpenSettingObserver = null;
        }
        if (mColorFocusChangeListener != null)
            mColorFocusChangeListener = null;

        if (mDoneButtonClickListener != null)
            mDoneButtonClickListener = null;

        if (mColorPickerGradientChangedListener != null) {
            mColorPickerGradientChangedListener = null;
        }

        if (mRecentColorClickListener != null) {
            mRecentColorClickListener = null;
        }

        if (mColorSeekBarOnTouchListener != null) {
            mColorSeekBarOnTouchListener = null;
        }
        if (mOnColorSeekBarChangeListener != null) {
            mOnColorSeekBarChangeListener = null;
        }

        mUtilImage.unbindDrawables(pickedColorView);
        pickedColorView = null;

        mUtilImage.unbindDrawables(doneTextView);
        doneTextView = null;

        mUtilImage.unbindDrawables(mRecentColorLayout);
        mRecentColorLayout = null;

        mUtilImage.unbindDrawables(pickerRound);
        pickerRound = null;

        mUtilImage.unbindDrawables(totalLayout);
        totalLayout = null;

        mUtilImage.unbindDrawables(mParentlayout);
        mParentlayout = null;

        if (mGradientView != null) {

            mGradientView.close();
            mGradientView = null;
        }

        if (mColorButtons != null) {
            for (int i = 0; i < mColorButtons.length; i++) {
                mUtilImage.unbindDrawables(mColorButtons[i]);
                mColorButtons[i] = null;
            }
            mColorButtons = null;
        }

        progressDrawable = null;
        mColorFocusedCursor = null;
        mColors = null;
        mHsv = null;
        mColorTableSet = null;
        mUtilLayout = null;
        mUtilText = null;
        mUtilImage = null;

    }

    /**
     * If show(View) hid the keyboard, the keyboard is shown again through the InputMethodManager
     * method showSoftInputUnchecked, looked up by reflection. Failures are only logged. close runs
     * afterwards, so the context is still available here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mIsSoftInputShow == true) {
            try {
                InputMethodManager inputManager = (InputMethodManager) mColorGradationContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                Method method = null;
                method = inputManager.getClass().getMethod("showSoftInputUnchecked",
                        int.class, ResultReceiver.class);

                method.invoke(inputManager, 0, null);

                mIsSoftInputShow = false;
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        close();
    }

    /**
     * super.onBackPressed dismisses the dialog, whose dismiss already calls close; the second call
     * returns at once.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    /**
     * Attaches the Done and seek-bar listeners. It is called after each rebuild, because initView
     * creates new views without listeners.
     */
    private void setListener() {

        if (doneTextView != null)
            doneTextView.setOnClickListener(mDoneButtonClickListener);

        if (mColorSeekBar != null)
            mColorSeekBar.setOnSeekBarChangeListener(mOnColorSeekBarChangeListener);

    }

    public void setColorPickerGradientChangeListener(ColorPickerGradientChangedListener li) {
        mColorPickerGradientChangedListener = li;
    }

    /**
     * Registered on the anchor view by show(View). It rebuilds the dialog only when the
     * orientation differs from the last one seen, and does nothing once close has cleared the
     * context.
     */
    public final View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View arg0, int arg1, int arg2, int arg3, int arg4, int arg5,
                                   int arg6, int arg7, int arg8) {

            if (mColorGradationContext == null) {
                return;
            }
            int orientation = mColorGradationContext.getResources().getConfiguration().orientation;

            if (orientation == mCurrentOrientation) {
                return;
            }

            mCurrentOrientation = orientation;
            if (mParentlayout == null)
                return;

            // The colour and the focused control are captured before initView replaces every view,
            // then restored on the new ones.
            boolean doneTextViewFocus = doneTextView.isFocused();
            int color = mCurrentColor;
            int focusedColor = getFocusedRecentColorIndex();
            mParentlayout.removeAllViews();
            initView();
            // setListener runs before setColorForGradient, so a changed seek-bar progress updates
            // mCurrentColor from mHsv as well.
            setContentView(mParentlayout);
            setListener();
            setColorForGradient(color);

            if (doneTextViewFocus) {
                doneTextView.requestFocus();
            }

            if (!doneTextViewFocus && focusedColor != -1) {
                mColorButtons[focusedColor].requestFocus();
            }
        }
    };

    /**
     * Hides the keyboard for the anchor view's window and remembers whether it was hidden, so
     * dismiss can bring it back. The orientation listener is then attached to the anchor.
     */
    @SuppressLint("InlinedApi")
    public void show(View view) {
        InputMethodManager inputManager = (InputMethodManager)
                mColorGradationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean result = inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mIsSoftInputShow = result;
        show();

        view.addOnLayoutChangeListener(mLayoutChangeListener);
    }
}
