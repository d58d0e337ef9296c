package unnamed;

/**
 * Listens to a login form: path is the account or phone number, domain the password, lastok 1 for
 * the auto-login path.
 */
public interface RuntimeParamReceiver {
    void onStateChanged(String path, String domain, int lastok);
}
