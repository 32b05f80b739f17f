/*
 * Animator listener that calls ExpandableTransformationBehavior.a with its behavior and null when
 * an animation ends. The other callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public class ExpandableBehaviorListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableBehaviorListener(ExpandableTransformationBehavior behavior) {
    super();
    this.behavior = behavior;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    ExpandableTransformationBehavior.a(this.behavior, null);
  }
}
