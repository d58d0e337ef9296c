package unnamed;

/**
 * A table answer: columns with their ids and headers, each holding one value a row.
 */
public class TableResponse extends ResponseData {
    private final int[] ids;
    private final String[] headers;
    private final String[][] columns;

    public TableResponse(int[] ids, String[] headers, String[][] columns) {
        this.ids = ids;
        this.headers = headers;
        this.columns = columns;
    }

    /**
     * The values of the column with this id, or null when the table has none.
     */
    public String[] getData(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return columns[i];
            }
        }
        return null;
    }

    public String[] getHeaders() {
        return headers;
    }

    public int getRowCount() {
        return columns.length == 0 ? 0 : columns[0].length;
    }

    public String[] getRow(int row) {
        String[] values = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = columns[i][row];
        }
        return values;
    }
}
