package unnamed;

/**
 * A navigation event; NavigationAction(BACK) goes back.
 */
public class NavigationAction extends UiEvent {
    public NavigationAction(int type) {
        super(type);
    }
}
