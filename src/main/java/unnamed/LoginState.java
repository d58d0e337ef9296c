package unnamed;

/**
 * The login flag of the session, and whether pages must be shown again since it changed.
 */
public class LoginState {
    private boolean loggedIn;
    private boolean changed;

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public synchronized void setSessionFlag(boolean loggedIn) {
        changed |= this.loggedIn != loggedIn;
        this.loggedIn = loggedIn;
    }

    /**
     * True once after the login state changed.
     */
    public synchronized boolean needsRefresh() {
        boolean refresh = changed;
        changed = false;
        return refresh;
    }
}
