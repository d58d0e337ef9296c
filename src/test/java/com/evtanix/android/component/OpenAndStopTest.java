/*
 * Tests the page SxzlXinanOpenAndStop, reached on frame 3022 after a login. It checks the product
 * row from the server, the agreement links and their dialog, and the confirm, submit and result
 * dialogs. It also checks the order of the form checks, the request text built for each operation,
 * how a sideways drag scrolls the table columns, how agreement entries are parsed, and what
 * happens when an account has no risk assessment. Values are read back from the server's keys to
 * show that a submit changed, or left alone, the stored amount.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AgreementDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenAndStopTest extends AppTestSupport {
    /**
     * The login has to come before start, so the page loads that account's data when it is
     * created.
     */
    private SxzlXinanOpenAndStop open(String account, String password) throws Exception {
        login(account, password);
        start(3022);
        return (SxzlXinanOpenAndStop) page();
    }

    private String[] tableRow() {
        // Row 0 of the table's adapter is a String array of the shown columns.
        return (String[]) ((ListView) activity.findViewById(R.id.listview)).getAdapter().getItem(0);
    }

    /**
     * Index 0 of the operation spinner is the operation named 开通 in the confirmation dialog. The
     * amount goes into code_edit and the checkbox stands for agreeing to the terms.
     */
    private void fill(int operation, String amount, boolean agreed) {
        ((Spinner) activity.findViewById(R.id.operation_spinner)).setSelection(operation);
        type(R.id.code_edit, amount);
        ((CheckBox) activity.findViewById(R.id.artist_term_checkbox)).setChecked(agreed);
    }

    @Test
    public void opensWithAReservedAmountAfterConfirmation() throws Exception {
        open("10001", "123456");
        // The row before any change: status 止付 with reserved amount 0.
        assertEquals("[现金增利, BF0001, 止付, 0, 1000, 98]", Arrays.toString(tableRow()));
        LinearLayout agreements = activity.findViewById(R.id.agreement_layout);
        // There are two agreement entries, and the second one's text is 《风险揭示书》. Clicking the
        // first one opens an AgreementDialog.
        assertEquals(2, agreements.getChildCount());
        assertEquals("《风险揭示书》", ((TextView) agreements.getChildAt(1)).getText().toString());
        agreements.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        ShadowDialog.getLatestDialog().dismiss();
        fill(0, "5000", true);
        click(R.id.confirm_btn);
        assertEquals("您选择的操作：开通\n保留额度：5000元，确认提交吗？", dialogText());
        // Only the positive answer sends the request. The server then stores 5000 as the reserved
        // amount and a result dialog follows.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("5000", server.get("10001.cash.reserved"));
        assertEquals("开通成功，保留额度5000元", dialogText());
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // After the result dialog closes, the table is reloaded and shows status 开通 with 5000.
        assertEquals("[现金增利, BF0001, 开通, 5000, 1000, 98]", Arrays.toString(tableRow()));
    }

    @Test
    public void fillChecksRunInOrder() throws Exception {
        SxzlXinanOpenAndStop page = open("10001", "123456");
        // Each case is operation, amount and the expected message, in the order the checks run.
        // Operation 0 checks that the amount is not empty, then its format (999 and 01000 both
        // fail). Operation 1 skips the amount and fails only on the unticked agreement.
        String[][] cases = {{"0", "", "保留额度不能为空"}, {"0", "999", "保留额度格式有误"},
            {"0", "01000", "保留额度格式有误"}, {"1", "", "您未同意下方协议,请在阅读后打勾"}};
        for (String[] c : cases) {
            fill(Integer.parseInt(c[0]), c[1], false);
            assertFalse(page.isFillComplete());
            // isFillComplete returns false at once, and the settle lets its message dialog show.
            settle();
            assertEquals(c[2], dialogText());
        }
        fill(1, "", true);
        assertTrue(page.isFillComplete());
        // Operation 1 sends two fields, 36801 with BF0001 and 36802 with 98.
        assertEquals("ctrlcount=2\r\nctrlid_0=36801\r\nctrlvalue_0=BF0001\r\nctrlid_1=36802\r\nctrlvalue_1=98",
                page.getRequsetText());
        fill(0, "1000", true);
        assertTrue(page.isFillComplete());
        // Operation 0 inserts 36803 with the amount and 36804 with 0 before 36802, which makes
        // four fields.
        assertEquals("ctrlcount=4\r\nctrlid_0=36801\r\nctrlvalue_0=BF0001\r\nctrlid_1=36803\r\n"
                + "ctrlvalue_1=1000\r\nctrlid_2=36804\r\nctrlvalue_2=0\r\nctrlid_3=36802\r\nctrlvalue_3=98",
                page.getRequsetText());
        // An 11-digit amount still passes the checks.
        fill(0, "12345678901", true);
        assertTrue(page.isFillComplete());
    }

    @Test
    public void sidewaysDragScrollsTheColumnsAfterTheFirst() throws Exception {
        open("10001", "123456");
        ListView rows = activity.findViewById(R.id.listview);
        DragableListViewItemExt header = activity.findViewById(R.id.header);
        // The finger goes down at x=200 and moves to x=120, a drag of 80 px to the left. Column 1
        // and the columns after it scroll by 80 in both the header and the row, while column 0
        // stays fixed.
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 10, 0));
        assertEquals(80, header.getChildAt(1).getScrollX());
        assertEquals(0, header.getChildAt(0).getScrollX());
        assertEquals(80, ((ViewGroup) rows.getChildAt(0)).getChildAt(1).getScrollX());
        // Dragging past the start point, to x=300 or −100 px, leaves scrollX at 0, so the columns
        // never scroll left of their origin.
        rows.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 10, 0));
        assertEquals(0, header.getChildAt(1).getScrollX());
    }

    @Test
    public void agreementEntryWithoutCommaIsLeftOut() throws Exception {
        SxzlXinanOpenAndStop page = open("10001", "123456");
        // Entries are split on ';' and each entry on ','. "B" has no comma, so its slot stays null
        // in both arrays, while the arrays keep one slot per entry.
        page.parseAgreementUrl("A,u1;B");
        assertArrayEquals(new String[] {"A", null}, SxzlXinanOpenAndStop.getAgreementNames(page));
        assertArrayEquals(new String[] {"u1", null}, SxzlXinanOpenAndStop.getAgreementUrls(page));
    }

    @Test
    public void openingWithoutRiskAssessmentOffersIt() throws Exception {
        // Account 10002 has no risk-assessment record, so the submit is refused and the server's
        // reserved amount stays 0.
        open("10002", "654321");
        fill(0, "2000", true);
        click(R.id.confirm_btn);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您还没有风险评测记录，不能开通", dialogText());
        assertEquals("0", server.get("10002.cash.reserved"));
        // Closing the refusal leads to an offer dialog, and accepting it navigates to frame 2710,
        // which the app refuses with a toast.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.sxzl_goto_fxcp), dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("页面2710不在本应用中", ShadowToast.getTextOfLatestToast());
    }
}
