/*
 * A list that first passes each touch to an optional drag listener and then handles the touch as
 * usual. The listener's answer is ignored, so it can watch drags but never consume them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The rows of a column-dragable table; it hands its touches to the table first.
 */
public class ColumnDragableListView extends ListView {
    private OnTouchListener dragListener;

    public ColumnDragableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragableListViewTouchListener(OnTouchListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener != null) {
            dragListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
