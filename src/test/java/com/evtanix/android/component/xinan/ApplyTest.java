/*
 * Tests the apply page JDZTysqXinan on frames 2701 and 2703. Choosing a level and typing the
 * applicant's name leads to an upgrade record on the server and a dialog. The tests also cover a
 * refusal when an application is already under review, the order of the form's toasts, and the
 * error shown when no user info has been loaded. The server keys under "10001.upgrade" are read to
 * check what a submit stored.
 */
package com.evtanix.android.component.xinan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.evtanix.android.component.AppTestSupport;
import com.evtanix.android.component.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest extends AppTestSupport {
    @Test
    public void heldLevelIsDisabledAndAnApplicationIsRecorded() throws Exception {
        login("10001", "123456");
        start(2701);
        // Account 10001 starts at level code 1, and that level's button jj is disabled, while jd
        // stays selectable.
        assertFalse(activity.findViewById(R.id.jj).isEnabled());
        assertTrue(activity.findViewById(R.id.jd).isEnabled());
        click(R.id.jd);
        type(R.id.applicant_edt, "张三");
        click(R.id.apply_button);
        // Choosing jd stores level code 2 with status 1. The start date is today's date as
        // yyyyMMdd, taken from the device clock at assert time.
        assertEquals("2", server.get("10001.upgrade.levelCode"));
        assertEquals("1", server.get("10001.upgrade.status"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()),
                server.get("10001.upgrade.startDate"));
        assertEquals("您申请的金鼎套餐已提交，请等待审核。", dialogText());
        // Pressing the positive button opens the page JDZWdjdzXiNan.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(page() instanceof JDZWdjdzXiNan);
    }

    @Test
    public void refusedApplicationHasNoMyPackagesButton() throws Exception {
        // The status is set before login, so the account already has an application under review
        // when the page loads.
        server.set("10001.upgrade.status", "1");
        login("10001", "123456");
        start(2703);
        click(R.id.jz);
        type(R.id.applicant_edt, "张三");
        click(R.id.apply_button);
        assertEquals("您申请的套餐正在审核中，请等待审核完成！", dialogText());
        // In the refusal dialog the positive button, which leads to my packages, is not shown.
        assertFalse(dialog().getButton(DialogInterface.BUTTON_POSITIVE).isShown());
    }

    @Test
    public void formChecksLevelThenApplicantThenName() throws Exception {
        login("10001", "123456");
        start(2701);
        click(R.id.apply_button);
        // With no level chosen, the level toast comes before any check of the applicant.
        assertEquals("请选择要加入的级别！", ShadowToast.getTextOfLatestToast());
        click(R.id.jzun);
        click(R.id.apply_button);
        assertEquals("请输入申请人！", ShadowToast.getTextOfLatestToast());
        // "张 三" with a space does not equal the account name 张三, so the name check fails. The
        // server's level code stays 1.
        type(R.id.applicant_edt, "张 三");
        click(R.id.apply_button);
        assertEquals("申请人与账户姓名不符！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.get("10001.upgrade.levelCode"));
    }

    @Test
    public void withoutUserInfoTheErrorShowsAndLoginOpens() throws Exception {
        // Without a login no user info exists, so the error dialog shows and the login page
        // replaces the apply page.
        start(2701);
        assertEquals("获取用户信息出错！", dialogText());
        assertTrue(page() instanceof PagenaviWeituoLoginXiNan);
    }
}
