/*
 * Listens to the property animator of one item change in DefaultItemAnimator. On start it reports
 * the change as starting. On end it detaches itself, resets the view, reports the change finished,
 * removes the holder from the animator's s collection and calls the animator's a method.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Listener for item change animation.
 */
public class ItemChangeAnimatorListener extends AnimatorListenerAdapter {

    public final DefaultItemAnimator itemAnimator;
    public final DefaultItemAnimator.a changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public ItemChangeAnimatorListener(DefaultItemAnimator itemAnimator, DefaultItemAnimator.a changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.itemAnimator = itemAnimator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewPropertyAnimator;
        this.view = view;
    }

    public void onAnimationEnd(Animator animator) {
        // ViewPropertyAnimator is kept per view and reused, so the listener is cleared to keep it
        // from firing for later animations of the same view.
        this.viewAnimator.setListener(null);
        // Alpha and translation are reset because the view may be recycled for another item.
        this.view.setAlpha(1.0f);
        this.view.setTranslationX(0.0f);
        this.view.setTranslationY(0.0f);
        // False reports the holder as the new item of the change, not the old one.
        this.itemAnimator.dispatchChangeFinished(this.changeInfo.b, false);
        this.itemAnimator.s.remove(this.changeInfo.b);
        this.itemAnimator.a();
    }

    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchChangeStarting(this.changeInfo.b, false);
    }

}
