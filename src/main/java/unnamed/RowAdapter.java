/*
 * Feeds a list with the my-packages ListRow rows, laying out each as a label and a value side by
 * side; setRows swaps the whole list and redraws. Rows of type 2729 get the clickable colour on
 * their value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.R;
import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

import java.util.ArrayList;

/**
 * Shows the my-packages rows, a label and a value each; rows of type 2729 show they open a page.
 */
public class RowAdapter extends BaseAdapter {
    private final JDZWdjdzXiNan page;
    private ArrayList rows;

    public RowAdapter(JDZWdjdzXiNan page, ArrayList rows) {
        this.page = page;
        // A null start list becomes empty, so getCount and getItem work before any rows arrive.
        this.rows = rows == null ? new ArrayList() : rows;
    }

    public void setRows(ArrayList rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRow row = (ListRow) getItem(position);
        // A new row view is built on each call; convertView is not reused.
        LinearLayout view = new LinearLayout(page.getContext());
        view.setPadding(24, 16, 24, 16);
        TextView label = new TextView(page.getContext());
        label.setText(ListRow.getLabel(row));
        // Zero widths with weights 1 and 2 split the row: a third for the label and two thirds for
        // the value.
        view.addView(label,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView value = new TextView(page.getContext());
        value.setText(ListRow.getValue(row));
        // Only the value's colour marks a row of type 2729; no click handling is set here.
        if (ListRow.getType(row) == 2729) {
            value.setTextColor(page.getResources().getColor(R.color.clickable_row));
        }
        view.addView(value,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
        return view;
    }
}
