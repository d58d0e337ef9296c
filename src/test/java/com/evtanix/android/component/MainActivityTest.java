/*
 * Tests MainActivity's navigation: which page opens first, how back walks the page stack, how a
 * message marked not to be stacked is skipped, and how frame 2711 with an argument shows its page
 * while frame 2710 is refused with a toast. Each test posts ActionMessage or UiEvent objects on
 * EventBus, then settles before it checks page().
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtanix.android.component.xinan.JDZTysqXinan;
import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionMessage;
import unnamed.EventBus;
import unnamed.UiEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @Test
    public void startsOnHomePageOrOnTheFrameGiven() throws Exception {
        start(null);
        assertTrue(page() instanceof PagenaviZiXunProductXiNan);
        // A second start builds a new activity, and page() then reads that newest one.
        start(3022);
        assertTrue(page() instanceof SxzlXinanOpenAndStop);
    }

    @Test
    public void backShowsThePageBeforeAndFinishesAtTheFirst() throws Exception {
        start(null);
        View home = page();
        navigate(3026);
        assertTrue(page() instanceof SxzlXinanRedemption);
        // Closing the page opened by frame 3026 must bring back the very same home view instance,
        // not a rebuilt one.
        click(R.id.close_btn);
        assertSame(home, page());
        // With only the first page left, BACK finishes the activity instead of showing another
        // page.
        EventBus.post(new UiEvent(UiEvent.BACK));
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageNotStackedIsSkippedOnBack() throws Exception {
        start(null);
        View home = page();
        ActionMessage message = new ActionMessage(0, 3022);
        // Frame 3022 is shown but not pushed, so BACK from 3026 skips it and lands on home.
        message.setAddToStack(false);
        EventBus.post(message);
        settle();
        navigate(3026);
        EventBus.post(new UiEvent(UiEvent.BACK));
        settle();
        assertSame(home, page());
    }

    @Test
    public void myPackagesWithArgShowsThatFrameAndOtherFramesAreRefused() throws Exception {
        login("10001", "123456");
        start(null);
        ActionMessage message = new ActionMessage(0, 2711);
        // The arg 2703 makes frame 2711 show JDZTysqXinan rather than its usual page.
        message.setArg(2703);
        EventBus.post(message);
        settle();
        assertTrue(page() instanceof JDZTysqXinan);
        View apply = page();
        // Frame 2710 is refused: the page stays the same instance and a toast names the frame.
        navigate(2710);
        assertSame(apply, page());
        assertEquals("页面2710不在本应用中", ShadowToast.getTextOfLatestToast());
    }
}
