package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

import java.util.ArrayList;

/**
 * Beautify option panel: a title with an on/off switch and a row of style buttons that appears
 * only while the switch is on.
 */
public class SpenPenBeautifyOptionView extends RelativeLayout {

	public static String TAG = "SpenPenBeautifyOptionView";
	//Layout Context
	public final Context mBeautifylayoutContext;

	//Custom Image path
	public String mCustom_imagepath;

	//Library Layout
	public SpenUtilLayout mLayoutUtil;

	// inflated layout
	public LinearLayout mTotallayout;
	public RelativeLayout mBeautifyStyleButtonLayout;
	public ArrayList<ImageButton> mBeautifyStyleBtnViews;

	//Library Image
	public SPenUtilImage mDrawableImage;

	//Library Text
	public SPenUtilText mSPenTextUtil;

	public final int mSdkVersion = Build.VERSION.SDK_INT;
	public Switch mSwitch;
	public BeautifyStyleButtonClickListener mStyleButtonClickListener;

	/**
	 * These style IDs are all 0; the tags on the buttons use the indices 0 to 5 instead.
	 */
	public static final int BEAUTIFY_STYLEID_CURSIVE_LM = 0;
	public static final int BEAUTIFY_STYLEID_RUNNING_HAND_S = 0;
	public static final int BEAUTIFY_STYLEID_HUI = 0;
	public static final int BEAUTIFY_STYLEID_WANG = 0;
	public static final int BEAUTIFY_STYLEID_HUANG = 0;
	public static final int BEAUTIFY_STYLEID_HUAI = 0;
	/**
	 * Must not be larger than the number of children in the button row of the layout, or
	 * getChildAt returns null.
	 */
	public static final int BEAUTIFY_MAX_STYLEID_COUNT = 6;

	public static final String popupBtnBgNomalPath = "snote_beautify_brush_normal";
	public static final String popupBtnBgPressPath = "snote_beautify_brush_select";
	public static final String popupBtnBgFocusPath = "snote_beautify_brush_focus";

	public SpenPenBeautifyOptionView(final Context layoutcontext, String img_path) {
		super(layoutcontext);
		mBeautifylayoutContext = layoutcontext;
		mCustom_imagepath = img_path;

		mDrawableImage = new SPenUtilImage(mBeautifylayoutContext, mCustom_imagepath, 1.0f);
		mSPenTextUtil = new SPenUtilText(mBeautifylayoutContext);
		mLayoutUtil = new SpenUtilLayout(mBeautifylayoutContext);
		new SPenUtilText(mBeautifylayoutContext);

		initLayout();
		setListener();
	}

	/**
	 * Initializes the style buttons on the layout
	 */
	private void initBeautifyStyleButtons()
	{
		ImageButton beautifyStyleBtn;
		if(mBeautifyStyleBtnViews == null)
		{
			mBeautifyStyleBtnViews = new ArrayList<>();
		}
		String btnModeImg = "";
		String btnPressImg = "";
		LinearLayout childLayout = (LinearLayout) mBeautifyStyleButtonLayout.getChildAt(0);

		// Buttons are set up only once; later calls leave the existing list as it is.
		if(mBeautifyStyleBtnViews.size() <= 0){
			for(int i = 0; i < BEAUTIFY_MAX_STYLEID_COUNT; i++)
			{
				btnModeImg = "snote_beautify_chinabrush_mode_0"+(i+1);
				btnPressImg = "snote_beautify_chinabrush_press_0"+(i+1);
				beautifyStyleBtn = (ImageButton) childLayout.getChildAt(i);
				// The tag is the button's index as a string; the click listener parses it back
				// into the style ID.
				beautifyStyleBtn.setTag(""+i);
				beautifyStyleBtn.setImageDrawable(mDrawableImage.setDrawableSelectImg(btnModeImg,btnPressImg,btnPressImg));

				//background button
				mDrawableImage.setViewBackground(beautifyStyleBtn,mDrawableImage.setDrawableSelectImg(popupBtnBgNomalPath,popupBtnBgPressPath,popupBtnBgFocusPath));
				beautifyStyleBtn.setSelected(false);
				mBeautifyStyleBtnViews.add(beautifyStyleBtn);
			}
		}
	}

