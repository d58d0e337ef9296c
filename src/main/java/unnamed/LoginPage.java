package unnamed;

/**
 * A login form or the page that hosts the forms.
 */
public interface LoginPage extends ComponentLifecycle, MessageReceiver {
}
