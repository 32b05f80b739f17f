/*
 * Draws a keyboard picture, then marks keys from a map: a blue dot for a pressed key and a white
 * dot for a checked one. setKeyboardKeys stores the caller's map reference rather than a copy.
 * Status changes made to that map by others therefore appear the next time the view is drawn.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltevex.recell.device.android.prodiagnostics.utils.KeyboardKey;

import java.util.Map;

public class KeyboardImageView extends ImageView {
	
	public Paint whitePaint;
	public Paint bluePaint;
	public Map<Integer, KeyboardKey> keys;
	
	public KeyboardImageView(Context context) {
		super(context);
		initPaints();
	}
	
	public KeyboardImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	public KeyboardImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}
	
	public KeyboardImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		super(context, attrs, defStyleAttr, defStyleRes);
		initPaints();
	}
	
	/**
	 * Every constructor calls this, so both paints exist before onDraw can run.
	 */
	public final void initPaints(){
		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		
		bluePaint = new Paint();
		bluePaint.setColor(Color.BLUE);
	}

	@Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until a map is set, only the image itself is drawn.
        if(keys != null){
        	for(KeyboardKey key : keys.values()){
        		// Any other status matches no case and draws nothing; each dot has a radius of 36
        		// pixels and is centred on the key's own coordinates.
        		switch(key.getStatus()){
        		case KeyboardKey.KEYBOARD_KEY_PRESSED:
    				canvas.drawCircle(key.getX(), key.getY(), 36, bluePaint);
    				break;
    				
    			case KeyboardKey.KEYBOARD_KEY_CHECKED:
    				canvas.drawCircle(key.getX(), key.getY(), 36, whitePaint);
    				break;
        		}
        	}
        }
     }
	
	/**
	 * Sets the keyboard keys map to be referenced from initializing the keyboard test and setting 
	 * the status of keys by other views.
	 * 
	 * @param keys Map containing each keyboard key
	 */
	public void setKeyboardKeys(Map<Integer, KeyboardKey> keys){
		this.keys = keys;
		// invalidate requests a redraw, so the new map's marks appear at once.
		invalidate();
	}
}
