/*
 * Keeps one horizontal offset for the scrolled columns of the header and of every row. Touches on
 * the list reach onTouch through ColumnDragableListView, and each ACTION_MOVE changes the offset,
 * clamped to the header's scroll range, then applies it to the header and to each row on screen.
 * Rows that appear later get the offset from onScroll and from the adapter, which reads
 * getColumnOffset. header, listview and simpleListAdapter must be set before showTable is called
 * or any touch arrives.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import unnamed.DragableTableAdapter;
import unnamed.TableResponse;

/**
 * A table whose first column stays while a sideways drag on the rows scrolls the other columns,
 * header and rows together.
 */
public class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener,
        View.OnTouchListener {
    protected DragableTableAdapter simpleListAdapter;
    protected ColumnDragableListView listview;
    protected DragableListViewItemExt header;
    protected Handler handler = new Handler(Looper.getMainLooper());
    private int columnOffset;
    private float lastX;

    public ColumnDragableTable(Context context) {
        super(context);
    }

    public ColumnDragableTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the table's headers in the header and its rows in the list.
     */
    public void showTable(TableResponse table) {
        header.setColumns(table.getHeaders());
        simpleListAdapter.setData(table);
    }

    public int getColumnOffset() {
        return columnOffset;
    }

    private void scrollRows() {
        // Only the list's current child views are rows on screen, and each must be a
        // DragableListViewItemExt or the cast fails.
        for (int i = 0; i < listview.getChildCount(); i++) {
            ((DragableListViewItemExt) listview.getChildAt(i)).scrollColumns(columnOffset);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging left lowers x, so the offset grows: with lastX at 200 and x at 170, 30 is
            // added.
            int offset = columnOffset + (int) (lastX - event.getX());
            // The offset is kept between 0 and the scroll range. With a range of 100 and an offset
            // of 90, a 30-pixel drag gives 100, not 120. A range of 0 pins the offset at 0.
            columnOffset = Math.max(0, Math.min(offset, header.getScrollRange()));
            header.scrollColumns(columnOffset);
            scrollRows();
        }
        // Recorded for every action, so an ACTION_DOWN sets the starting point of the next
        // ACTION_MOVE's delta.
        lastX = event.getX();
        // Returning false leaves the event to the list, so vertical scrolling still works.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Rows that come into view during a vertical scroll are moved to the current offset.
        scrollRows();
    }
}
