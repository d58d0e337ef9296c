package unnamed;

/**
 * The login forms, in the order of the login page's view switcher.
 */
public enum LoginType {
    USER, NONUSER
}
