/*
 * A process-wide singleton owning the one Session, so every caller of getSession or getLoginState
 * sees the same login state.
 */
package unnamed;

/**
 * Holds the app's one session.
 */
public class RuntimeHolder {
    private static final RuntimeHolder instance = new RuntimeHolder();
    private final Session session = new Session();

    public static RuntimeHolder getInstance() {
        return instance;
    }

    public static Session getSession() {
        return instance.session;
    }

    public LoginState getLoginState() {
        return session.getLoginState();
    }
}
