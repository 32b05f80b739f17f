/*
 * Runnable that sets the pager's scroll state to idle and then calls populate to lay out its pages
 * again.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerPopulator implements Runnable {
    public final ViewPager pager;

    public ViewPagerPopulator(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
