/*
 * Contract for adding a view to a parent and setting a visibility value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransition {

    public void addToParent(ViewGroup parent, View view);

    public void setVisibility(int v);
}
