/*
 * Shows a dropdown popup holding a single-column GridView, centred in a RelativeLayout and filled
 * by a SpenDropdownAlignListAdapter built from the given text and position. The constructor builds
 * the views and sizes the window, show selects the matching entry, measures the content and opens
 * the popup, and a tap reports the grid index to the listener and dismisses. Dismissing always
 * runs close, which nulls the views and empties the item list, so after a dismissal show returns
 * without doing anything.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SPenDropdownAlign extends SPenDropdownView implements AdapterView.OnItemClickListener {
    
    /**
     * Static, so each new instance overwrites the width that every instance reads.
     */
    public static int LIST_WIDTH = 0;

    public interface TextDropdownSelectListner {

        void onSelectItem(int index);
    }

    public View root;
    public GridView mGridView;

    public ArrayList<String> mItemList;
    public SpenDropdownAlignListAdapter mTextAlignImageAdapter;

    public TextDropdownSelectListner mListener = null;
    
    public SPenDropdownAlign(View anchor, ArrayList<String> items, int w, int h, String text,
            Rect excludeRect, int position) {
        super(anchor, w, h, excludeRect);
        
        // Read before the grid is created, because the grid's layout width below uses it.
        LIST_WIDTH = mUtilLayout.getDimensionPixelSize("text_dropdown_align_list_width");
        
        mItemList = items;

        RelativeLayout layout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        mGridView = new GridView(mContext);
        // The grid takes LIST_WIDTH and is centred, while the popup window itself is set to w
        // further down.
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(LIST_WIDTH,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGridView.setLayoutParams(gridParams);
        mGridView.setNumColumns(1);
        layout.addView(mGridView);

        root = layout;
        // root must be assigned before setContentView, since close and show later work through
        // this field.
        setContentView(root);

        mTextAlignImageAdapter = new SpenDropdownAlignListAdapter(mContext, "", text,
                position);

        mGridView.setAdapter(mTextAlignImageAdapter);
        mGridView.setOnItemClickListener(this);

        // These fixed sizes replace the WRAP_CONTENT used for the inner layout.
        window.setWidth(w);
        window.setHeight(h);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // close runs after every dismissal, including the one in onItemClick, so the popup is
        // shown at most once per open.
        close();
    }

    /**
     * Close SPenDropdownAlign.
     */
    @Override
    public void close() {
        root = null;
        mGridView = null;
        mListener = null;
        if (mItemList != null) {
            // mItemList is the same object the caller passed in, so clear() also empties the
            // caller's list.
            mItemList.clear();
            mItemList = null;
        }
        if (mTextAlignImageAdapter != null) {
        	mTextAlignImageAdapter.close();
        	mTextAlignImageAdapter = null;
        }
        super.close();
    }

    /**
     * Show TextAlignDropdown
     * 
     * @param anchorView view the dropdown is shown at
     * @param selectedItem item to select in the list
     */
    public void show(View anchorView, String selectedItem) {
        if (mItemList == null) {
            return;
        }

        // indexOf compares with equals and returns -1 when the item is absent, in which case the
        // grid keeps its current selection.
        int focusIndex = mItemList.indexOf(selectedItem);
        if (focusIndex != -1) {
            mGridView.setSelection(focusIndex);
        }

        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Unspecified measure specs are passed here; the popup relies on this
        // measure before super.show positions it.
        root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        super.show(anchorView);
    }

    /**
     * Set OnItemSelectListner.
     * 
     * @param listener listener notified of the selected index
     */
    public void setOnItemSelectListner(TextDropdownSelectListner listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg3) {
        if (mListener != null) {
            // index is the grid position, which is also the index into mItemList.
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
    	// The dropdown is closed rather than laid out again for the new orientation.
    	dismiss();
    }
}
