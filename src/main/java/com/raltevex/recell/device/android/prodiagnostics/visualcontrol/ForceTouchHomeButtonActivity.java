/*
 * Sets up a home-button test screen. The repeat button becomes a touch target that shows a home
 * icon and is handled by a touch listener holding this activity. onResume hides the navigation bar
 * and locks portrait orientation. homeButtonHeld gates onUserLeaveHint: the base hint handling
 * runs only while the flag is set, and the flag is reset right after.
 */
package com.raltevex.recell.device.android.prodiagnostics.visualcontrol;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raltevex.androidprodiagnostics.R;

import unnamed.HomeButtonTouchListener;

public class ForceTouchHomeButtonActivity extends ButtonTestActivity {

	/**
	 * Starts false. In this class only onUserLeaveHint resets it.
	 */
	public boolean homeButtonHeld = false;
	
    @SuppressLint("CutPasteId")
	@SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repeatButton.setVisibility(View.VISIBLE);
        // Clearing the click listener leaves the touch listener below as the button's only
        // handler.
        repeatButton.setOnClickListener(null);

        ImageView imageView = (ImageView)findViewById(R.id.repeatButtonImageView);
        imageView.setImageResource(R.drawable.ic_samsung_home);

        View textView = findViewById(R.id.repeatButtonTextView);
        // The label is hidden so that only the icon shows.
        textView.setVisibility(View.GONE);

        repeatButton.setOnTouchListener(new HomeButtonTouchListener(this));
        
        if (slotNumber.getVisibility() == View.VISIBLE)
        	slotNumber.setVisibility(View.GONE);
    }
	
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();

        View decorView= null;
        int uiOptions = 0;

        // API 19 and later add sticky immersive mode, which keeps the bar hidden after edge
        // swipes. Older levels only hide it.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView = getWindow().getDecorView();
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            decorView = getWindow().getDecorView();
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        decorView.setSystemUiVisibility(uiOptions);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
	
	@Override
	public void onUserLeaveHint() {
		// Leave hints that arrive while the flag is false are swallowed, and the base method is
		// never called for them.
		if (homeButtonHeld) {
			super.onUserLeaveHint();
			homeButtonHeld = false;
		}
	}
}
