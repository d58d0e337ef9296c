package unnamed;

/**
 * A navigation event; NavigationAction(1) goes back.
 */
public class NavigationAction extends UiEvent {
    public NavigationAction(int type) {
        super(type);
    }
}
