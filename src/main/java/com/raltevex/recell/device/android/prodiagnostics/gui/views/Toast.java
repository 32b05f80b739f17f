/*
 * Toast whose look comes from layout_toast. The constructor inflates that layout, keeps its text
 * view and installs the layout as the toast's view. Both setText overloads write into that text
 * view instead of the default one.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;

/**
 * Class that encapsulates and overrides the default behavior and views of an
 * {@link android.widget.Toast}.
 * 
 */
@SuppressLint("ViewConstructor")
public class Toast extends android.widget.Toast {
	
	public TextView messageView;
	
	public Toast(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_toast, null);
		messageView = (TextView) view.findViewById(R.id.text);
		setView(view);
	}

	@Override
	public void setText(int resId) {
		// If the layout has no view with id text, messageView is null and the text is dropped
		// without error.
		if (messageView != null) {
			messageView.setText(resId);
		}
	}

	@Override
	public void setText(CharSequence cs) {
		if (messageView != null) {
			messageView.setText(cs);
		}
	}
}
