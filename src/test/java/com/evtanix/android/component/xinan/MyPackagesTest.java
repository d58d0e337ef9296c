/*
 * Tests the page JDZWdjdzXiNan on frame 2711, which lists an account's packages as rows built from
 * server values. The tests cover the row values and how dates are formatted, opening
 * ProductManagementXiNan from a level row, the upgrade and experience buttons, which depend on
 * assets, review status and server data, and the apply button's tracking and login redirect.
 * Server values are set before login or start, so the page reads them when it loads.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AppTestSupport;
import com.evtanix.android.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ListRow;

@RunWith(RobolectricTestRunner.class)
public class MyPackagesTest extends AppTestSupport {
    private ListAdapter rows() {
        return ((ListView) activity.findViewById(R.id.wdjdz_xn_gd_tengxun_list)).getAdapter();
    }

    private String value(int row) {
        // Each adapter item is a ListRow, and ListRow.getValue gives the text shown in that row.
        return ListRow.getValue((ListRow) rows().getItem(row));
    }

    private void clickRow(int row) throws Exception {
        ((ListView) activity.findViewById(R.id.wdjdz_xn_gd_tengxun_list)).performItemClick(null, row, row);
        settle();
    }

    @Test
    public void listsBothPackagesAndUpgradeUnder300000ShowsServicePhone() throws Exception {
        login("10001", "123456");
        start(2711);
        assertEquals(12, rows().getCount());
        // Account 10001 has two packages of six rows each: name, blank, level link, rate, date
        // range (yyyymmdd shown as yyyy.mm.dd and joined by '-'), and status.
        String[] expected = {"金鼎体验套餐", "", "金玖>", "1.0‰", "2024.02.01-2025.01.31", "审核完成", "",
            "", "金鼎>", "0.0‰", "2024.03.01-2024.03.31", "审核中"};
        for (int i = 0; i < 12; i++) {
            assertEquals(expected[i], value(i));
        }
        // This account is below the upgrade threshold, so the upgrade button shows a message with
        // a service phone number instead of opening a page.
        click(R.id.upgrade_button);
        assertEquals("尊敬的客户，由于您的账户情况未达到升级的标准，建议您联系所在营业部。联系电话028-86690000",
                dialogText());
    }

    @Test
    public void levelRowOpensProductManagementOnItsTab() throws Exception {
        login("10001", "123456");
        start(2711);
        // Row 8 is the second package's level row "金鼎>". It opens product management with that
        // level as the title.
        clickRow(8);
        assertTrue(page() instanceof ProductManagementXiNan);
        assertEquals("金鼎", ((TextView) activity.findViewById(R.id.ts_title_text)).getText().toString());
    }

    @Test
    public void onePackageShowsItsRowsAndABadDateStaysAsItIs() throws Exception {
        server.set("10002.upgrade.levelCode", "3");
        server.set("10002.upgrade.rate", "");
        server.set("10002.upgrade.startDate", "unknown");
        server.set("10002.upgrade.endDate", "20251231");
        server.set("10002.upgrade.status", "1");
        login("10002", "654321");
        start(2711);
        // With one package, account 10002 shows 7 rows.
        assertEquals(7, rows().getCount());
        // An empty rate is shown as blank.
        assertEquals("", value(3));
        // A start date that cannot be parsed, "unknown", is kept as it is, while the end date
        // 20251231 is still formatted.
        assertEquals("unknown-2025.12.31", value(4));
        assertEquals("审核中", value(5));
        click(R.id.upgrade_button);
        // A status of 1 shows 审核中 and makes the upgrade button refuse with the under-review
        // message.
        assertEquals("您申请的套餐正在审核中，请等待审核完成！", dialogText());
        clickRow(2);
        assertTrue(page() instanceof ProductManagementXiNan);
    }

    @Test
    public void upgradeFrom300000OpensTheApplyPage() throws Exception {
        login("10002", "654321");
        start(2711);
        // By default account 10002 has a single row and meets the upgrade threshold, so upgrade
        // opens the apply page.
        assertEquals(1, rows().getCount());
        click(R.id.upgrade_button);
        assertTrue(page() instanceof JDZTysqXinan);
    }

    @Test
    public void experienceRecordComingShowsItElseApplyIsOffered() throws Exception {
        login("10002", "654321");
        start(2711);
        // The experience status is set after start, so the page only sees it through the fresh
        // request the experience button makes. It then lists 6 rows.
        server.set("10002.experience.status", "1");
        click(R.id.experience_button);
        assertEquals(6, rows().getCount());
        // The server reset removes the experience record, so a new login and start are needed
        // before the page asks again.
        server.reset();
        login("10002", "654321");
        start(2711);
        click(R.id.experience_button);
        // Without an experience record, a dialog offers to apply, and accepting it opens
        // JDZTysqXinan.
        assertEquals("您还没有体验套餐，是否申请金点子体验？", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(page() instanceof JDZTysqXinan);
    }

    @Test
    public void applyButtonIsTrackedAndLoggedOutOpensLogin() throws Exception {
        login("10002", "654321");
        start(2711);
        click(R.id.wdjdz_apply_button);
        // The click adds a count of 1 under the server key "track.2602.20307" before the login
        // page opens.
        assertEquals("1", server.get("track.2602.20307"));
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
        // Once the session flag is cleared, navigating to 2711 opens the login page instead of the
        // list.
        loginState().setSessionFlag(false);
        navigate(2711);
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
    }
}
