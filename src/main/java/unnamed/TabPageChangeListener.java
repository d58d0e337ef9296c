package unnamed;

import android.support.v4.view.ViewPager;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * A swipe of the product management page's pager checks the tab's radio.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ProductManagementXiNan page;

    public TabPageChangeListener(ProductManagementXiNan page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        ProductManagementXiNan.getTabButtons(page)[position].setChecked(true);
    }
}
