/*
 * Lays out a row as one fixed first cell followed by a container that holds the remaining cells,
 * takes the rest of the width and scrolls sideways with scrollTo. setColumns rebuilds both parts
 * from an array of texts. getScrollRange compares the cells' set widths with the container's shown
 * width so a caller can clamp an offset, and scrollColumns applies that offset.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a column-dragable table, and its header: the first column stays, the others scroll
 * sideways together.
 */
public class DragableListViewItemExt extends LinearLayout {
    private final LinearLayout scrolledColumns;
    private boolean sortable;
    private Handler mhandler;

    public DragableListViewItemExt(Context context) {
        this(context, null);
    }

    public DragableListViewItemExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once and reused: setColumns empties it and adds it back each time.
        scrolledColumns = new LinearLayout(context);
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        // 96 dp converted to pixels; at a display density of 2 this is 192.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return cell;
    }

    public void setColumns(String[] texts) {
        removeAllViews();
        scrolledColumns.removeAllViews();
        // texts must hold at least one entry, or this throws.
        addView(cell(texts[0]));
        for (int i = 1; i < texts.length; i++) {
            scrolledColumns.addView(cell(texts[i]));
        }
        // Width 0 with weight 1 lets the container fill whatever the first cell leaves. Cells
        // beyond that width are clipped until the container is scrolled.
        addView(scrolledColumns, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * How far the scrolled columns reach past what is shown of them.
     */
    public int getScrollRange() {
        int width = 0;
        for (int i = 0; i < scrolledColumns.getChildCount(); i++) {
            // Reads the width each cell was given in cell(), not a measured width.
            width += scrolledColumns.getChildAt(i).getLayoutParams().width;
        }
        // Three cells of 192 px in a 400 px container give 576 - 400 = 176. Before layout the
        // container's width is 0, so the range is the full 576.
        return Math.max(0, width - scrolledColumns.getWidth());
    }

    public void scrollColumns(int offset) {
        // Scrolls the container's content rather than the row, so the first cell stays in place.
        scrolledColumns.scrollTo(offset, 0);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setMhandler(Handler handler) {
        this.mhandler = handler;
    }
}
