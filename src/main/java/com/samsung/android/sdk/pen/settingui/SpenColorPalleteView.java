/*
 * Shows a two-page color palette over an inflated layout whose children are found by position:
 * child 0 is the back arrow, 1 to 10 the color buttons in two rows of five, 11 the next arrow, 12
 * the selection cursor and 13 the focus cursor. Buttons 0 to 7 show colors from whichever of two
 * eight-color tables is current; button 8 is the gradient and 9 the picker. The constructor must
 * run initView, which loads and paints the tables, before setListener and setColor, because both
 * read the buttons. Input listeners move the focus cursor, and a click goes through
 * performColorClick to the OnColorChangedListener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.util.HashMap;

public class SpenColorPalleteView extends RelativeLayout {
	/**
	 * Arrow image size, read from integer resources in the constructor before initView uses it for
	 * both arrow drawables.
	 */
	public int NEXT_BUTTON_WIDTH;
	public int NEXT_BUTTON_HEIGHT;
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;
	public static final int BUTTON_COLOR_NORMAL = 0xff888888;
	/**
	 * Same grey as BUTTON_COLOR_NORMAL but with alpha 0x4d, used to tint an arrow that is
	 * disabled.
	 */
	public static final int BUTTON_COLOR_DIM = 0x4d888888;
	
	public static final String mNextStringPath = "snote_color_palette_arrow_next";
	public static final String mPreviousStringPath = "snote_color_palette_arrow_previous";

	public static final String mColorSpoidStringPath = "snote_color_spoid_sdk4";
	public static final String mColorSpoidDimStringPath = "snote_color_spoid_dim_sdk4";
	public static final String mColorGradientStringPath = "snote_color_gradient";

	public static final String mColorSelectedStringPath = "snote_color_select";
	public static final String mColorFocusStringPath = "snote_color_focus";

	public RelativeLayout mTotalLayout;
	public OnColorChangedListener mColorChangedListener;

	/**
	 * Two rows of eight ARGB colors, indexed [table][item]; filled by initColorTable from
	 * typed-array resources.
	 */
	public int[][] mColorTableSet = null;
	/**
	 * Sized for ten buttons per table, but only items 0 to 7 are read, as string resource names
	 * passed to mUtilText.setString.
	 */
	public String[][] mColorTableSetStringName = null;
	/**
	 * Spoken descriptions per [table][button]; rebuilt by setColorContentDescritionTableSet and
	 * copied onto the buttons by setColorTable.
	 */
	public String[][] mColorContentDescritionTableSet = null;
	
	public View mColorSelectedCursor;
	public View mColorFocusedCursor;
	public Button mBackButton;
	public Button mNextButton;
	public ImageView mBackButtonImage;
	public ImageView mNextButtonImage;

	public RelativeLayout[] mColorButtons;
	/**
	 * Maps a color value to its display name across both tables; if the same color occurs in both,
	 * the second table's name is kept because it is put last.
	 */
	public HashMap<Integer, String> mColorDescriptionMap;
	
	/**
	 * mCurrentTable is the table on screen, while mSelectedTable is the table the last chosen
	 * color came from; setColorTable compares them to decide whether the selection cursor shows.
	 */
	public int mCurrentTable = 0;
	public int mSelectedTable = 0;
	/**
	 * Button index under the selection cursor, 0 to 8; performColorClick never stores 9, because
	 * the picker button does not move the selection.
	 */
	public int mSelectedItemIndex = 0;
	/**
	 * Starts as opaque black; setColor replaces it with the caller's color with alpha forced to
	 * 0xff.
	 */
	public int mCurrentColor = 0xff000000;
	public String mCurrentColorDescrition = "";

	public boolean isTalkbackEnable = false;

	public static final int COLOR_ITEM_NUM_MAX = 8;
	public static final int COLOR_BUTTON_MAX = 10;
	public static final int COLOR_TABLE_NUM = 2;

	public static final int IB_PREVIOUS_COLOR_BUTTON_ID = 12071001;
	public static final int IB_NEXT_COLOR_BUTTON_ID = 12071002;
	public static final int IB_COLOR_BUTTON_ID = 12071003;

	public static final String COLOR_PALETTE_LAYOUT_VERSION = "setting_color_palette_layout_v41";

	public SPenUtilImage mUtilImage;
	public SpenUtilLayout mUtilLayout;
	public SPenUtilText mUtilText;
	public SpenUtilTypedArray mUtilTypedArray;
	public final String mCustom_imagepath;
	
	/**
	 * path is the custom image location given to SPenUtilImage; color is the starting color,
	 * matched against the tables by setColor at the end.
	 */
	public SpenColorPalleteView(Context context, String path, int color) {
		super(context);
		mCustom_imagepath = path;
		mUtilImage = new SPenUtilImage(context, mCustom_imagepath, 1.0f);
		mUtilLayout = new SpenUtilLayout(context);
		mUtilText = new SPenUtilText(context);
		mUtilTypedArray = new SpenUtilTypedArray(context);

		NEXT_BUTTON_WIDTH = mUtilLayout.getInteger("color_pallete_next_image_width");
		NEXT_BUTTON_HEIGHT = mUtilLayout.getInteger("color_pallete_next_image_height");

		initView();
		setListener();
		setColor(color);
	}

	public void setMontblancColorPalette(boolean isMontblancTable) {
		// no implement.
	}

	private void initColorTable() {
		// Both tables are allocated before any resource is read, so setColorArray fills existing
		// rows of length eight.
		mColorTableSet = new int[SpenColorPalleteView.COLOR_TABLE_NUM][SpenColorPalleteView.COLOR_ITEM_NUM_MAX];

		for (int tableIdx = 0; tableIdx < mColorTableSet.length; tableIdx++) {
			// Resource names take a 1-based suffix, so table 0 reads
			// "spen_setting_v40_color_table_1" and table 1 reads "..._2".
			mUtilTypedArray.setColorArray(mColorTableSet[tableIdx],
										  "spen_setting_v40_color_table_" + Integer.valueOf(tableIdx + 1).toString());
		}

		mColorTableSetStringName = new String[SpenColorPalleteView.COLOR_TABLE_NUM][SpenColorPalleteView.COLOR_BUTTON_MAX];
		mColorContentDescritionTableSet = new String[SpenColorPalleteView.COLOR_TABLE_NUM][SpenColorPalleteView.COLOR_BUTTON_MAX];
		for (int tableIdx = 0; tableIdx < mColorTableSetStringName.length; tableIdx++) {
			mUtilTypedArray.setStringArray(mColorTableSetStringName[tableIdx],
										   "spen_setting_v40_color_table_string_" + Integer.valueOf(tableIdx + 1).toString());
		}
		mColorDescriptionMap = new HashMap<Integer, String>();
		for (int tableIdx = 0; tableIdx < SpenColorPalleteView.COLOR_TABLE_NUM; tableIdx++) {
			for (int itemIdx = 0; itemIdx < SpenColorPalleteView.COLOR_ITEM_NUM_MAX; itemIdx++) {
				// Keys are the raw table colors, so getColorDescription only finds a name when
				// given the exact ARGB value from a table.
				mColorDescriptionMap.put(mColorTableSet[tableIdx][itemIdx],
										 mUtilText.setString(mColorTableSetStringName[tableIdx][itemIdx]));
			}
		}
		// Paints buttons 0 to 7 with table 0; the description table is still empty here and is
		// filled later by setColor.
		setColorTable();
	}

	private void initView() {
		mTotalLayout = (RelativeLayout) mUtilLayout.getLayout(COLOR_PALETTE_LAYOUT_VERSION);
		mTotalLayout.setBackgroundColor(Color.TRANSPARENT);

		// force left-to-right layout
		if (SDK_VERSION >= 17) {
			// Keeps the arrows and the button grid in left-to-right order on right-to-left
			// locales, matching the left and right focus links set below.
			this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
		}
		mColorButtons = new RelativeLayout[COLOR_BUTTON_MAX];

		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		// A transparent oval used as the arrow groups' background on newer platforms, so only the
		// ripple is visible.
		circle.getPaint().setColor(Color.TRANSPARENT);

		RelativeLayout backPalette = (RelativeLayout) mTotalLayout.getChildAt(0);
		mBackButtonImage = (ImageView) backPalette.getChildAt(0);
		mBackButton = (Button) backPalette.getChildAt(1);

		// The palette opens on table 0, so the back arrow starts disabled and dimmed, while the
		// next arrow below starts enabled at normal tint.
		mBackButton.setEnabled(false);
		mBackButtonImage.setImageDrawable(mUtilImage.setDrawableImg(mPreviousStringPath,
													NEXT_BUTTON_WIDTH, NEXT_BUTTON_HEIGHT));
		if (SDK_VERSION > 19) {
			// The ripple color is black at alpha 0x29 with no content or mask layer, so only press
			// feedback is drawn.
			mBackButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(0x29, 0x00, 0x00, 0x00)), null, null));
			backPalette.setBackground(circle);
		}
		mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
		mBackButton.setContentDescription(mUtilText.setString("string_previous") + " "
				+ mUtilText.setString("string_color") + " " + mUtilText.setString("string_color_set"));
		mBackButton.setId(IB_PREVIOUS_COLOR_BUTTON_ID);
		// Right from the back arrow moves focus to button 0, the first button of the top row.
		mBackButton.setNextFocusRightId(IB_COLOR_BUTTON_ID);

		RelativeLayout nextPalette = (RelativeLayout) mTotalLayout.getChildAt(11);
		mNextButtonImage = (ImageView) nextPalette.getChildAt(0);
		mNextButton = (Button) nextPalette.getChildAt(1);

		mNextButtonImage.setImageDrawable(mUtilImage.setDrawableImg(mNextStringPath,
													NEXT_BUTTON_WIDTH, NEXT_BUTTON_HEIGHT));
		if (SDK_VERSION > 19) {
			mNextButton.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(0x29, 0x00, 0x00, 0x00)), null, null));
			nextPalette.setBackground(circle);
		}
		mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
		mNextButton.setContentDescription(mUtilText.setString("string_next") + " "
				+ mUtilText.setString("string_color") + " " + mUtilText.setString("string_color_set"));
		mNextButton.setId(IB_NEXT_COLOR_BUTTON_ID);
		// Left from the next arrow moves focus to button 4, the last button of the top row.
		mNextButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + 4);

		// selection and focus cursor views.
		mColorSelectedCursor = mTotalLayout.getChildAt(12);
		mUtilImage.setViewBackground(mColorSelectedCursor, mUtilImage.setDrawableImg(mColorSelectedStringPath));

		mColorFocusedCursor = mTotalLayout.getChildAt(13);
		mUtilImage.setViewBackground(mColorFocusedCursor, mUtilImage.setDrawableImg(mColorFocusStringPath));

		for (int buttonIdx = 0; buttonIdx < SpenColorPalleteView.COLOR_BUTTON_MAX; buttonIdx++) {
			RelativeLayout colorButton = (RelativeLayout) mTotalLayout.getChildAt(buttonIdx + 1);
			// Button ids run from IB_COLOR_BUTTON_ID upward by index, which the focus links below
			// rely on; for example button 7 gets id 12071010.
			colorButton.setId(IB_COLOR_BUTTON_ID + buttonIdx);

			// Buttons 0 and 5 start each row, so left goes to the back arrow; buttons 4 and 9 end
			// each row, so right goes to the next arrow.
			if (buttonIdx == 0 || buttonIdx == 5) {
				colorButton.setNextFocusLeftId(IB_PREVIOUS_COLOR_BUTTON_ID);
				colorButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + (buttonIdx + 1));
			}
			else if (buttonIdx == 4 || buttonIdx == 9) {
				colorButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + (buttonIdx - 1));
				colorButton.setNextFocusRightId(IB_NEXT_COLOR_BUTTON_ID);
			}
			else {
				colorButton.setNextFocusLeftId(IB_COLOR_BUTTON_ID + (buttonIdx - 1));
				colorButton.setNextFocusRightId(IB_COLOR_BUTTON_ID + (buttonIdx + 1));
			}
			// Top-row buttons link down by five and bottom-row buttons link up by five; for
			// example button 2 goes down to 7 and button 7 goes up to 2.
			if (buttonIdx < 5) {
				colorButton.setNextFocusDownId(IB_COLOR_BUTTON_ID + (buttonIdx + 5));
			}
			else {
				colorButton.setNextFocusUpId(IB_COLOR_BUTTON_ID + (buttonIdx - 5));
			}

			if (SDK_VERSION > 19) {
				// The gradient button keeps its gradient image as the ripple content layer.
				if (buttonIdx == 8) {
					colorButton.getChildAt(0).setBackground(
							new RippleDrawable(mUtilImage.getColorStateList(Color.argb(0x29, 0x00, 0x00, 0x00)),
													mUtilImage.setDrawableImg(mColorGradientStringPath), null));
				}
				else if (buttonIdx == 9) {
					// For the picker, only the pressed state gives the translucent ripple color;
					// focused and the other states map to transparent.
					int[][] states = new int[][] {
							new int[] { android.R.attr.state_pressed  },
							new int[] { android.R.attr.state_focused  },
							new int[] { -android.R.attr.state_pressed },
							new int[] { -android.R.attr.state_focused }
					};
					int[] colors = new int[] {
							Color.argb(0x29, 0x00, 0x00, 0x00),
							Color.TRANSPARENT,
							Color.TRANSPARENT,
							Color.TRANSPARENT
					};
					ColorStateList materialColorList = new ColorStateList(states, colors);
					colorButton.getChildAt(0).setBackground(
							new RippleDrawable(materialColorList, mUtilImage.setDrawableImg(mColorSpoidStringPath), null));
				}
				else {
					// Layer 0 of this ripple is the circle drawable that setColorTable later casts
					// to GradientDrawable and recolors.
					colorButton.getChildAt(0).setBackground(
							new RippleDrawable(mUtilImage.getColorStateList(Color.argb(0x29, 0x00, 0x00, 0x00)),
													mUtilImage.setDrawableImg("color_circle_shape"), null));
				}
			}else {
				if (buttonIdx == 8) {
					mUtilImage.setViewBackground(colorButton.getChildAt(0), mUtilImage.setDrawableImg(mColorGradientStringPath));
				} else if (buttonIdx == 9) {
					mUtilImage.setViewBackground(colorButton.getChildAt(0), mUtilImage.setDrawableImg(mColorSpoidStringPath));
				} else {
					mUtilImage.setViewBackground(colorButton.getChildAt(0), 
							mUtilImage.setDrawableImg("color_circle_shape"));
				}
			}
			mColorButtons[buttonIdx] = colorButton;
		}
		// initColorTable runs after the button loop because its call to setColorTable reads
		// mColorButtons.
		initColorTable();
		addView(mTotalLayout);
	}

	public final View.OnHoverListener mColorButtonHoverListener = new View.OnHoverListener() {
		/** implements OnHoverListener interface to check focus for talkback */
		@Override
		public boolean onHover(View v, MotionEvent evt) {
			// Only with talkback on does hovering move the focus cursor; false is returned either
			// way so the hover still reaches the view.
			if (isTalkbackEnable) {
				if (mColorFocusedCursor == null) {
					return false;
				}
				if (evt.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
					RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

					RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams)mColorFocusedCursor.getLayoutParams();
					// The cursor is placed by copying the button's left and top margins, so both
					// share the same RelativeLayout parent and margin-based positioning.
					cursorParams.leftMargin = buttonParams.leftMargin;
					cursorParams.topMargin = buttonParams.topMargin;
					mColorFocusedCursor.setVisibility(View.VISIBLE);
					mColorFocusedCursor.setLayoutParams(cursorParams);
				}
				else if (evt.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			}
			return false;
		}
	};

	public final View.OnKeyListener mColorKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Only the key-down of DPAD center or Enter counts as a click and is consumed;
				// every other key falls through.
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
					performColorClick(v);
					return true;
				}
			}
			return false;
		}
	};

	public final View.OnTouchListener mColorTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// Touch events are always consumed, so a click is detected here rather than by an
			// OnClickListener.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

				RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams)mColorFocusedCursor.getLayoutParams();
				cursorParams.leftMargin = buttonParams.leftMargin;
				cursorParams.topMargin = buttonParams.topMargin;
				mColorFocusedCursor.setVisibility(View.VISIBLE);
				mColorFocusedCursor.setLayoutParams(cursorParams);
			}
			else if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// Dragging out of the button hides the focus cursor, but the click is decided only
				// by where the finger lifts.
				if (e.getX() < 0 || e.getX() > v.getWidth() || 
						e.getY() < 0 || e.getY() > v.getHeight()) {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			}
			else if (e.getAction() == MotionEvent.ACTION_UP || 
					e.getAction() == MotionEvent.ACTION_CANCEL) {
				mColorFocusedCursor.setVisibility(View.GONE);
				// A click needs ACTION_UP strictly inside the bounds; a lift exactly on the edge
				// or a cancel does not select.
				if (e.getAction() == MotionEvent.ACTION_UP &&
					e.getX() > 0 && e.getX() < v.getWidth() && 
					e.getY() > 0 && e.getY() < v.getHeight()) {
					performColorClick(v);
				}
			}
			return true;
		}
	};

	public final View.OnFocusChangeListener mColorFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (mColorFocusedCursor == null) {
				return;
			}
			if (hasFocus) {
				RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) v.getLayoutParams();

				RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams)mColorFocusedCursor.getLayoutParams();
				cursorParams.leftMargin = buttonParams.leftMargin;
				cursorParams.topMargin = buttonParams.topMargin;
				mColorFocusedCursor.setVisibility(View.VISIBLE);
				mColorFocusedCursor.setLayoutParams(cursorParams);
			}
			else {
				mColorFocusedCursor.setVisibility(View.GONE);
			}
		}
	};

	private void performColorClick(View v) {
		v.playSoundEffect(SoundEffectConstants.CLICK);
		// Finds which of the ten buttons was pressed; a view that is not one of them only triggers
		// the click sound and a description rebuild.
		for (int tblIdx = 0; tblIdx < mColorButtons.length; tblIdx++) {
			if (v.equals(mColorButtons[tblIdx])) {
				// The picker button, index 9, leaves the selection cursor where it was.
				if (tblIdx != 9) {
					setColorSelected(tblIdx);
				}
				// Only table colors change the stored color, so for buttons 8 and 9 the listener
				// receives the previous mCurrentColor with the button index.
				if(tblIdx < 8) {
					mSelectedTable = mCurrentTable;
					mCurrentColor = mColorTableSet[mCurrentTable][tblIdx];
					if(mColorTableSetStringName != null) {
						mCurrentColorDescrition = mUtilText.setString(mColorTableSetStringName[mCurrentTable][tblIdx]);
					}
				}
				if (mColorChangedListener != null) {
					mColorChangedListener.colorChanged(mCurrentColor, tblIdx, mCurrentColorDescrition);
				}
				break;
			}
		}
		// Rebuilds descriptions so the newly selected index is announced as selected.
		setColorContentDescritionTableSet();
	}

	private void setColorContentDescritionTableSet() {
		// Returns without changes until initColorTable has created the tables and while close has
		// not cleared mUtilText.
		if (mUtilText != null && mColorContentDescritionTableSet != null && mColorTableSetStringName != null) {
			String tapToApply = mUtilText.setString("string_color_tap_to_apply");
			String selected = mUtilText.setString("string_selected");
			String button = "," + mUtilText.setString("string_button");

			// remove '.' from string_color_tap_to_apply.
			tapToApply = tapToApply.replace(".", "");

			for (int tblIdx = 0; tblIdx < mColorContentDescritionTableSet.length; tblIdx++) {
				for (int itbIdx = 0; itbIdx < SpenColorPalleteView.COLOR_BUTTON_MAX; itbIdx++) {
					// Buttons 8 and 9 are checked first, so when mSelectedItemIndex is 8 the
					// gradient button still gets the palette text, not the selected text.
					if (itbIdx == 8) {
						mColorContentDescritionTableSet[tblIdx][itbIdx] = mUtilText.setString("string_color_palette") + " " + tapToApply;
					}
					else if (itbIdx == 9) {
						mColorContentDescritionTableSet[tblIdx][itbIdx] = mUtilText.setString("string_color_picker_tts") + button;
					}
					else if (itbIdx == mSelectedItemIndex) {
						mColorContentDescritionTableSet[tblIdx][itbIdx] = mUtilText.setString(mColorTableSetStringName[tblIdx][itbIdx]) + " " + selected;
					}
					else {
						mColorContentDescritionTableSet[tblIdx][itbIdx] = mUtilText.setString(mColorTableSetStringName[tblIdx][itbIdx]) + " " + tapToApply;
					}
				}
			}
			// Only the shown table's descriptions are applied to the buttons.
			for (int tbIdx = 0; tbIdx < SpenColorPalleteView.COLOR_BUTTON_MAX; tbIdx++) {
				mColorButtons[tbIdx].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][tbIdx]);
			}
		}
	}

	private void setColorSelected(int idx) {
		// Records the index and moves the selection cursor onto that button by copying its
		// margins; idx must be 0 to 9.
		mSelectedItemIndex = idx;
		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mColorButtons[idx].getLayoutParams();

		RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams)mColorSelectedCursor.getLayoutParams();
		cursorParams.leftMargin = buttonParams.leftMargin;
		cursorParams.topMargin = buttonParams.topMargin;
		mColorSelectedCursor.setVisibility(View.VISIBLE);
		mColorSelectedCursor.setLayoutParams(cursorParams);
	}

	public final View.OnClickListener mNextPalletButtonClickListenter = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// With two tables this runs only on table 0: it enables the back arrow and, since 0
			// equals COLOR_TABLE_NUM - 2, disables the next arrow before moving to table 1.
			if (mCurrentTable < COLOR_TABLE_NUM - 1) {
				if (mCurrentTable == 0) {
					mBackButton.setEnabled(true);
					mBackButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
				}
				if (mCurrentTable == COLOR_TABLE_NUM - 2) {
					mNextButton.setEnabled(false);
					mNextButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
				}
				mCurrentTable++;
				setColorTable();
			}
		}
	};

	public final View.OnClickListener mBackPalletButtonClickListenter = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// Only table 1 can go back, so both checks compare against 1: next is re-enabled and
			// back disabled before moving to table 0.
			if (mCurrentTable > 0) {
				if (mCurrentTable == 1) {
					mNextButton.setEnabled(true);
					mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
				}
				if (mCurrentTable == 1) {
					mBackButton.setEnabled(false);
					mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
				}
				mCurrentTable--;
				setColorTable();
			}
		}
	};

	private void setColorTable() {
		// Hides the selection cursor when the chosen color is from the other table; for example
		// item 3 selected on table 0 while table 1 shows. Index 8 is never hidden.
		if (mSelectedItemIndex < SpenColorPalleteView.COLOR_ITEM_NUM_MAX &&
				mSelectedTable != mCurrentTable) {
			mColorSelectedCursor.setVisibility(View.GONE);
		}
		else {
			mColorSelectedCursor.setVisibility(View.VISIBLE);
		}
		for (int tblIdx = 0; tblIdx < SpenColorPalleteView.COLOR_ITEM_NUM_MAX; tblIdx++) {
			GradientDrawable color;
			if (SDK_VERSION > 19) {
				// On newer platforms the circle is layer 0 of the ripple set in initView; on older
				// ones it is the background itself.
				color = (GradientDrawable) ((RippleDrawable) mColorButtons[tblIdx].getChildAt(0).getBackground()).getDrawable(0);
			}
			else {
				color = (GradientDrawable) mColorButtons[tblIdx].getChildAt(0).getBackground();
			}
			// Only buttons 0 to 7 are recolored; 8 and 9 keep their images.
			color.setColor(mColorTableSet[mCurrentTable][tblIdx]);
		}
		for (int tbIdx = 0; tbIdx < SpenColorPalleteView.COLOR_BUTTON_MAX; tbIdx++) {
			mColorButtons[tbIdx].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][tbIdx]);
		}
	}

	private void setListener() {
		// Null checks let setListener run even if an arrow or button was not found in the inflated
		// layout.
		if (mNextButton != null) {
			mNextButton.setOnClickListener(mNextPalletButtonClickListenter);
		}
		if (mBackButton != null) {
			mBackButton.setOnClickListener(mBackPalletButtonClickListenter);
		}
		for (int tblIdx = 0; tblIdx < SpenColorPalleteView.COLOR_BUTTON_MAX; tblIdx++) {
			if (mColorButtons[tblIdx] != null) {
				mColorButtons[tblIdx].setOnKeyListener(mColorKeyListener);
				mColorButtons[tblIdx].setOnTouchListener(mColorTouchListener);
				mColorButtons[tblIdx].setOnFocusChangeListener(mColorFocusChangeListener);
				mColorButtons[tblIdx].setOnHoverListener(mColorButtonHoverListener);
			}
		}
	}

	public void close() {
		// mUtilImage is cleared last, so a second call returns here.
		if (mUtilImage == null) {
			return;
		}
		mColorTableSet = null;
		mColorTableSetStringName = null;
		mColorContentDescritionTableSet = null;
		mColorButtons = null;
		mUtilLayout = null;
		mUtilText = null;
		mUtilTypedArray = null;
		mColorChangedListener = null;
		// Releases drawables held by this view tree before the image helper is dropped.
		mUtilImage.unbindDrawables(this);
		mUtilImage = null;
	}

	public String getColorDescription(int color) {
		// Returns null for a color not in either table; unlike setColor, no alpha is forced, so a
		// value with a different alpha finds no name.
		return mColorDescriptionMap.get(color);
	}

	public void setColor(int color) {
		int isMatched;
		// Forces an opaque alpha, for example 0x00123456 becomes 0xff123456, before comparing with
		// the tables.
		mCurrentColor = 0xff000000 | color;
		isMatched = -1;
		for (int tblTypeIdx = 0; tblTypeIdx < SpenColorPalleteView.COLOR_TABLE_NUM; tblTypeIdx++) {
			for (int itbIdx = 0; itbIdx < SpenColorPalleteView.COLOR_ITEM_NUM_MAX; itbIdx++) {
				if (mCurrentColor == mColorTableSet[tblTypeIdx][itbIdx]) {
					mCurrentTable = tblTypeIdx;
					isMatched = itbIdx;
					// The break leaves only the inner loop, so the outer loop still checks table 1
					// and a color found in both tables ends on table 1.
					break;
				}
			}
		}
		if(isMatched == -1) {
			// An unknown color places the selection on the gradient button and leaves the shown
			// table and arrows unchanged.
			setColorSelected(8);
		} else {
			// Arrow states are set from the matched table: table 0 disables back, table 1 disables
			// next.
			if(mCurrentTable == 0) {
				mBackButton.setEnabled(false);
				mBackButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
			} else {
				mBackButton.setEnabled(true);
				mBackButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
			}
			if(mCurrentTable == 1) {
				mNextButton.setEnabled(false);
				mNextButtonImage.setColorFilter(BUTTON_COLOR_DIM, PorterDuff.Mode.SRC_ATOP);
			} else {
				mNextButton.setEnabled(true);
				mNextButtonImage.setColorFilter(BUTTON_COLOR_NORMAL, PorterDuff.Mode.SRC_ATOP);
			}
			setColorSelected(isMatched);
			// Recording mSelectedTable before setColorTable makes the selection cursor show on the
			// matched table.
			mSelectedTable = mCurrentTable;
			setColorTable();
		}
		// Runs in both cases, so descriptions always reflect the new mSelectedItemIndex.
		setColorContentDescritionTableSet();
	}

	public void setColorChangeListener(OnColorChangedListener listener) {
		mColorChangedListener = listener;
	}


	/**
	 * Receives the color, the button index 0 to 9 and the color's name when a palette button is
	 * clicked.
	 */
	interface OnColorChangedListener {
		void colorChanged(int color, int colorIdx, String colorName);
	}

	public void setColorFocusOnTalkback(boolean enabled) {
		// Controls whether hovering moves the focus cursor.
		isTalkbackEnable = enabled;
	}

	public void setColorPickerEnable(boolean enable) {
		// Swaps the picker button's image between normal and dimmed and sets its enabled state to
		// match.
		if(enable) {
			mUtilImage.setViewBackground(mColorButtons[9].getChildAt(0),
										 mUtilImage.setDrawableImg(mColorSpoidStringPath));
			mColorButtons[9].setEnabled(true);
		} else {
			mUtilImage.setViewBackground(mColorButtons[9].getChildAt(0),
										 mUtilImage.setDrawableImg(mColorSpoidDimStringPath));
			mColorButtons[9].setEnabled(false);
		}
	}
}
