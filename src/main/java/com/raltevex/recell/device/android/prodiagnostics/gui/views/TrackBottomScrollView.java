package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.raltevex.androidprodiagnostics.R;

/**
 * Class extending {@link ScrollView} to automatically scroll to the bottom of the view to show the last view element.
 * 
 */
public class TrackBottomScrollView extends ScrollView {
    /**
     * The last scroll position seen by onScrollChanged, used to tell whether the user is at the
     * bottom.
     */
    public int scrollX, scrollY, lastContentHeight;

    public TrackBottomScrollView(Context context) {
        super(context);
        resetScroll();
    }

    public TrackBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetScroll();
    }

    public TrackBottomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetScroll();
    }

    /**
     * Used to reset the last known scroll (x, y) position and content height.
     */
    public final void resetScroll(){
        scrollX = 0;
        scrollY = 0;
        lastContentHeight = 0;
    }

    /* (non-Javadoc)
     * @see android.widget.ScrollView#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //get scroll view top and bottom vertical margins
        int topMargin = (int) (getResources().getDimension(R.dimen.activity_vertical_margin));
        // The same vertical margin dimension counts for top and bottom.
        int bottomMargin = (int) (getResources().getDimension(R.dimen.activity_vertical_margin));
        int addedMargins = topMargin + bottomMargin;

        //add the height of all child views in this scroll view into total content height
        int totalContentHeight = 0;
        for (int ii = 0; ii < getChildCount(); ii++) {
            totalContentHeight += getChildAt(ii).getMeasuredHeight();
        }

        //total scroll height is total content height, minus scroll view's measured height, plus scroll view's top and bottom margins
        int totalScrollHeight = totalContentHeight - (getMeasuredHeight()) + addedMargins;

        // Scrolls only when the user was at or past the last end; a user who has scrolled up is
        // left alone.
        if (lastContentHeight <= scrollY && totalScrollHeight > scrollY) {
            //perform smooth scroll to end of total scroll height
            smoothScrollTo(scrollX, totalScrollHeight);
        }
        // Saved on every draw so the next draw can compare the scroll position against it.
        lastContentHeight = totalScrollHeight;
    }

    /* (non-Javadoc)
     * @see android.widget.ScrollView#onScrollChanged(int, int, int, int)
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Scroll positions are not tracked in the layout editor.
        if (!isInEditMode()) {
            scrollX = x;
            scrollY = y;
        }
    }
}
