package unnamed;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * A row of the my-packages list: its label, its value and its type (2729: it opens a level).
 */
public class ListRow {
    private final String label;
    private final String value;
    private final int type;

    public ListRow(JDZWdjdzXiNan page, String label, String value, int type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    public static int getType(ListRow row) {
        return row.type;
    }

    public static String getValue(ListRow row) {
        return row.value;
    }

    public static String getLabel(ListRow row) {
        return row.label;
    }
}
