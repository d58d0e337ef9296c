package unnamed;

/**
 * A user interface event for the host; 1 is back.
 */
public class UiEvent {
    public static final int BACK = 1;
    private final int type;

    public UiEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
