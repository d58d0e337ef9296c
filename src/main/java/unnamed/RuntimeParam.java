package unnamed;

/**
 * A typed value handed to a page when it is shown.
 */
public class RuntimeParam {
    private final int type;
    private final Object value;

    public RuntimeParam(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
