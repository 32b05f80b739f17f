package com.raltevex.recell.device.android.prodiagnostics.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltevex.androidprodiagnostics.R;

/**
 * The {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}
 * is a {@link android.widget.ImageView} used for the information screen.
 * It allows the drawing of a battery as well as a representation for the battery level.
 * According to the battery level the color of the battery bar can changes.
 * For battery levels below 20% the drawed battery level is displayed with {@link #lowLevelPaint}.
 * For battery levels of 20% and above {@link #levelPaint}.
 */
public class BatteryImageView extends ImageView {
    /**
     * The actual battery level which should be displayed by {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     */
    public int batteryLevel;

    /**
     * The paint used for battery levels below 20%. Default red.
     */
    public Paint lowLevelPaint;

    /**
     * The paint used for battery levels of 20% and above. Default green.
     */
    public Paint levelPaint;

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param context the context
     */
    public BatteryImageView(Context context) {
        super(context);
        initView();
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public BatteryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the style resource
     */
    public BatteryImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Creates a new {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the style resource
     * @param defStyleRes the default style resource
     */
    public BatteryImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    /**
     * Initializes the battery view.
     */
    public final void initView() {
        setImageResource(R.drawable.infos_battery);
        lowLevelPaint = new Paint();
        lowLevelPaint.setColor(Color.RED);

        levelPaint = new Paint();
        levelPaint.setColor(Color.GREEN);
    }

    /**
     * Returns the battery level of this {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @return the battery level
     */
    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint levelPaint;

        // Levels of 20 and above use levelPaint and lower levels use lowLevelPaint.
        if (getBatteryLevel() >= 20) {
            levelPaint = this.levelPaint;
        }
        else {
            levelPaint = this.lowLevelPaint;
        }

        // The bar runs from 29% to 65% of the canvas width, which is where the battery image's
        // inner area lies.
        float xStart = (float) (canvas.getWidth() * .29);
        float xEnd =  (float) (canvas.getWidth() * .65);
        // The bar end is scaled by level over 100, for example a 1000 pixel canvas at 50% ends at
        // 290 plus 180, which is 470.
        xEnd = xStart + ((xEnd-xStart)*getBatteryLevel()/100);

        // The bar fills the image's inner height, from 31.5% to 68% of the canvas height.
        canvas.drawRect(xStart, (float) (canvas.getHeight() * .315), xEnd, (float) (canvas.getHeight() * .68), levelPaint);
    }

    /**
     * Sets the battery level of this {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     * According to the level, a bar is drawed representing the battery level.
     *
     * @param batteryLevel the battery level to set
     */
    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        // invalidate forces a redraw so the new level is shown at once.
        invalidate();
    }

    /**
     * Sets a new {@link #levelPaint} color for the {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param levelColor the new color
     */
    public void setLevelColor(int levelColor) {
        // This only updates the color; the change shows at the next redraw.
        levelPaint.setColor(levelColor);
    }

    /**
     * Sets a new {@link #lowLevelPaint} color for the {@link com.raltevex.recell.device.android.prodiagnostics.gui.views.BatteryImageView}.
     *
     * @param levelColor the new color
     */
    public void setLowLevelColor(int levelColor) {
        lowLevelPaint.setColor(levelColor);
    }
}
