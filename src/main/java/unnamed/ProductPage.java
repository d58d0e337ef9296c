package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A page whose tabs follow a pager.
 */
public interface ProductPage extends ViewPager.OnPageChangeListener {
}
