/*
 * Shows a dropdown popup with a ListView of font names, each row drawn in the typeface that
 * SpenFont returns for that row's position, so list order must match font order. show records the
 * index of the current name in mSelectedIndex, and getView paints that row in SELECTED_ICON_COLOR
 * and the others black. A selection reaches the listener through onItemClick or, below KitKat,
 * through a click listener on each row's TextView that reads the position back from the view's
 * tag. Both paths report the index and then dismiss, and dismiss always runs close, which nulls
 * the views and clears the item list, so a closed dropdown cannot be shown again.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SpenFont;

import java.util.ArrayList;
import java.util.List;

public class SPenDropdownFontName extends SPenDropdownView implements AdapterView.OnItemClickListener {

	/**
	 * Static and overwritten by every constructor, so the colour given to the most recently built
	 * dropdown is the one all instances use.
	 */
	public static int SELECTED_ICON_COLOR = 0xfffe4702;
    public static final String mDefaultPath = "";
    public static final String mDropdownNormalPath = mDefaultPath;
    public static final String mDropdownPressPath = "tw_spinner_list_pressed_holo_light";
    public static final String mDropdownFocusPath = "tw_spinner_list_focused_holo_light";

    public interface NameDropdownSelectListner {
        void onSelectItem(int index);
    }

    /**
     * A custom ArrayAdapter showing each font name in its own typeface.
     */
    private class ListAdapter extends ArrayAdapter<String> {
        /**
         * Holds the same list the constructor receives, so rows read mItemList directly and close
         * empties it.
         */
        public List<String> items = new ArrayList<String>();
        public Context context;

        public ListAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context; 
        }
        /**
         * Builds the same row as getView, but with no highlight colour, no tag and no click
         * listener.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
            	LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(android.R.layout.simple_spinner_item, parent,
                        false);                     
            }
            
            TextView textView = (TextView) view.findViewById(android.R.id.text1);

            if (textView != null) {
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(items.get(position));
                textView.setTextColor(Color.BLACK);
                // FONT_SIZE is in pixels and also serves as the left and right padding; a 30-pixel
                // font gives 30 pixels of padding on each side.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setPadding((int)FONT_SIZE, 0, (int)FONT_SIZE, 0);
                textView.setMinimumHeight(LIST_ITEM_HEIGHT);
                // The typeface is chosen by position, so the name at index i must be the name of
                // font i.
                textView.setTypeface(SpenFont.getTypeFace(position)); 
            }
            
            // The selector background is applied only on KitKat itself, and only when
            // accessibility is off or no manager is set.
            if(mSdkVersion == android.os.Build.VERSION_CODES.KITKAT) {
            	if ( mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
                    view.setBackground(mUtilImage.setDrawableSelectImg(mDropdownNormalPath,mDropdownPressPath,mDropdownFocusPath));
                }
            }
            return view;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
            	LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(android.R.layout.simple_spinner_item, parent,
                        false);                     
            }

            TextView textView = (TextView) view.findViewById(android.R.id.text1);

            if (textView != null) {
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(items.get(position));
                // The position is stored as the tag, and mOnItemClickListener parses it back to an
                // int.
                textView.setTag(position);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setPadding((int)FONT_SIZE, 0, (int)FONT_SIZE, 0);
                textView.setMinimumHeight(LIST_ITEM_HEIGHT);   
                //set selected color
                if (mSelectedIndex == position) {
                	textView.setTextColor(SELECTED_ICON_COLOR);
        		} else {
        			
        			textView.setTextColor(Color.BLACK);		
        		}
                
                textView.setTypeface(SpenFont.getTypeFace(position));                
                // Below KitKat the TextView gets its own click listener, which reports the
                // position from the tag and then dismisses.
                if(mSdkVersion < android.os.Build.VERSION_CODES.KITKAT) {
                	textView.setOnClickListener(mOnItemClickListener);
                }                
            }
            if(mSdkVersion == android.os.Build.VERSION_CODES.KITKAT) {
            	if ( mAccessibilityManager == null || !mAccessibilityManager.isEnabled()) {
                	view.setBackground(mUtilImage.setDrawableSelectImg(mDropdownNormalPath,mDropdownPressPath,mDropdownFocusPath));	
                }
            	
            }
            return view;
        }

    }

    // screen set
    public View root;
    public FrameLayout mDropdownLayout;
    public ListView mListView;
    public ArrayList<String> mItemList;
    public ArrayAdapter<String> mAdapter;

    // screen variable
    public final int LIST_ITEM_HEIGHT;
    public final float FONT_SIZE;

    /**
     * -1 means no row is highlighted; only show sets this.
     */
    public int mSelectedIndex = -1;

    public NameDropdownSelectListner mListener = null;
	public final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {		

		@Override
		public void onClick(View v) {
			// A view without a tag is ignored, and a tag that does not parse is only printed,
			// which leaves the popup open.
			if(v.getTag() != null) {
				try {
					int index = Integer.parseInt(v.getTag().toString());
					if (mListener != null) {
						mListener.onSelectItem(index);
					}					
					// Dismisses after notifying, in the same order as onItemClick.
					dismiss();				
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} 
		}
	};

    public SPenDropdownFontName(View anchor, ArrayList<String> itemList, int w, int h,
            Rect excludeRect, int selectedIconColor) {
        super(anchor, w, h, excludeRect);

        mItemList = itemList;
        // The final fields are set before the adapter exists, since every row uses them.
        LIST_ITEM_HEIGHT = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_item_height");
        FONT_SIZE = mUtilLayout.getDimensionPixelSize("text_dropdown_font_size");
        
        // This overwrites the static colour that all instances share.
        SELECTED_ICON_COLOR = selectedIconColor;

        mDropdownLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams viewLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        mDropdownLayout.setLayoutParams(viewLayout);

        mListView = new ListView(mContext);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(listParams);
        mDropdownLayout.addView(mListView);
        root = mDropdownLayout;

        setContentView(root);

        // The two view overrides inflate simple_spinner_item themselves, so the resource id passed
        // here does not decide how a row looks.
        mAdapter = new ListAdapter(mContext, android.R.layout.simple_list_item_1,
                mItemList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // With no divider, rows sit directly against each other and are separated only by their
        // minimum height.
        mListView.setDivider(null);

        window.setWidth(w);
        window.setHeight(h);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        close();
    }

    /**
     * Close SPenDropdownFontName.
     */
    @Override
    public void close() {
        root = null;
        // The adapter is only dereferenced here and keeps its own reference to the list, which is
        // cleared below.
        mAdapter = null;
        mDropdownLayout = null;
        mListView = null;
        mListener = null;
        // This nulls the accessibility manager the row builders check, which makes them treat
        // accessibility as off.
        mAccessibilityManager = null;
        if (mItemList != null) {
            mItemList.clear();
            mItemList = null;
        }
        super.close();
    }

    /**
     * Show FontNameDropdown
     * 
     * @param anchorView view the dropdown is shown at
     * @param selectedItem item to select and highlight in the list
     */
    public void show(View anchorView, String selectedItem) {

        if (mItemList == null) {
            return;
        }

        int focusIndex = mItemList.indexOf(selectedItem);
        if (focusIndex != -1) {
            mListView.setSelection(focusIndex);
        }

        // Set before measuring and showing, so rows built from here on highlight this index, or no
        // row when it is -1.
        mSelectedIndex = focusIndex;
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        super.show(anchorView);
    }

    /**
     * Set OnItemSelectListner.
     * 
     * @param listener listener notified of the selected index
     */
    public void setOnItemSelectListner(NameDropdownSelectListner listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
        // The position matches the font index the row's typeface was taken from.
        if (mListener != null) {
            mListener.onSelectItem(index);
        }
        dismiss();
    }
    
    /**
     * Dismisses the dropdown when the screen rotates.
     * 
     * @param newConfig new configuration
     */
    public void changeOrientation(Configuration newConfig) {
    	// The dropdown is closed instead of being laid out again for the new orientation.
    	dismiss();
    }
}
