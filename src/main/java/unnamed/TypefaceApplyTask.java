package unnamed;

import android.view.View;
import android.widget.TextView;

import com.raltevex.recell.device.android.prodiagnostics.gui.optionsmenu.Factory;

/**
 * Posted to a TextView the options-menu Factory has just created: applies the factory's typeface
 * to it.
 */
public class TypefaceApplyTask implements Runnable {
    public final Factory factory;
    public final View view;

    public TypefaceApplyTask(Factory factory, View view) {
        this.factory = factory;
        this.view = view;
    }

    /**
     * view must be a TextView, or run throws ClassCastException; the typeface is read from the
     * factory at run time.
     */
    @Override
    public void run() {
        ((TextView) view).setTypeface(Factory.getTypeface(factory));
    }
}
