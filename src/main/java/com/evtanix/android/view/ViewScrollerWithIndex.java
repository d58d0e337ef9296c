package com.evtanix.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that tells a page which of its views is shown.
 */
public class ViewScrollerWithIndex extends ViewPager {
    public ViewScrollerWithIndex(Context context) {
        super(context);
    }

    public ViewScrollerWithIndex(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewScrollerPageChangeListener(OnPageChangeListener listener) {
        setOnPageChangeListener(listener);
    }
}