	/**
	 * Inflates Layout
	 */
	private void initLayout() {
		//Inflate the Selector Layout
		mTotallayout = (LinearLayout) mLayoutUtil.getLayout("setting_beautify_option_view_v41");
		// Depends on child order in the inflated layout: 0 is the title row and 1 is the button
		// row; in the title row, 1 is the text and 2 is the switch.
		RelativeLayout titleLayout = (RelativeLayout) mTotallayout.getChildAt(0); // This is layout of title
		titleLayout.setBackgroundColor(Color.TRANSPARENT);

		TextView title = (TextView) titleLayout.getChildAt(1);
		title.setText(mSPenTextUtil.setString("string_beutify"));

		mSwitch = (Switch) titleLayout.getChildAt(2);

		mBeautifyStyleButtonLayout = (RelativeLayout) mTotallayout.getChildAt(1); // This is layout of style button
		// Hidden until the switch is turned on.
		mBeautifyStyleButtonLayout.setVisibility(View.GONE);

		initBeautifyStyleButtons();

		addView(mTotallayout);
	}
	/**
	 * Must run after initLayout, which creates the switch and buttons.
	 */
	private void setListener(){
		if(mSwitch != null){
			mSwitch.setOnCheckedChangeListener(mSwithChangeListener);
		}
		if(mBeautifyStyleBtnViews != null)
		{
			for(int idx = 0; idx < mBeautifyStyleBtnViews.size(); idx++) {
				mBeautifyStyleBtnViews.get(idx).setOnClickListener(mBeautifyStyleButtonClickListener);
			}
		}
	}
	public CompoundButton.OnCheckedChangeListener mSwithChangeListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
									 boolean isChecked){
			Log.d(TAG, "checked change: " + isChecked);
			showBeautifyStyleButtonLayout(isChecked);
			if(mStyleButtonClickListener != null)
			{
				mStyleButtonClickListener.onCheckChange(isChecked);
			}
		}
	};

	public View.OnClickListener mBeautifyStyleButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Without a registered listener, clicks do not change the selection either.
			if(mStyleButtonClickListener != null)
			{
				int id = Integer.parseInt((String)view.getTag());
				mStyleButtonClickListener.onClick(id);
				setSelectedButton(id);
			}
		}
	};
	/**
	 * Release resources and remove references.
	 */
	public void close(){
		mStyleButtonClickListener = null;
		mBeautifyStyleButtonClickListener = null;
		mSwithChangeListener = null;

		// When this is null the panel has already been closed; this makes a second close() do
		// nothing.
		if (null == mDrawableImage) return;
		mDrawableImage.unbindDrawables(mTotallayout);
		mTotallayout = null;
		mSPenTextUtil = null;
		mDrawableImage = null;
		mLayoutUtil = null;
	}
	
	public int getBeautifyStyleButtonVisibility() {
		if(mBeautifyStyleButtonLayout!= null){
			return  mBeautifyStyleButtonLayout.getVisibility();
		}
		else
		{
			return View.GONE;
		}
	}

	/**
	 * Checks whether the switch is on.
	 */
	public boolean isSwitchChecked() {
		if(mSwitch != null){
			return mSwitch.isChecked();
		}
		return false;
	}

	/**
	 * Registers a callback to be invoked when clicked on a style button.
	 *
	 * @param listener The call back to be invoked.
	 */
	public void setBeautifyStyleButtonClickListener(BeautifyStyleButtonClickListener listener) {
		mStyleButtonClickListener = listener;
	}
	/**
	 * Set checks whether the switch is on.
	 * @param check
	 */
	public void setChecked(boolean check){
		if(mSwitch != null){
			mSwitch.setChecked(check);
		}
	}
	
	/**
	 * Set selected button to notice current beautify style
	 */
	public void setSelectedButton(int id)
	{
		if(mBeautifyStyleBtnViews != null)
		{
			for(int idx = 0; idx < mBeautifyStyleBtnViews.size(); idx++) {
				// Any ID that is out of range deselects every button.
				if(idx == id) {
					mBeautifyStyleBtnViews.get(idx).setSelected(true);
					continue;
				}

				mBeautifyStyleBtnViews.get(idx).setSelected(false);
			}
		}
	}

	/**
	 * Show the style button layout.
	 *
	 * @param isShow Whether to show or hide.
	 */
	public void showBeautifyStyleButtonLayout(boolean isShow) {
		// Throws a NullPointerException if the layout was never inflated.
		if(isShow)
		{
			mBeautifyStyleButtonLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mBeautifyStyleButtonLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * The interface for callback to be invoked when clicked on the style button.
	 */
	public interface BeautifyStyleButtonClickListener {
		/**
		 * Called when a view has been clicked.
		 *
		 * @param styleId The id of the style that is clicked on.
		 */
		void onClick(int styleId);
		/**
		 * Called when a view has been checked change
		 * @param isChecked
		 */
		void onCheckChange(boolean isChecked);
	}
}
