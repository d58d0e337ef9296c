/*
 * Tests the product pages. The details list, inflated on its own, shows its items in order, each
 * with its type. The home page's loop pager and radio buttons stay in step. Its second tab embeds
 * the login page until a login happens, whether on that tab or on another page, and then embeds
 * ProductManagementXiNan. tabShown picks the second tab's content from the pager's children by
 * visibility and type.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.evtanix.android.component.AppTestSupport;
import com.evtanix.android.component.R;
import com.evtanix.android.view.ViewScrollerWithIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.EventBus;
import unnamed.ItemType;
import unnamed.ProductItem;
import unnamed.ProductType;
import unnamed.RuntimeParam;
import unnamed.UiEvent;

@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest extends AppTestSupport {
    @Test
    public void detailsListShowsItsLevelsItemsInOrderEachAsItsKind() {
        // The layout is inflated outside the activity, so the list fills its adapter without a
        // host.
        JDZProductDetailsXINANListView list = (JDZProductDetailsXINANListView) LayoutInflater
                .from(RuntimeEnvironment.getApplication()).inflate(R.layout.component_hyxdxinan, null);
        String[] names = {"金鼎套餐", "服务内容", "每日早评", "个股诊断"};
        ItemType[] types = {ItemType.TITLENOR, ItemType.TITLESP, ItemType.INFO, ItemType.INFO};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            ProductItem item = (ProductItem) list.getAdapter().getItem(i);
            assertEquals(names[i], item.getName());
            assertEquals(types[i], item.getType());
        }
        // The fourth item, an INFO item, carries its star count "4" and its detail text.
        assertEquals("4", ((ProductItem) list.getAdapter().getItem(3)).getStar());
        assertEquals("每月五次", ((ProductItem) list.getAdapter().getItem(3)).getDetail());
    }

    /** The pager's second tab, as its visible child that is not the first tab's list. */
    private View tabShown(ViewScrollerWithIndex pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The first tab is the details list, so the second tab's content is taken to be any
            // other visible child. It returns null when none is visible.
            if (!(child instanceof JDZProductDetailsXINANListView) && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void secondTabShowsLoginThenProductManagementAfterALogin() throws Exception {
        start(null);
        ViewScrollerWithIndex pager = activity.findViewById(R.id.loop_pager);
        click(R.id.radio_button_yybj);
        assertEquals(1, pager.getCurrentItem());
        // Before a login the second tab embeds the login page.
        assertTrue(tabShown(pager) instanceof PagenaviWeituoLoginXiNan);
        loginAs("10001", "123456");
        click(R.id.radio_button_yybj);
        // The pager is found again, so the check reads the pager in the current layout rather than
        // the earlier reference.
        pager = activity.findViewById(R.id.loop_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabShown(pager) instanceof ProductManagementXiNan);
    }

    @Test
    public void secondTabFollowsALoginMadeOnAnotherPage() throws Exception {
        start(null);
        View home = page();
        navigate(2711);
        // The login happens on 2711's login page. BACK then returns to the same home instance,
        // whose second tab now shows product management.
        loginAs("10001", "123456");
        EventBus.post(new UiEvent(UiEvent.BACK));
        settle();
        click(R.id.radio_button_yybj);
        assertSame(home, page());
        assertTrue(tabShown(activity.findViewById(R.id.loop_pager)) instanceof ProductManagementXiNan);
    }

    @Test
    public void pagerAndRadiosFollowEachOtherAndParamSelectsFirstTab() throws Exception {
        start(null);
        ViewScrollerWithIndex pager = activity.findViewById(R.id.loop_pager);
        // Moving the pager to item 2 checks the xzyj radio.
        pager.setCurrentItem(2);
        settle();
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_button_xzyj)).isChecked());
        ((PagenaviZiXunProductXiNan) page()).parseRuntimeParam(new RuntimeParam(35, ProductType.JDZZX));
        settle();
        assertEquals(0, pager.getCurrentItem());
    }
}
