/*
 * Builds a compound slider for pen settings from a layout inflated by name: a progress label,
 * minus and plus buttons, and a SeekBar. The type code passed to the constructor picks the range,
 * the label format, the spoken descriptions and the label offsets. The constructor reads every
 * dimension, then builds the views, attaches listeners and sets the per-type maximum, in that
 * order. Every progress change goes through one SeekBar listener, which rewrites the label, moves
 * it over the thumb, forwards the change to an optional outside listener and enables or dims the
 * end buttons. A long press starts a self-reposting repeater that keeps stepping until a touch or
 * key release clears the shared auto flags.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilImageLoader;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SPenSeekBarView extends RelativeLayout {
	/**
	 * Callback for the owner. Each method gets the type code, so one listener can serve several
	 * bars. The onUpdate flag is true when the value has settled (a release, a stop-tracking call
	 * or a programmatic change) and false while the user is dragging or a repeater is running.
	 */
	protected static interface SPenSeekBarChangeListner {
		void onProgressChanged(SeekBar seekbar, int progress, boolean isChanged, int seekbarType);
		void onStartTrackingTouch(SeekBar seekbar, int seekbarType);
		void onStopTrackingTouch(SeekBar seekbar, int seekbarType);
		void onUpdate(boolean isTouchUp, int progress);
	}

	/**
	 * Read once per instance; the API-level checks below use it to choose between the drawable
	 * path and the color-filter path.
	 */
	public final int mSdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * Type codes also drive the layout: codes above zero get the wide, wrap-height label, while
	 * zero and the negative codes get the fixed-size label.
	 */
	public static final int SPEN_SEEKBAR_TYPE_SIZE = -1;
	public static final int SPEN_SEEKBAR_TYPE_ALPHA = 0;
	public static final int SPEN_SEEKBAR_TYPE_CURSIVE = 2;
	public static final int SPEN_SEEKBAR_TYPE_SUSTENANCE = 3;
	public static final int SPEN_SEEKBAR_TYPE_DUMMY = 4;
	public static final int SPEN_SEEKBAR_TYPE_MODULATION = 6;
	public static final int SPEN_SEEKBAR_TYPE_REMOVER = -3;
	public static final int SPEN_SEEKBAR_TYPE_ERASER = -4;
	/**
	 * Set only by the constructors in this class; every branch on it below compares against the
	 * codes above.
	 */
	public int mSeekbarType = SPEN_SEEKBAR_TYPE_ALPHA;

	/**
	 * Icon tints for normal and dimmed buttons. Before API 21 only the dim value is recognized,
	 * and it becomes an alpha of 0.45.
	 */
	public static final int BUTTON_COLOR_NORMAL = 0xFF888888;
	public static final int BUTTON_COLOR_DIM = 0x66888888;
	public static final int SEEKBAR_COLOR = 0xFF00A0CE;
	public static final int SEEKBAR_COLOR_DIM = 0xFFC9C9C9;
	public static final String MAGIC_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.MagicPen";
	public static final String HIGHLIGHT_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Marker";
	/**
	 * Milliseconds between steps while a button is held. At 20 ms an alpha bar covers its 99 steps
	 * in about 1980 ms.
	 */
	public static final int REP_DELAY = 20;
	/**
	 * Maxima are zero-based and the label adds 1, so the eraser shows 1 to 100 and the remover 1
	 * to 10.
	 */
	public static final int ERASER_PROGRESS_MAX = 99;
	public static final int REMOVER_PROGRESS_MAX = 9;
	public static final int BEAUTIFY_ADVANCE_CURSIVE_MAX_VALUE = 12;
	public static final int BEAUTIFY_ADVANCE_SUSTENANCE_MAX_VALUE = 16;
	public static final int BEAUTIFY_ADVANCE_DUMMY_MAX_VALUE = 20;
	public static final int BEAUTIFY_ADVANCE_MODULATION_MAX_VALUE = 100;
	/**
	 * Alpha progress runs from 0 to 99 and maps to a 0 to 255 channel, rounded both ways in
	 * onProgressChanged and setPenInfo.
	 */
	public static final int PEN_ALPHA_MAX = 99;
	/**
	 * setPenInfo scales a pen size by this over the canvas width before turning it into progress.
	 */
	public static final float SCREEN_UNIT = 360.0f;

	public SeekBar mSeekBar;
	public Button mPlusButton;
	public Button mMinusButton;
	public ImageView mPlusButtonImage;
	public ImageView mMinusButtonImage;
	public TextView mPenSeekbarTextView;
	public RelativeLayout mDividerLineLayout1;
	public RelativeLayout seekbarLayout;
	/**
	 * Shared with RptUpdater: while either flag is true the repeater keeps reposting itself, and
	 * clearing the flag is what stops the loop.
	 */
	public boolean mAutoDecrement = false;
	public boolean mAutoIncrement = false;
	public GradientDrawable mSeekBarColor;
	public Drawable bgDrawable;
	/**
	 * Colored layer of the thumb. setColor tints it, and below API 16 getThumbCentralX reads its
	 * bounds instead of the SeekBar's thumb.
	 */
	public InsetDrawable thumbColorDrawable;

	/**
	 * Track height before density scaling; penSeekbar writes the scaled value into ProgressBar's
	 * private min and max heights.
	 */
	public int mSeekbarHeight;

	public SPenSeekBarChangeListner mSPenSeekBarChangeListner;

	/**
	 * Size bounds and canvas width stored by setPenInfo; the size bar's range and its label offset
	 * come from them.
	 */
	public float mMaxPensize = 1;
	public float mMinPensize = 10;
	public int mCanvasSize = 1440;
	/**
	 * Compared against HIGHLIGHT_PEN_NAME on touch-down and against MAGIC_PEN_NAME in setPenInfo.
	 */
	public String mPenName = "";
	/**
	 * Alpha channel from 0 to 255, cached so that a touch-down on the alpha bar can reapply it to
	 * the track background.
	 */
	public int mPenAlpha = 100;
	/**
	 * Horizontal pixel shift added to the label's X; initView replaces it for each beautify type.
	 */
	public int mSeekbar_Offset;
	/**
	 * False while setEnableSeekbar(false) is in effect; onProgressChanged then leaves the buttons
	 * disabled instead of re-enabling them.
	 */
	public boolean isSeekbarEnable = true;
	
	// Resource size
	public int SEEKBAR_LAYOUT_HEIGHT;
	/**
	 * Filled from named resources at the start of initView. seekbarLayout and penSeekbar read
	 * these fields, so either one would see zeros if it ran earlier.
	 */
	public int PROGRESS_TEXT_WIDTH_NORMAL;
	public int PROGRESS_TEXT_WIDTH_BEAUTIFY;
	public int PROGRESS_TEXT_HEIGHT;
	public int PROGRESS_TEXT_MARGIN_TOP;
	public int PROGRESS_TEXT_SIZE;
	public int BUTTON_SIZE;
	public int SEEKBAR_HEIGHT;
	public int SEEKBAR_PADDING_SIDE;
	public int SEEKBAR_PADDING_TOP;
	public int SEEKBAR_PADDING_BOTTOM;
	public int SEEKBAR_THUMB_INSET;
	public int SEEKBAR_THUMB_OFFSET;
	public int SEEKBAR_PROGRESS_WIDTH;
	public int SEEKBAR_PROGRESS_HEIGHT_SIZE;
	public int SEEKBAR_PROGRESS_HEIGHT_ALPHA;
	public int RIPPLE_EFFECT_OPACITY;
	/**
	 * If the measured label is wider than this after density scaling, it is shifted left by
	 * PROGRESS_BAR_TEXT_DELTA_POSITION_X.
	 */
	public int PROGRESS_BAR_TEXT_CHECK_WIDTH;
	public int PROGRESS_BAR_TEXT_DELTA_POSITION_X;
	
	public SpenUtilLayout mSpenUtilLayout;
	public SPenUtilText mStringUtil;
	public SPenUtilImage mUtilImage;
	
	/**
	 * Prefix for the drawable names below. The static finals are concatenated when the class loads
	 * and the instance names when the view is constructed, so a later change does not reach them.
	 */
	public static String mDefaultPath = "";
	/**
	 * The second constructor overwrites this before initView loads it.
	 */
	public String progressBgPath = mDefaultPath + "pen_seekbar_bg_shape";
	public final String thumbBgLinePath = mDefaultPath + "snote_popup_progress_handler_line";
	public final String thumbBgPath = mDefaultPath + "snote_popup_progress_handler";
	public final String plusCtrlPath = mDefaultPath + "snote_popup_progress_btn_plus_mtrl";
	public final String minusCtrlPath = mDefaultPath + "snote_popup_progress_btn_minus_mtrl";
	public static final String plusBgPath = mDefaultPath + "snote_popup_progress_btn_plus_normal";
	public static final String minusBgPath = mDefaultPath + "snote_popup_progress_btn_minus_normal";
	
	public Context mContext;
	
	/**
	 * One step of the hold-to-repeat loop. It moves the bar by one and, while a flag is still set,
	 * posts a fresh copy REP_DELAY ms later on the SeekBar's queue. Each step runs
	 * onProgressChanged, which reports onUpdate(false) because a flag is set. At 0 or max the
	 * SeekBar clamps the value, but the loop keeps posting until the flag is cleared.
	 */
	class RptUpdater implements Runnable {
		public RptUpdater() {}

		@Override
		public void run() {
			try {
				// close() nulls mSeekBar, so a step that is still queued after close stops here.
				if (mSeekBar != null) {
					if (mAutoIncrement) {
						mSeekBar.incrementProgressBy(1);
						mSeekBar.postDelayed(new RptUpdater(), REP_DELAY);
					} else if (mAutoDecrement) {
						mSeekBar.incrementProgressBy(-1);
						mSeekBar.postDelayed(new RptUpdater(), REP_DELAY);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Central handler. User drags, button clicks, repeater steps, arrow keys and setProgress calls
	 * all end up here.
	 */
	public final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekbar, int progress, boolean isChanged) {
			// Label per type. Size shows progress plus the minimum in tenths: with a minimum of
			// 0.5 and progress 12 it shows 5 + 12 = 17. Alpha shows progress + 1 with a percent
			// sign, so 0..99 reads 1%..100%. Beautify types put a localized name before the raw
			// value.
			if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA || mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
				if(mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
					mPenSeekbarTextView.setText(String.format("%d",(Math.round(mMinPensize * 10) + progress)));
				} else if(mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA){
					mPenSeekbarTextView.setText(String.format("%d", progress + 1 ) + "%");
				}
			} else if(mSeekbarType == SPEN_SEEKBAR_TYPE_CURSIVE){
				mPenSeekbarTextView.setText(mStringUtil.setString("string_cursive") + " " + progress);
			} else if(mSeekbarType == SPEN_SEEKBAR_TYPE_SUSTENANCE){
				mPenSeekbarTextView.setText(mStringUtil.setString("string_sustenance") + " " + progress);
			} else if(mSeekbarType == SPEN_SEEKBAR_TYPE_DUMMY){
				mPenSeekbarTextView.setText(mStringUtil.setString("string_dummy") + " " + progress);
			} else if(mSeekbarType == SPEN_SEEKBAR_TYPE_MODULATION){
				mPenSeekbarTextView.setText(mStringUtil.setString("string_modulation") + " " + progress);
			} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
				mPenSeekbarTextView.setText(String.format("%d", progress + 1));
			} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
				mPenSeekbarTextView.setText(String.format("%d", progress + 1));
			}
			
			// The text is measured with a default Paint, not the label's own text size, then
			// scaled by density; it is used only for the comparison with the check width.
			Paint p = new Paint();
			float mTextWidth = p.measureText(mPenSeekbarTextView.getText().toString());
			int deltaPos_x = (mUtilImage.getIntValueAppliedDensity(mTextWidth) > PROGRESS_BAR_TEXT_CHECK_WIDTH) ? PROGRESS_BAR_TEXT_DELTA_POSITION_X : 0;
			
			// Spoken description: for size, alpha, remover and eraser it is a localized name plus
			// a comma; the beautify types reuse the label text.
			if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE){
				mSeekBar.setContentDescription(mStringUtil.setString("string_thickness") + ",");
			}else if(mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA){
				mSeekBar.setContentDescription(mStringUtil.setString("string_transparency") + ",");
			}else if(mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER){
				mSeekBar.setContentDescription(mStringUtil.setString("string_thickness") + ",");
			}else if(mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER){
				mSeekBar.setContentDescription(mStringUtil.setString("string_thickness") + ",");
			} else {
				mSeekBar.setContentDescription(mPenSeekbarTextView.getText() + "\0");
			}
			
			// The label follows the thumb: the thumb's center X, plus the per-type offset, minus
			// the shift for wide text.
			mPenSeekbarTextView.setX(getThumbCentralX() + mSeekbar_Offset - deltaPos_x);
			mPenSeekbarTextView.setY(PROGRESS_TEXT_MARGIN_TOP);
			
			// User changes and repeater steps report onUpdate(false). A programmatic setProgress,
			// or the call from onStopTrackingTouch with isChanged false and no flag set, reports
			// onUpdate(true).
			if (mSPenSeekBarChangeListner != null) {
				mSPenSeekBarChangeListner.onProgressChanged(seekbar, progress, isChanged, mSeekbarType);

				if (isChanged || mAutoDecrement || mAutoIncrement){
					mSPenSeekBarChangeListner.onUpdate(false, mSeekBar.getProgress());
				} else {
					mSPenSeekBarChangeListner.onUpdate(true, mSeekBar.getProgress());
				}
			}
			
			// Recomputed for every type, not only alpha. Progress 50 gives round(50 * 255 / 99) =
			// round(128.79) = 129.
			mPenAlpha = Math.round(progress * 255f / PEN_ALPHA_MAX);
			// At max the plus button is disabled and dimmed. While the repeater runs, only the
			// icon is faded, because Android does not call OnTouchListener on a disabled view, and
			// the release handler would then never clear the flag.
			if (mSeekBar.getProgress() == mSeekBar.getMax()) {
				mPlusButtonImage.setSelected(false);
				mPlusButton.setSelected(false);
				if (!mAutoIncrement) {
					mPlusButton.setEnabled(false);
					setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
				} else {
					mPlusButtonImage.setAlpha(0.45f);
				}
			} else if (isSeekbarEnable) {
				mPlusButtonImage.setAlpha(1.0f);
				mPlusButton.setEnabled(true);
				setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);
			}

			// Same handling for the minus side, with 0 as the limit and mAutoDecrement as the hold
			// flag.
			if (mSeekBar.getProgress() == 0) {
				mMinusButtonImage.setSelected(false);
				mMinusButton.setSelected(false);
				if (!mAutoDecrement) {
					mMinusButton.setEnabled(false);
					setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
				} else {
					mMinusButtonImage.setAlpha(0.45f);
				}
			} else if (isSeekbarEnable) {
				mMinusButtonImage.setAlpha(1.0f);
				mMinusButton.setEnabled(true);
				setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);
			}
        }
   
        public void onStartTrackingTouch(SeekBar seekbar) {
        	if (mSPenSeekBarChangeListner != null) {
            	mSPenSeekBarChangeListner.onStartTrackingTouch(seekbar, mSeekbarType);
            }
        }
   
        // Runs the change handler again with isChanged false, so the owner gets a final
        // onUpdate(true) with the settled value before the stop callback.
        public void onStopTrackingTouch(SeekBar seekbar) {
        	mSeekBarChangeListener.onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);
			if (mSPenSeekBarChangeListner != null) {
            	mSPenSeekBarChangeListner.onStopTrackingTouch(seekbar, mSeekbarType);
            }
        }
    };
    
    /**
     * A single click steps by one. The SeekBar clamps at 0 and max, and the change listener
     * refreshes the buttons.
     */
    public final View.OnClickListener mPlusButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mSeekBar.incrementProgressBy(1);
		}

	};
   
    public final View.OnClickListener mMinusButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mSeekBar.incrementProgressBy(-1);
		}
    };
    
    /**
     * Sets the shared flag before posting, so the first RptUpdater run sees it; the touch or key
     * handler below clears it.
     */
    public final View.OnLongClickListener mPlusButtonLongClickListener = new View.OnLongClickListener() {
		public boolean onLongClick(View arg0) {
			mAutoIncrement = true;
			mPlusButtonImage.setSelected(true);
			mPlusButton.setSelected(true);
			mSeekBar.post(new RptUpdater());
			return false;
		}
	};
    
    public final View.OnLongClickListener mMinusButtonLongClickListener = new View.OnLongClickListener() {
		public boolean onLongClick(View arg0) {
			mAutoDecrement = true;
			mMinusButtonImage.setSelected(true);
			mMinusButton.setSelected(true);
			mSeekBar.post(new RptUpdater());
			return false;
		}
	};
	/**
	 * Ends a hold. It acts on release, on cancel, or when the finger leaves the button's bounds,
	 * and only while auto-increment is on. It reports the settled value, leaves the button
	 * disabled if the hold reached max, and plays the click sound. Returning false lets the
	 * button's own press handling go on.
	 */
	public final View.OnTouchListener mPlusButtonOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int act = event.getAction();
			if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL || event.getX() < 0
					|| event.getY() < 0 || event.getX() > mPlusButton.getWidth() || event.getY() > mPlusButton
					.getHeight())
					&& mAutoIncrement == true) {
				mPlusButtonImage.setSelected(false);
				mPlusButton.setSelected(false);
				mAutoIncrement = false;
				mSPenSeekBarChangeListner.onUpdate(true, mSeekBar.getProgress());
				
				// During the hold the icon was faded to 0.45 at max; this resets that alpha, then
				// applies the normal dimmed state now that the flag is clear.
				if (mSeekBar.getProgress() == mSeekBar.getMax()) {
					mPlusButtonImage.setAlpha(1.0f);
					mPlusButton.setEnabled(false);
					setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
				}
				
				mPlusButton.playSoundEffect(0);
			}
			return false;
		}
	};
	/**
	 * Counterpart of the plus handler for the minus button, with the same exit conditions and 0 as
	 * the limit.
	 */
	public final View.OnTouchListener mMinusButtonOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int act = event.getAction();
			if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL || event.getX() < 0
					|| event.getY() < 0 || event.getX() > mMinusButton.getWidth() || event.getY() > mMinusButton
					.getHeight())
					&& mAutoDecrement == true) {
				mMinusButtonImage.setSelected(false);
				mMinusButton.setSelected(false);
				mAutoDecrement = false;
				mSPenSeekBarChangeListner.onUpdate(true, mSeekBar.getProgress());

				if (mSeekBar.getProgress() == 0) {
					mMinusButtonImage.setAlpha(1.0f);
					mMinusButton.setEnabled(false);
					setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
				}
				
				mMinusButton.playSoundEffect(0);
			}
			return false;
		}
	};
	
	/**
	 * Keyboard counterpart of the touch handler: releasing Enter ends a running auto-increment,
	 * with the same max check. Every key returns false, so the default handling still happens.
	 */
	public final View.OnKeyListener mPlusButtonOnKeyListener = new View.OnKeyListener(){
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode) {
			 case KeyEvent.KEYCODE_ENTER:
			 if (event.getAction() == KeyEvent.ACTION_UP) {
				 if (mAutoIncrement) {
					 mPlusButtonImage.setSelected(false);
					 mPlusButton.setSelected(false);
					 mAutoIncrement = false;
					 mSPenSeekBarChangeListner.onUpdate(true, mSeekBar.getProgress());
					
					if (mSeekBar.getProgress() == mSeekBar.getMax()) {
						mPlusButtonImage.setAlpha(1.0f);
						mPlusButton.setEnabled(false);
						setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
					}
				}
			}
		}
		return false;
	};
	};
	/**
	 * Keyboard counterpart for the minus button: releasing Enter ends a running auto-decrement and
	 * disables the button if progress is 0.
	 */
	public final View.OnKeyListener mMinusButtonOnKeyListener = new View.OnKeyListener(){
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (keyCode) {
			 case KeyEvent.KEYCODE_ENTER:
			 if (event.getAction() == KeyEvent.ACTION_UP) {
				 if (mAutoDecrement) {
					 mMinusButtonImage.setSelected(false);
					 mMinusButton.setSelected(false);
					 mAutoDecrement = false;
					 mSPenSeekBarChangeListner.onUpdate(true, mSeekBar.getProgress());
					
					if (mSeekBar.getProgress() == 0) {
						mMinusButtonImage.setAlpha(1.0f);
						mMinusButton.setEnabled(false);
						setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
					}
				}
			}	
		}
		return false;
	};
	};
	
	/**
	 * Maps D-pad left and right to one step each, swapped when the bar is laid out right-to-left
	 * (checked only from API 23). An arrow is consumed when the bar can move or when it is not a
	 * focused key-down. At a limit it returns false, so focus can move to a neighboring view.
	 * Other keys fall through.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public final View.OnKeyListener mSeekbarKeyListner = new View.OnKeyListener() {			
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean isRtl = false;
			if (mSdkVersion >= Build.VERSION_CODES.M
					&& mSeekBar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				isRtl = true;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (isRtl) {
						if (mSeekBar.getProgress() == mSeekBar.getMax()) {
							return false;
						}
						mSeekBar.incrementProgressBy(1);
					} else {

						if (mSeekBar.getProgress() == 0) {
							return false;
						}
						mSeekBar.incrementProgressBy(-1);
					}
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (mSeekBar.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (isRtl) {
						if (mSeekBar.getProgress() == 0) {
							return false;
						}
						mSeekBar.incrementProgressBy(-1);
					} else {

						if (mSeekBar.getProgress() == mSeekBar.getMax()) {
							return false;
						}
						mSeekBar.incrementProgressBy(1);
					}
				}
				return true;
			default:
				break;
			}
			return false;
		}
	};
	/**
	 * The helpers must exist before initView, which reads every dimension through mSpenUtilLayout.
	 */
	public SPenSeekBarView(Context context, float density, SpenUtilImageLoader loader, int seekbarType) {
		super(context);
		mContext = context;
		mUtilImage = new SPenUtilImage(mContext, "", density);
		mStringUtil = new SPenUtilText(mContext);
		mSpenUtilLayout = new SpenUtilLayout(mContext);
		mSeekbarType = seekbarType;
		initView();
	}
	/**
	 * Same as the other constructor, but it replaces the progress-track drawable name before
	 * initView loads it.
	 */
	public SPenSeekBarView(Context context, float density, SpenUtilImageLoader loader, int seekbarType,
			String progressBG) {
		super(context);
		mContext = context;
		mUtilImage = new SPenUtilImage(mContext, "", density);
		mStringUtil = new SPenUtilText(mContext);
		mSpenUtilLayout = new SpenUtilLayout(mContext);
		mSeekbarType = seekbarType;
		progressBgPath = progressBG;
		initView();
	}
	/**
	 * Releases the child views' drawables and drops the references. Afterwards, unguarded methods
	 * would reach null views; only the visibility handler and the repeater check for this. A
	 * second call returns early because mUtilImage is already null.
	 */
	public void close() {
		if (mUtilImage == null) {
			return;
		}
		
		mUtilImage.unbindDrawables(mPenSeekbarTextView);
		mPenSeekbarTextView = null;
		
		mUtilImage.unbindDrawables(mMinusButtonImage);
		mMinusButtonImage = null;
		
		mUtilImage.unbindDrawables(mMinusButton);
		mMinusButton = null;
		
		mUtilImage.unbindDrawables(mPlusButtonImage);
		mPlusButtonImage = null;
		
		mUtilImage.unbindDrawables(mPlusButton);
		mPlusButton = null;
		
		mUtilImage.unbindDrawables(mSeekBar);
		mSeekBar = null;
		
		mSeekBarColor = null;
		
		mStringUtil = null;
		
		mSpenUtilLayout = null;
		
		mUtilImage = null;
	}
	/**
	 * Size returns the label text, which is already in tenths offset by the minimum. Alpha returns
	 * progress + 1 without the percent sign. Other types return an empty string.
	 */
	public String getCurrentProgress() {
		if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
			return mPenSeekbarTextView.getText().toString();
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
			return String.valueOf(mSeekBar.getProgress() + 1);
		} else {
			return "";
		}
	}
	/**
	 * The order matters: the dimensions must be read before the views are built, and the views
	 * must exist before listeners are attached and the maximum is set. Size gets no maximum here;
	 * setPenInfo computes it from the pen's size range.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void initView() {
		SEEKBAR_LAYOUT_HEIGHT = mSpenUtilLayout.getDimensionPixelSize("seekbar_layout_height");
		RIPPLE_EFFECT_OPACITY = mSpenUtilLayout.getInteger("common_ripple_effect_opacity");
		PROGRESS_TEXT_WIDTH_NORMAL = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_width_normal");
		PROGRESS_TEXT_WIDTH_BEAUTIFY = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_width_beautify");
		PROGRESS_TEXT_HEIGHT =mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_height");
		PROGRESS_TEXT_MARGIN_TOP = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_margin_top");
		PROGRESS_TEXT_SIZE = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_size");
		BUTTON_SIZE = mSpenUtilLayout.getInteger("seekbar_button_size");
		SEEKBAR_HEIGHT = mSpenUtilLayout.getDimensionPixelSize("seekbar_height");
		SEEKBAR_PADDING_SIDE = mSpenUtilLayout.getDimensionPixelSize("seekbar_padding_side");
		SEEKBAR_PADDING_TOP = mSpenUtilLayout.getDimensionPixelSize("seekbar_padding_top");
		SEEKBAR_PADDING_BOTTOM = mSpenUtilLayout.getDimensionPixelSize("seekbar_padding_bottom");
		SEEKBAR_THUMB_INSET = mSpenUtilLayout.getDimensionPixelSize("seekbar_thumb_inset");
		SEEKBAR_THUMB_OFFSET = mSpenUtilLayout.getDimensionPixelSize("seekbar_thumb_offset");
		SEEKBAR_PROGRESS_WIDTH = mSpenUtilLayout.getInteger("seekbar_progress_width");
		SEEKBAR_PROGRESS_HEIGHT_SIZE = mSpenUtilLayout.getInteger("seekbar_progress_height_size");
		SEEKBAR_PROGRESS_HEIGHT_ALPHA = mSpenUtilLayout.getInteger("seekbar_progress_height_alpha");
		mSeekbarHeight = SEEKBAR_PROGRESS_HEIGHT_SIZE;
		mSeekbar_Offset = mSpenUtilLayout.getInteger("common_seekbar_text_offset");
		PROGRESS_BAR_TEXT_CHECK_WIDTH = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_check_width");
		PROGRESS_BAR_TEXT_DELTA_POSITION_X = mSpenUtilLayout.getDimensionPixelSize("seekbar_progress_text_delta_position_x");
		
		seekbarLayout();
		setSeekbarListener();
		if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
			mSeekBar.setMax(PEN_ALPHA_MAX);
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_CURSIVE) {
			mSeekBar.setMax(BEAUTIFY_ADVANCE_CURSIVE_MAX_VALUE);
			mSeekbar_Offset = mSpenUtilLayout.getInteger("common_seekbar_text_cursive_offset");
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_SUSTENANCE) {
			mSeekBar.setMax(BEAUTIFY_ADVANCE_SUSTENANCE_MAX_VALUE);
			mSeekbar_Offset = mSpenUtilLayout.getInteger("common_seekbar_text_sustance_offset");
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_DUMMY) {
			mSeekBar.setMax(BEAUTIFY_ADVANCE_DUMMY_MAX_VALUE);
			mSeekbar_Offset = mSpenUtilLayout.getInteger("common_seekbar_text_dummy_offset");
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_MODULATION) {
			mSeekBar.setMax(BEAUTIFY_ADVANCE_MODULATION_MAX_VALUE);
			mSeekbar_Offset = mSpenUtilLayout.getInteger("common_seekbar_text_modulation_offset");
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
			mSeekBar.setMax(REMOVER_PROGRESS_MAX);
		 	mDividerLineLayout1.setVisibility(View.GONE);
		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER) {
			mSeekBar.setMax(ERASER_PROGRESS_MAX);
			setColor(SEEKBAR_COLOR);
		 	mDividerLineLayout1.setVisibility(View.GONE);
		}
		
		// Follows the app's RTL configuration on API 17 and later, which also flips the arrow
		// handling in mSeekbarKeyListner from API 23.
		Configuration config = getResources().getConfiguration();
		if (mSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
	}
	
	/**
	 * When the view is shown, the label position is recomputed in a runnable posted to the label,
	 * so it uses thumb bounds from after layout. The runnable checks the fields again, since
	 * close() may have run in between.
	 */
	@Override
	public void onVisibilityChanged(View view, int visibility) {
		try {
			if (visibility == View.VISIBLE && mPenSeekbarTextView != null && mSeekBar != null) {
				mPenSeekbarTextView.post(new Runnable(){
	
					@Override
					public void run() {
						if(mUtilImage != null && mPenSeekbarTextView != null){
							Paint p = new Paint();
							float mTextWidth = p
									.measureText(mPenSeekbarTextView.getText().toString());
							int deltaPos_x = (mUtilImage.getIntValueAppliedDensity(mTextWidth) > PROGRESS_BAR_TEXT_CHECK_WIDTH) ? PROGRESS_BAR_TEXT_DELTA_POSITION_X : 0;
							mPenSeekbarTextView.setX(getThumbCentralX() + mSeekbar_Offset - deltaPos_x);
						}
					}
				});
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		super.onVisibilityChanged(view, visibility);
	}
	
	/**
	 * Label anchor: half the thumb offset plus the center of the thumb's bounds. With an offset of
	 * 10 and a center of 150.5, it returns (int) 155.5 = 155. Below API 16, getThumb is not
	 * available, so the colored thumb layer's bounds are used. It returns 0 when neither is
	 * available.
	 */
	private int getThumbCentralX() {
		if (mSeekBar != null) {
			if (mSdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
				if (thumbColorDrawable == null) {
					return 0;
				} else {
					float thumbposition;
					thumbposition = ((float) mSeekBar.getThumbOffset() / 2 + thumbColorDrawable.getBounds().exactCenterX());
					return (int) thumbposition;
				}
			} else {
				float thumbposition;
				thumbposition = ((float) mSeekBar.getThumbOffset() / 2 + mSeekBar.getThumb().getBounds().exactCenterX());
				return (int) thumbposition;
			}
		}
		return 0;
	}
	/**
	 * Styles the SeekBar at child index 3. It builds a layered thumb and a bordered fill clipped
	 * by progress over a background image, forces the track height through reflection, adds a
	 * ripple background and a touch listener. The GradientDrawable passed in is the one setColor
	 * later recolors.
	 */
	private SeekBar penSeekbar(GradientDrawable seekbar) {
		SeekBar buttonSeekBar = (SeekBar) seekbarLayout.getChildAt(3);
		buttonSeekBar.setMinimumHeight(SEEKBAR_HEIGHT);
		buttonSeekBar.setPadding(SEEKBAR_PADDING_SIDE, SEEKBAR_PADDING_TOP,
							SEEKBAR_PADDING_SIDE, SEEKBAR_PADDING_BOTTOM);

		thumbColorDrawable = new InsetDrawable(mUtilImage.setDrawableImg(thumbBgPath),
												SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET,
												SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);
		InsetDrawable thumbImageDrawable = new InsetDrawable(mUtilImage.setDrawableImg(thumbBgLinePath),
															SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET,
															SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);
		// Below API 22, an oval sized to the bar height goes under the two thumb images. From API
		// 23, the color layer has no inset of its own and the LayerDrawable applies the inset. API
		// 22 uses the two inset images as they are.
		LayerDrawable barDrawable = null;
		if (mSdkVersion < Build.VERSION_CODES.LOLLIPOP_MR1) {
			ShapeDrawable ovalDrawable = new ShapeDrawable(new OvalShape());
			ovalDrawable.setIntrinsicWidth(SEEKBAR_HEIGHT);
			ovalDrawable.setIntrinsicHeight(SEEKBAR_HEIGHT);
			InsetDrawable ovalDrawable2 = new InsetDrawable(ovalDrawable, 
								SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);
			barDrawable = new LayerDrawable(new Drawable[] {ovalDrawable2,
													thumbColorDrawable, thumbImageDrawable });
		} else {
			if (mSdkVersion >= Build.VERSION_CODES.M) {
				thumbColorDrawable = new InsetDrawable(
						mUtilImage.setDrawableImg(thumbBgPath), 0, 0, 0, 0);
				
				barDrawable = new LayerDrawable(new Drawable[] {thumbColorDrawable, thumbImageDrawable });
				barDrawable.setLayerInset(0, SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET,
													SEEKBAR_THUMB_INSET, SEEKBAR_THUMB_INSET);
			} else {
				barDrawable = new LayerDrawable(new Drawable[] {thumbColorDrawable, thumbImageDrawable });
			} 
		}
		buttonSeekBar.setThumb(barDrawable);
		buttonSeekBar.setThumbOffset(SEEKBAR_THUMB_OFFSET);

		// The fill starts transparent with a thin border, and setColor fills it. The ClipDrawable
		// shows it from the left in proportion to progress, drawn above the background.
		seekbar.setColor(Color.TRANSPARENT);
		
		seekbar.setStroke(1, Color.parseColor("#b4bcc0"));
		
		ClipDrawable fillDrawable = new ClipDrawable(seekbar, Gravity.LEFT,
																ClipDrawable.HORIZONTAL);
		// The alpha track uses a sized background image and the alpha height; the other types use
		// the image at its own size and the size height.
		if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
			bgDrawable = mUtilImage.setDrawableImg(progressBgPath, SEEKBAR_PROGRESS_WIDTH, SEEKBAR_PROGRESS_HEIGHT_ALPHA);
			mSeekbarHeight = SEEKBAR_PROGRESS_HEIGHT_ALPHA;
		} else {
			mSeekbarHeight = SEEKBAR_PROGRESS_HEIGHT_SIZE;
			bgDrawable = mUtilImage.setDrawableImg(progressBgPath);
		}
		
		final InsetDrawable inset = new InsetDrawable(bgDrawable, 0, 0, 0, 0);
		
		// The private mMinHeight and mMaxHeight fields of ProgressBar are both set by reflection
		// to the density-scaled track height. If a field is missing, the bar keeps its default
		// height and the exception is only printed.
		Field jMinHeight = null;
		Field jMaxHeight = null;
				
		try {
			jMinHeight = ProgressBar.class.getDeclaredField("mMinHeight");
			jMinHeight.setAccessible(true);
			jMaxHeight = ProgressBar.class.getDeclaredField("mMaxHeight");
			jMaxHeight.setAccessible(true);
			try {
				jMinHeight.setInt(buttonSeekBar, mUtilImage.getIntValueAppliedDensity(mSeekbarHeight));
				jMaxHeight.setInt(buttonSeekBar, mUtilImage.getIntValueAppliedDensity(mSeekbarHeight));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		LayerDrawable progressDrawable = new LayerDrawable(new Drawable[] {inset,
																	fillDrawable });

		buttonSeekBar.setProgressDrawable(progressDrawable);
		// From API 21, setSplitTrack(false) is called reflectively so the track is drawn without a
		// gap around the thumb; any failure is only printed. A ripple then gives touch feedback.
		if (mSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			Class<?>[] paramTypes = { boolean.class };
			Method setSplitTrack = null;
			try {
				setSplitTrack = AbsSeekBar.class.getMethod(
						"setSplitTrack", paramTypes);
				try {
					setSplitTrack.invoke(buttonSeekBar, false);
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

			ColorStateList pressedColor = mUtilImage.getColorStateList(
											Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0));
			RippleDrawable drawableRipple = new RippleDrawable(pressedColor, null, null);

			buttonSeekBar.setBackground(drawableRipple);
		}
		
		// Marks the bar selected while it is pressed. On touch-down of an alpha bar for a pen
		// other than the highlighter, it reapplies the cached alpha through this class's int
		// setAlpha, which changes the track background, not the view's opacity. Returning true for
		// touch-down keeps that event from SeekBar's own handler; later events return false and
		// reach it.
		buttonSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					buttonSeekBar.setSelected(true);
					
					if (!mPenName.equals(HIGHLIGHT_PEN_NAME) && mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
						setAlpha(mPenAlpha);
					}
					return true;
				case MotionEvent.ACTION_UP:
					buttonSeekBar.setSelected(false);
					break;
				case MotionEvent.ACTION_CANCEL:
					buttonSeekBar.setSelected(false);
					break;
				}
				return false;
			}
			
		});
		return buttonSeekBar;
	}
	/**
	 * Inflates the named layout and binds the children by index: 0 is the label, 1 the minus
	 * group, 2 the plus group, 3 the SeekBar, 4 and 5 the dividers. Each group holds an icon at 0
	 * and a button at 1, so reordering the layout breaks these casts.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void seekbarLayout() {
		seekbarLayout = (RelativeLayout) mSpenUtilLayout.getLayout("setting_seekbar_layout_v40");
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.MATCH_PARENT, SEEKBAR_LAYOUT_HEIGHT);
		seekbarLayout.setLayoutParams(params);

		RelativeLayout plusLayout = (RelativeLayout) seekbarLayout.getChildAt(2);
		mPlusButtonImage = (ImageView) plusLayout.getChildAt(0);
		mPlusButton = (Button) plusLayout.getChildAt(1);

		// A transparent circle set as the background of both button groups from API 21.
		ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
		circleDrawable.getPaint().setColor(Color.TRANSPARENT);
		// From API 21 the icon is tinted with a color filter and the button gets a ripple.
		// Earlier, a selector image is the button background and the icon is brought in front of
		// the button.
		if (mSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			mPlusButtonImage.setImageDrawable(
										mUtilImage.setDrawableImg(plusCtrlPath, BUTTON_SIZE, BUTTON_SIZE));
			
			mPlusButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(
					Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
			plusLayout.setBackground(circleDrawable);
			setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);
		} else {
			mPlusButtonImage.setImageDrawable(
										mUtilImage.setDrawableImg(plusBgPath, BUTTON_SIZE, BUTTON_SIZE));
			
			mPlusButtonImage.bringToFront();
			
			mPlusButton.setBackgroundColor(Color.TRANSPARENT);
			mUtilImage.setViewBackground(mPlusButton, mUtilImage.setDrawableImg("snote_popup_progress_btn_selector"));
		}
		
		RelativeLayout minusLayout = (RelativeLayout) seekbarLayout.getChildAt(1);
		mMinusButtonImage = (ImageView) minusLayout.getChildAt(0);
		mMinusButton = (Button) minusLayout.getChildAt(1);

		// Spoken names for the two buttons depend on the type: thick/thin, opaque/transparent,
		// large/small, or plus/minus.
		if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
			mPlusButton.setContentDescription(mStringUtil.setString("string_thick"));
			mMinusButton.setContentDescription(mStringUtil.setString("string_thin"));
		}else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
			mPlusButton.setContentDescription(mStringUtil.setString("string_opaque"));
			mMinusButton.setContentDescription(mStringUtil.setString("string_transparent"));
		}else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ERASER || mSeekbarType == SPEN_SEEKBAR_TYPE_REMOVER) {
			mPlusButton.setContentDescription(mStringUtil.setString("string_large"));
			mMinusButton.setContentDescription(mStringUtil.setString("string_small"));
		} else {
			mPlusButton.setContentDescription(mStringUtil.setString("string_plus"));
			mMinusButton.setContentDescription(mStringUtil.setString("string_minus"));
		}
		
		if (mSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			mMinusButtonImage.setImageDrawable(mUtilImage.setDrawableImg(minusCtrlPath, BUTTON_SIZE, BUTTON_SIZE));
			mMinusButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(RIPPLE_EFFECT_OPACITY, 0, 0, 0)), null, null));
			minusLayout.setBackground(circleDrawable);
			setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);
		} else {
			mMinusButtonImage.setImageDrawable(
										mUtilImage.setDrawableImg(minusBgPath, BUTTON_SIZE, BUTTON_SIZE));
			
			mMinusButtonImage.bringToFront();
			
			mMinusButton.setBackgroundColor(Color.TRANSPARENT);
			mUtilImage.setViewBackground(mMinusButton, mUtilImage.setDrawableImg("snote_popup_progress_btn_selector"));
		}
		
		// Runs after the buttons are bound. The GradientDrawable kept here is the fill that
		// setColor recolors.
		mSeekBarColor = new GradientDrawable();
		mSeekBar = penSeekbar(mSeekBarColor);
				
		mPenSeekbarTextView = (TextView) seekbarLayout.getChildAt(0);
		mPenSeekbarTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		mPenSeekbarTextView.setTextColor(Color.rgb(86, 87, 91));
		
		RelativeLayout.LayoutParams textviewParams;
		mPenSeekbarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PROGRESS_TEXT_SIZE);
		
		// Beautify types (positive codes) get a wider, wrap-height label; the others get a fixed
		// box, and the size type also shows the second divider.
		if (mSeekbarType > 0) {
			mPenSeekbarTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			textviewParams = new RelativeLayout.LayoutParams(PROGRESS_TEXT_WIDTH_BEAUTIFY,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		} else {
			mPenSeekbarTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			textviewParams = new RelativeLayout.LayoutParams(PROGRESS_TEXT_WIDTH_NORMAL,
					PROGRESS_TEXT_HEIGHT);
			if (mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE) {
				RelativeLayout dividerLayout2 = (RelativeLayout) seekbarLayout.getChildAt(5);
				dividerLayout2.setVisibility(View.VISIBLE);
			}
		}
		mDividerLineLayout1 = (RelativeLayout) seekbarLayout.getChildAt(4);
		textviewParams.addRule(ALIGN_BASELINE);
		mPenSeekbarTextView.setIncludeFontPadding(false);
		mPenSeekbarTextView.setLayoutParams(textviewParams);

		// The button groups are brought to the front, so they are drawn above the SeekBar and
		// label and get touches before them.
		plusLayout.bringToFront();
		minusLayout.bringToFront();
		addView(seekbarLayout);
	}

	/**
	 * From API 21 the icon is tinted with the given color. Earlier, only dim versus not dim
	 * matters, mapped to an alpha of 0.45 or 1.
	 */
	private void setButtonColorState(ImageView imageView, int colorState) {
		if (mSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			imageView.setColorFilter(colorState, PorterDuff.Mode.SRC_ATOP);
		} else {
			if (colorState == BUTTON_COLOR_DIM) {
				imageView.setAlpha(0.45f);
			} else {
				imageView.setAlpha(1.0f);
			}
		}
	}

	/**
	 * Attaches the handlers defined above; it must follow seekbarLayout, which creates the views.
	 */
	private void setSeekbarListener() {
		if (mSeekBar != null) {
			mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
			mSeekBar.setOnKeyListener(mSeekbarKeyListner);
		}
		
		if (mPlusButton != null) {
			mPlusButton.setOnClickListener(mPlusButtonClickListener);
			mPlusButton.setOnLongClickListener(mPlusButtonLongClickListener);
			mPlusButton.setOnTouchListener(mPlusButtonOnTouchListener);
			mPlusButton.setOnKeyListener(mPlusButtonOnKeyListener);
		}
		
		if (mMinusButton != null) {
			mMinusButton.setOnClickListener(mMinusButtonClickListener);
			mMinusButton.setOnLongClickListener(mMinusButtonLongClickListener);
			mMinusButton.setOnTouchListener(mMinusButtonOnTouchListener);
			mMinusButton.setOnKeyListener(mMinusButtonOnKeyListener);
		}
	}
	/**
	 * Overloads View.setAlpha(float): it sets the track background drawable's alpha from 0 to 255,
	 * not the view's opacity. bgDrawable exists only after penSeekbar has run.
	 */
	public void setAlpha(int alpha) {
		bgDrawable.setAlpha(alpha);
	}
	/**
	 * mutate() gives the thumb drawable its own state, so the tint does not spread to other
	 * drawables loaded from the same resource.
	 */
	public void setColor(int color) {
		thumbColorDrawable.mutate();
		thumbColorDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		mSeekBarColor.setColor(color);
	}
	/**
	 * Enabling restores the accent color, shows and moves the label, and sets each button from the
	 * current progress, clearing a running flag at an end. Disabling greys the bar, disables both
	 * buttons and hides the label. isSeekbarEnable is stored last and stops onProgressChanged from
	 * re-enabling the buttons while the bar is disabled.
	 */
	public void setEnableSeekbar(boolean isEnabled) { 
		if (isEnabled) {
			setColor(SEEKBAR_COLOR);
			mSeekBar.setEnabled(true);
			mPenSeekbarTextView.setVisibility(View.VISIBLE);
			Paint p = new Paint();
			float mTextWidth = p.measureText(mPenSeekbarTextView
					.getText().toString());
			int deltaPos_x = (mUtilImage.getIntValueAppliedDensity(mTextWidth) > PROGRESS_BAR_TEXT_CHECK_WIDTH) ? PROGRESS_BAR_TEXT_DELTA_POSITION_X : 0;
			mPenSeekbarTextView.setX(getThumbCentralX() + mSeekbar_Offset - deltaPos_x);
			mPenSeekbarTextView.setY(PROGRESS_TEXT_MARGIN_TOP);
			if (mSeekBar.getProgress() == mSeekBar.getMax()) {
				mPlusButton.setSelected(false);
				mPlusButtonImage.setSelected(false);
				mPlusButton.setEnabled(false);
				setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
				if (mAutoIncrement) {
					mAutoIncrement = false;
				}
			} else {
				mPlusButton.setEnabled(true);
				setButtonColorState(mPlusButtonImage, BUTTON_COLOR_NORMAL);
			}
			if (mSeekBar.getProgress() == 0) {
				mMinusButtonImage.setSelected(false);
				mMinusButton.setSelected(false);
				mMinusButton.setEnabled(false);
				setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
				if (mAutoDecrement) {
					mAutoDecrement = false;
				}
			} else {
				mMinusButton.setEnabled(true);
				setButtonColorState(mMinusButtonImage, BUTTON_COLOR_NORMAL);
			}
		} else {
			setColor(SEEKBAR_COLOR_DIM);
			mSeekBar.setEnabled(false);
			mPlusButton.setEnabled(false);
			setButtonColorState(mPlusButtonImage, BUTTON_COLOR_DIM);
			mMinusButton.setEnabled(false);
			setButtonColorState(mMinusButtonImage, BUTTON_COLOR_DIM);
			mPenSeekbarTextView.setVisibility(View.GONE);
		}
		isSeekbarEnable = isEnabled;
	}
	/**
	 * Loads a pen's state. The size range is stored in tenths: a minimum of 0.5 and a maximum of
	 * 4.0 give a max of 35. Size 12 on a 1440 canvas becomes 12 * 360 / 1440 = 3.0, so progress is
	 * (3.0 - 0.5) * 10 = 25. The size bar is tinted with the pen color made opaque.
	 */
	public void setPenInfo(SpenSettingPenInfo penInfo, float maxPensize, float minPensize, int canvasSize) {
		mMaxPensize = maxPensize;
		mMinPensize = minPensize;
		mCanvasSize = canvasSize;
		mPenName = penInfo.name;
		float penSize = penInfo.size;
		
		if(mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE){
			mSeekBar.setMax(Math.round((mMaxPensize - mMinPensize) * 10));
			int progress = Math.round((penSize * SCREEN_UNIT / mCanvasSize - mMinPensize) * 10);
			mSeekBar.setProgress(progress);
			setColor(0xFF000000 | (penInfo.color & 0x00FFFFFF));

		} else if (mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA) {
			// Alpha comes from the top byte of the color and maps 0..255 onto 0..99. For example,
			// 128 gives round(128 / 255 * 99) = round(49.69) = 50, which is shown as 51%.
			mPenAlpha = (((penInfo.color) >> 24) & (0xFF));
			mSeekBar.setProgress(Math.round(mPenAlpha / 255f * 99f));
			setColor(penInfo.color);
			setAlpha(mPenAlpha);
			// The divider is hidden for the magic pen and shown for every other pen.
			if (MAGIC_PEN_NAME.equals(mPenName)) {
				mDividerLineLayout1.setVisibility(View.GONE);
			} else {
				mDividerLineLayout1.setVisibility(View.VISIBLE);
			}			
		}
		
		// The label is written here explicitly because SeekBar does not call onProgressChanged
		// when setProgress receives the value it already has.
		if(mSeekbarType == SPEN_SEEKBAR_TYPE_SIZE){
			mPenSeekbarTextView.setText(String.format("%d", mSeekBar.getProgress() + Math.round(mMinPensize * 10)));
		}else if(mSeekbarType == SPEN_SEEKBAR_TYPE_ALPHA){
			mPenSeekbarTextView.setText(String.format("%d", mSeekBar.getProgress() + 1 ) + "%");
		}
	}
	/**
	 * SeekBar clamps the value to 0..max. A changed value goes through onProgressChanged with
	 * isChanged false, which reports onUpdate(true).
	 */
	public void setProgress(int progress) {
		mSeekBar.setProgress(progress);
	}
	/**
	 * Replaces any earlier listener; each view holds one.
	 */
	public void setSPenSeekBarChangeListener(SPenSeekBarChangeListner listner) {
		mSPenSeekBarChangeListner = listner;
	}
	/**
	 * Shows this text until the next progress change rewrites the label.
	 */
	public void setText(String text) {
		mPenSeekbarTextView.setText(text);
	}
}
