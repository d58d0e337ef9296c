package unnamed;

/**
 * The param of a navigation action.
 */
public class ActionParam extends RuntimeParam {
    public ActionParam(int type, Object value) {
        super(type, value);
    }
}
