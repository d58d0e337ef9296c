package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtanix.android.component.xinan.PagenaviZiXunProductXiNan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {
    @Test
    public void startsOnHomePage() throws Exception {
        start(null);
        assertTrue(page() instanceof PagenaviZiXunProductXiNan);
    }
}
