package com.raltevex.recell.device.android.prodiagnostics.gui.optionsmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.Mode;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;

import unnamed.TypefaceApplyTask;

/**
 * Layout inflater factory which creates the TextViews itself and posts a task
 * applying the typeface of the factory mode to them.
 */
public class Factory implements LayoutInflater.Factory {

    /**
     * The typeface used to apply the corresponding font to text fields.
     */
    public Typeface typeface = Mode.getMode(Mode.ApplicationModes.FACTORY).getTypeface();

    /**
     * The logger.
     */
    public Logger logger = new Logger(Factory.class);

    /**
     * Returns the typeface of the given factory.
     *
     * @param factory the factory
     * @return the typeface
     */
    public static Typeface getTypeface(Factory factory) {
        return factory.typeface;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Only plain TextView tags are handled here; returning null for every other tag lets the
        // inflater create those views the usual way.
        if (name.equalsIgnoreCase("TextView")){

            try {
                // The typeface is applied in a task posted to the view rather than at once, so it
                // runs after the view is created.
                View v = LayoutInflater.from(context).createView("android.widget.TextView", null, attrs);

                v.post(new TypefaceApplyTask(this, v));
                return v;
            } catch (InflateException e) {
                // On an inflation failure the error is logged and null is returned, so the
                // inflater falls back to creating the view itself.
                logger.log(Logger.Level.ERROR, e);
            } catch (ClassNotFoundException e) {
                logger.log(Logger.Level.ERROR, e);
            }
        }
        return null;
    }
}
