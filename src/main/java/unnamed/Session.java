/*
 * Owns one LoginState for its whole life; getLoginState returns that same object.
 */
package unnamed;

/**
 * The user's session.
 */
public class Session {
    private final LoginState loginState = new LoginState();

    public LoginState getLoginState() {
        return loginState;
    }
}
