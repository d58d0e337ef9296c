/*
 * Serves the rows of a TableResponse to the table's list. It builds a new row view for each
 * position and scrolls the row's columns to the table's current offset, so the row lines up with
 * the header.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItemExt;

/**
 * The rows of a ColumnDragableTable, their columns scrolled as the table's.
 */
public class DragableTableAdapter extends BaseAdapter {
    private final ColumnDragableTable table;
    private TableResponse data;

    public DragableTableAdapter(ColumnDragableTable table) {
        this.table = table;
    }

    public void setData(TableResponse data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Without data the count is 0, so the list never calls getItem before setData.
        return data == null ? 0 : data.getRowCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragableListViewItemExt row = new DragableListViewItemExt(parent.getContext());
        // Each row must be a String array whose first entry goes in the fixed column.
        row.setColumns((String[]) getItem(position));
        row.scrollColumns(table.getColumnOffset());
        return row;
    }
}
