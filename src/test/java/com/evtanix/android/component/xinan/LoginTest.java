/*
 * Tests the login page PagenaviWeituoLoginXiNan, both when another page sends the user to it and
 * when it is opened directly on frame 2602. After a successful login the user lands on the page
 * that asked for it. A failed login shows why in the status text, and the non-customer form logs
 * in with a phone number. The login state and DataManager's user info are read to check the
 * result.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AppTestSupport;
import com.evtanix.android.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DataManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
    /**
     * The status text is looked up inside view_switcher, so the login_status within that view is
     * the one read.
     */
    private String status() {
        return ((TextView) activity.findViewById(R.id.view_switcher)
                .findViewById(R.id.login_status)).getText().toString();
    }

    @Test
    public void buyWhileLoggedOutLogsInAndLandsOnProductManagement() throws Exception {
        start(2729);
        // Buying on frame 2729 while logged out opens the login page. After the login the user
        // lands on ProductManagementXiNan again, not on a fixed page.
        click(R.id.button_buy);
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
        loginAs("10001", "123456");
        assertTrue(loginState().isLoggedIn());
        assertEquals("张三", DataManager.getInstance().getUserInfo().getName());
        assertTrue(page() instanceof ProductManagementXiNan);
    }

    @Test
    public void loginAskedForByMyPackagesReturnsToIt() throws Exception {
        start(null);
        // Frame 2711 needs a login, so the login page opens. After the login the user is sent back
        // to 2711's page, which lists the 12 rows for account 10001.
        navigate(2711);
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
        loginAs("10001", "123456");
        assertTrue(page() instanceof JDZWdjdzXiNan);
        assertEquals(12, ((ListView) activity.findViewById(R.id.wdjdz_xn_gd_tengxun_list)).getCount());
    }

    @Test
    public void failedLoginSaysWhyAndStaysLoggedOut() throws Exception {
        start(2602);
        // A wrong password and an unknown account each show their own status text and leave the
        // user logged out.
        loginAs("10001", "000000");
        assertEquals("密码错误", status());
        loginAs("99999", "123456");
        assertEquals("账号99999不存在", status());
        assertFalse(loginState().isLoggedIn());
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
    }

    @Test
    public void nonCustomerLogsInByPhoneNumber() throws Exception {
        start(2602);
        click(R.id.nonuser_radio);
        type(R.id.phone_edit, "123");
        // The button is looked up inside nonuser_login, because the customer form has a view with
        // the same id that activity.findViewById would find first.
        activity.findViewById(R.id.nonuser_login).findViewById(R.id.login_button).performClick();
        settle();
        // The three-digit number "123" is refused, while the 11-digit number logs in as the user
        // 游客.
        assertFalse(loginState().isLoggedIn());
        type(R.id.phone_edit, "13912345678");
        activity.findViewById(R.id.nonuser_login).findViewById(R.id.login_button).performClick();
        settle();
        assertTrue(loginState().isLoggedIn());
        assertEquals("游客", DataManager.getInstance().getUserInfo().getName());
    }
}
