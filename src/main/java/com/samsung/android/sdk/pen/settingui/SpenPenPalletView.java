package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Class for pen setting view.
 */
@SuppressLint("WrongCall")
public class SpenPenPalletView extends LinearLayout {

	/**
	 * Gets the same layout arguments after this view has laid out its children.
	 */
	interface onLayoutListner {
		void onLayout(boolean flag, int l, int t, int r, int b);
	}

	public onLayoutListner mPalletViewOnLayoutListner = null;

	public SpenPenPalletView(Context context) {
		super(context);
	}

	/**
	 * Lays out the children and forwards the layout pass to the listener.
	 */
	@Override
	public void onLayout(boolean flag, int l, int t, int r, int b) {
		// The children are laid out before the listener runs, so it sees final positions.
		super.onLayout(flag, l, t, r, b);
		if (mPalletViewOnLayoutListner != null) {
			mPalletViewOnLayoutListner.onLayout(flag, l, t, r, b);
		}
	}

	/**
	 * Sets a onLayout listener.
	 *
	 * @param listener Listener.
	 */
	public void setOnLayoutListener(onLayoutListner listener) {
		mPalletViewOnLayoutListner = listener;
	}
}
