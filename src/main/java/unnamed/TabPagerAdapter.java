package unnamed;

import android.view.View;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * Shows the product management page's tab pages.
 */
public class TabPagerAdapter extends ViewPagerAdapter {
    public TabPagerAdapter(ProductManagementXiNan page, View[] pages) {
        super(page, pages);
    }
}
