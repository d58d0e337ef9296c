/*
 * Tests the page SxzlXinanRedemption on frame 3026. A redemption runs from the form through a
 * confirmation dialog to a server request and a result dialog. The stored share count changes only
 * on success, and the form checks the amount first.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedemptionTest extends AppTestSupport {
    /**
     * This is the id of the shares field.
     */
    private static final int AMOUNT = R.id.redemption_amount;

    /**
     * Spinner index 1 is the way named 快速取现 in the confirmation text.
     */
    private void redeem(String shares) throws Exception {
        ((Spinner) activity.findViewById(R.id.redemption_spinner)).setSelection(1);
        type(AMOUNT, shares);
        click(R.id.confirm_btn);
    }

    @Test
    public void redeemsSharesByTheChosenWay() throws Exception {
        login("10001", "123456");
        start(3026);
        redeem("200");
        assertEquals("取现方式：快速取现\n赎回份额：200份，确认赎回吗？", dialogText());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // The account holds 1000 shares, so redeeming 200 leaves 800 on the server and in the
        // message.
        assertEquals("800", server.get("10001.cash.shares"));
        assertEquals("快速取现赎回200份成功，剩余800份", dialogText());
    }

    @Test
    public void moreSharesThanHeldAreRefused() throws Exception {
        login("10001", "123456");
        start(3026);
        // 2000 is more than the 1000 held, so the server refuses and the count stays unchanged.
        redeem("2000");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("可赎回份额不足，当前持有1000份", dialogText());
        assertEquals("1000", server.get("10001.cash.shares"));
    }

    @Test
    public void fillChecksAmountFirst() throws Exception {
        login("10001", "123456");
        start(3026);
        SxzlXinanRedemption page = (SxzlXinanRedemption) page();
        // Each pair is the typed shares and the expected message. Empty input fails the empty
        // check, while 0 and non-digits fail the format check.
        String[][] cases = {{"", "赎回份额不能为空"}, {"0", "赎回份额格式有误"}, {"abc", "赎回份额格式有误"}};
        for (String[] c : cases) {
            type(AMOUNT, c[0]);
            assertFalse(page.isFillComplete());
            settle();
            assertEquals(c[1], dialogText());
        }
    }
}
