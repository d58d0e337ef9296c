/*
 * Tests ProductManagementXiNan on frame 2729: its buy, sell, trade and revoke rules, and how its
 * tabs, pager and title follow each other. Most tests call the static dispatchOrder with a built
 * OrderInfo and a button id, then read either the dialog text or the name of the page that
 * follows. Between steps a test logs in with other accounts or changes server values. The page is
 * not restarted, so each later dispatch uses the current login and server data, and each shown
 * dialog is dismissed so that the next read is not stale.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtanix.android.component.AppTestSupport;
import com.evtanix.android.component.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionUrlBuilder;
import unnamed.OrderInfo;
import unnamed.RuntimeParam;

@RunWith(RobolectricTestRunner.class)
public class ProductManagementTest extends AppTestSupport {
    /**
     * Only the status varies between cases. A null type gives an OrderInfo holding a null map,
     * which stands for there being no order.
     */
    private static OrderInfo order(String type) {
        Map<String, String> fields = new HashMap<>();
        fields.put("status", type);
        fields.put("levelCode", "2");
        fields.put("name", "金鼎套餐");
        return new OrderInfo(type == null ? null : fields);
    }

    /** Places the order for the button and tells which tip or page follows. */
    private String place(OrderInfo order, int button) throws Exception {
        ProductManagementXiNan.dispatchOrder((ProductManagementXiNan) page(), order, button);
        settle();
        // A dismissed dialog stays the latest one, so isShowing makes sure only a dialog opened by
        // this call is read. Otherwise the class name of the current page is returned.
        return dialog() != null && dialog().isShowing() ? dialogText()
                : page().getClass().getSimpleName();
    }

    private String tip(int id) {
        return activity.getString(id);
    }

    @Test
    public void sellWithAssetsUnder300000ShowsTheAmountTip() throws Exception {
        login("10001", "123456");
        start(2729);
        click(R.id.button_sell);
        // The tip fills in the account's level name, the account, the client's name and the 30万
        // asset threshold.
        assertEquals("尊敬的金玖的客户（资金账号10001，张三），您的资产未达到30万元，暂不能升级套餐。", dialogText());
    }

    @Test
    public void tabsPagerAndTitleFollowEachOther() throws Exception {
        start(2729);
        ViewPager pager = activity.findViewById(R.id.action_page_loop_pager);
        TextView title = activity.findViewById(R.id.ts_title_text);
        // Tab qtywgk selects pager item 2 with the title 金钻, and moving the pager to item 3 checks
        // the hdgxb radio.
        click(R.id.radio_button_qtywgk);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("金钻", title.getText().toString());
        pager.setCurrentItem(3);
        settle();
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_button_hdgxb)).isChecked());
        ((ProductManagementXiNan) page()).parseRuntimeParam(new RuntimeParam(0, ActionUrlBuilder.PM));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("金鼎", title.getText().toString());
    }

    @Test
    public void tradeWhileLoggedOutOpensLoginReturningTo2729() throws Exception {
        start(2729);
        click(R.id.button_trade);
        // Trading while logged out shows a toast and opens the login page. backToBefore then
        // returns to product management.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        PagenaviWeituoLoginXiNan login = (PagenaviWeituoLoginXiNan) page();
        login.backToBefore();
        settle();
        assertTrue(page() instanceof ProductManagementXiNan);
    }

    @Test
    public void tradeLoggedInOpensMyPackagesUnlessTheMarketIsClosed() throws Exception {
        login("10001", "123456");
        start(2729);
        server.set("market.closed", "true");
        click(R.id.button_trade);
        // While the market is closed, both trade and buy show the closed-market tip, even with no
        // order, so this check runs before the order is looked at.
        assertEquals(tip(R.string.tip_marketclose), dialogText());
        assertEquals(tip(R.string.tip_marketclose), place(order(null), R.id.button_buy));
        dialog().dismiss();
        server.set("market.closed", "false");
        click(R.id.button_trade);
        // Once the market is open, trade opens the page JDZWdjdzXiNan.
        assertTrue(page() instanceof JDZWdjdzXiNan);
    }

    @Test
    public void buyRules() throws Exception {
        login("10001", "123456");
        start(2729);
        // For 10001, buying with no order shows the not-selected tip.
        assertEquals(tip(R.string.tip_not_select_stock), place(order(null), R.id.button_buy));
        dialog().dismiss();
        login("10002", "654321");
        // For 10002, an order with status 4 shows the same tip, but its positive button opens
        // JDZWdjdzXiNan.
        assertEquals(tip(R.string.tip_not_select_stock), place(order("4"), R.id.button_buy));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(page() instanceof JDZWdjdzXiNan);
        start(2729);
        // For 10002 with no order, buy opens the apply page.
        assertEquals("JDZTysqXinan", place(order(null), R.id.button_buy));
    }

    @Test
    public void sellRulesInOrder() throws Exception {
        login("10002", "654321");
        start(2729);
        // Selling for 10002 with no order shows the login-required tip.
        assertEquals(tip(R.string.tip_stock_buy_login_required), place(order(null), R.id.button_sell));
        dialog().dismiss();
        login("10001", "123456");
        // For 10001 with status 1 and its default assets, sell shows the amount-lack tip.
        assertEquals(tip(R.string.tip_amount_lack), place(order("1"), R.id.button_sell));
        dialog().dismiss();
        // With total assets of 300000 and asset level 3, the check passes the amount and fails on
        // the limit. With asset level 2 it opens the apply page. Each change needs a new login so
        // that the user info is read again.
        server.set("10001.asset.totalAmount", "300000");
        server.set("10001.asset.level", "3");
        login("10001", "123456");
        assertEquals(tip(R.string.tip_limit), place(order("4"), R.id.button_sell));
        dialog().dismiss();
        server.set("10001.asset.level", "2");
        login("10001", "123456");
        assertEquals("JDZTysqXinan", place(order("4"), R.id.button_sell));
    }

    @Test
    public void revokeConfirmsAnOrderAndHasNoPageWithoutOne() throws Exception {
        login("10001", "123456");
        start(2729);
        // Revoking an order asks for confirmation, naming the package, the account and the client.
        assertEquals("确定撤销金鼎套餐吗？资金账号10001，客户张三。", place(order("1"), R.id.button_revoke));
        dialog().dismiss();
        // With no order, revoke navigates to frame 2710, which the app refuses with a toast.
        place(order(null), R.id.button_revoke);
        assertEquals("页面2710不在本应用中", ShadowToast.getTextOfLatestToast());
    }
}
