/*
 * Shows a popup list of font sizes anchored to a view and reports the tapped row's index to a
 * SizeDropdownSelectListner. The constructor builds a FrameLayout holding a ListView bound to an
 * inner ArrayAdapter over the caller's list. show marks the entry equal to the current size,
 * measures the content and hands off to the superclass. A tap reaches the listener through
 * onItemClick or, below SDK 19, through a click listener set on each row's text, and both paths
 * then dismiss. Because dismiss also calls close, which drops the views and the list, an instance
 * can be shown only until its first dismiss.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SPenDropdownFontSize extends SPenDropdownView implements AdapterView.OnItemClickListener {
	public static final String mDefaultPath = "";
	public static final String mDropdownNormalPath = "";
	public static final String mDropdownPressPath = "tw_spinner_list_pressed_holo_light";
	public static final String mDropdownFocusPath = "tw_spinner_list_focused_holo_light";

	public FrameLayout mDropdownLayout = null;
	public ListView mListView = null;
	public View root;
	public ArrayAdapter<String> mAdapter = null;
	public ArrayList<String> mItemList = null;
	public SizeDropdownSelectListner mListener = null;
	/**
	 * Index of the current size in mItemList, set by show and read by getView to colour that row;
	 * -1 means no row is highlighted.
	 */
	public int mSelectedIndex = -1;
	/**
	 * Row minimum height and text size in pixels, both read once in the constructor and applied to
	 * every row.
	 */
	public final int LIST_ITEM_HEIGHT;
	public final float FONT_SIZE;

	/**
	 * Static, so every constructor overwrites it and the colour of the most recently built
	 * dropdown applies to all instances.
	 */
	public static int SELECTED_ICON_COLOR = 0xFFFE4702;

	public static boolean isAutoScroll = true;

	/**
	 * It is used when an tapping event occurs on the Dropdown.
	 */
	public final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The tag is the Integer position that getView stores, so toString and parseInt return
			// it unchanged; a view without a tag is ignored.
			if (view.getTag() != null) {
				try {
					int position = Integer.parseInt(view.getTag().toString());
					if (mListener != null) {
						mListener.onSelectItem(position);
					}
					// Dismissing after notifying matches onItemClick, so both tap paths close the
					// popup the same way.
					dismiss();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Constructor
	 */
	public SPenDropdownFontSize(View parent, ArrayList<String> items, int width, int height, Rect padding,
								int selectedIconColor) {
		super(parent, width, height, padding);

		// The caller's list is held by reference, not copied, and close later clears it.
		mItemList = items;
		LIST_ITEM_HEIGHT = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_height");
		FONT_SIZE = mUtilLayout.getDimensionPixelSize("text_dropdown_font_size");
		SELECTED_ICON_COLOR = selectedIconColor;

		mDropdownLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mDropdownLayout.setLayoutParams(layoutParams);

		mListView = new ListView(mContext);
		FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(listParams);

		mDropdownLayout.addView(mListView);

		root = mDropdownLayout;

		setContentView(root);

		// The adapter shares mItemList, so later changes to that list are what the rows display.
		mAdapter = new ListAdapter(mContext, android.R.layout.simple_list_item_1, mItemList);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Removes the separator lines so rows sit flush at LIST_ITEM_HEIGHT.
		mListView.setDivider(null);

		// The popup size comes from the constructor arguments and does not depend on the list's
		// measured size.
		window.setWidth(width);
		window.setHeight(height);
	}

	/**
	 * Changes Screen Orientation
	 */
	public void changeOrientation(Configuration newCfg) {
		// The configuration is not inspected; any orientation change dismisses, which also closes
		// this instance.
		dismiss();
	}

	/**
	 * Free the memory from the Dropdown.
	 */
	@Override
	public void close() {
		root = null;
		mAdapter = null;
		mDropdownLayout = null;
		mListView = null;
		mListener = null;
		mAccessibilityManager = null;
		if (mItemList != null) {
			// This empties the list the caller passed in, because mItemList refers to that same
			// object.
			mItemList.clear();
			mItemList = null;
		}
		super.close();
	}

	/**
	 * Dismisses the Dropdown from the screen.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		// Closing here means show will return early from then on, since mItemList is now null.
		close();
	}

	/**
	 * Notifies the listener of the tapped item and dismisses the Dropdown.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (mListener != null) {
			mListener.onSelectItem(position);
		}
		dismiss();
	}

	/**
	 * Set a listener to be invoked when the Dropdown is clicked.
	 */
	public void setOnItemSelectListner(SizeDropdownSelectListner listener) {
		mListener = listener;
	}

	/**
	 * Show the Dropdown on the screen.
	 *
	 * @param anchor The view on which to pin the Dropdown.
	 * @param curSize  The size that is currently selected.
	 */
	public void show(View anchor, String curSize) {

		// Guards against use after close; nothing is shown then.
		if (mItemList == null) {
			return;
		}

		// Matching uses String.equals, so curSize must have exactly the item's text: "12" finds
		// "12", but "12.0" gives -1 and no row is selected or highlighted.
		mSelectedIndex = mItemList.indexOf(curSize);
		if (mSelectedIndex != -1) {
			mListView.setSelection(mSelectedIndex);
		}

		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Unspecified specs let the content measure at its natural size before the superclass
		// positions it against the anchor.
		root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
			View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		super.show(anchor);
	}

	/**
	 * Used by applications to receive notifications when the value of the Dropdown changes.
	 */
	public interface SizeDropdownSelectListner {
		/**
		 * Receive notifications when the value of the Dropdown is changed.
		 *
		 * @param position Spinner position
		 */
		void onSelectItem(int position);
	}

	/**
	 * Used to build the Dropdown list view.
	 */
	@TargetApi(16)
	private class ListAdapter extends ArrayAdapter<String> {
		public List<String> items = new ArrayList<String>();
		public Context context = null;

		public ListAdapter(Context context, int textViewResourceId, List<String> objects) {
			super(context, textViewResourceId, objects);
			items = objects;
			this.context = context;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			int size = 0;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			textView = (TextView) convertView.findViewById(android.R.id.text1);
			if (textView != null) {
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				// Every item must be a decimal integer string or parseInt throws
				// NumberFormatException; reformatting with %d normalises the text, so "012" is
				// displayed as "12".
				size = Integer.parseInt(items.get(position));
				textView.setText(String.format("%d", size));
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				// Only a left inset equal to FONT_SIZE is applied here, while getView also adds
				// the same inset on the right.
				textView.setPadding((int)FONT_SIZE, 0, 0, 0);
				textView.setMinimumHeight(LIST_ITEM_HEIGHT);

			}
			if (mSdkVersion == 19) {
				// The selector background is only applied while accessibility is off
				if (mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
					convertView.setBackground(mUtilImage.setDrawableSelectImg(mDefaultPath, mDropdownPressPath,
							mDropdownFocusPath));
				}
			}
			return convertView;
		}

		/**
		 * Set layout parameter for ListView's each child.
		 */
		@TargetApi(16)
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView textView = null;

			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}

			textView = (TextView) convertView.findViewById(android.R.id.text1);
			if (textView != null) {
				textView.setSingleLine(true);
				textView.setEllipsize(TextUtils.TruncateAt.END);
				int size = Integer.parseInt(items.get(position));
				textView.setText(String.format("%d", size));
				// Stores the position for mOnItemClickListener, which parses it back to find the
				// tapped row.
				textView.setTag(position);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				textView.setPadding((int)FONT_SIZE, 0, (int)FONT_SIZE, 0);
				textView.setMinimumHeight(LIST_ITEM_HEIGHT);

				// Both branches set the colour because recycled rows may still carry the highlight
				// from another position.
				if (mSelectedIndex == position) {
					textView.setTextColor(SELECTED_ICON_COLOR);
				} else {
					textView.setTextColor(Color.BLACK);
				}

				// Below SDK 19 taps on the text are handled by mOnItemClickListener; on later
				// versions they reach onItemClick through the ListView.
				if (mSdkVersion < 19)
					textView.setOnClickListener(mOnItemClickListener);
			}
			if (mSdkVersion == 19) {
				// The selector background is only applied while accessibility is off
				if (mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
					convertView.setBackground(mUtilImage.setDrawableSelectImg(mDefaultPath, mDropdownPressPath,
							mDropdownFocusPath));
				}
			}
			return convertView;
		}
	}
}
