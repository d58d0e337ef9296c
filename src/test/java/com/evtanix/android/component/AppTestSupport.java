/*
 * Base class for the Robolectric tests of MainActivity. Before each test it resets the shared
 * BrokerServer, clears DataManager and logs the session out. Its helpers sign in, start the
 * activity on a frame, post navigation messages, click views, type text and read or press the
 * latest alert dialog. Each helper that sets off work ends with settle(), so that server replies
 * and posted UI changes are in place before a test asserts. A test that needs a signed-in page
 * calls login before start, because login sets the session flag directly and does not go through
 * any page.
 */
package com.evtanix.android.component;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BrokerServer;
import unnamed.ActionMessage;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.LoginState;
import unnamed.RuntimeHolder;
import unnamed.TaskExecutor;

/** Starts MainActivity against a fresh server, and lets requests and posts settle. */
public abstract class AppTestSupport {
    /**
     * One server instance is shared by every test class, so resetState must restore its data
     * before each test.
     */
    protected static final BrokerServer server = BrokerServer.getInstance();
    protected MainActivity activity;

    @Before
    public void resetState() {
        // The server is reset first so that later steps and the test itself see its default
        // accounts and values.
        server.reset();
        DataManager.getInstance().clearState();
        loginState().setSessionFlag(false);
        loginState().needsRefresh();
    }

    protected static LoginState loginState() {
        return RuntimeHolder.getInstance().getLoginState();
    }

    protected static void settle() throws Exception {
        // Each round waits for an empty task submitted to the executor, then runs the messages due
        // on the main looper. Four rounds let work that hands off between the executor and the
        // main thread more than once finish before the caller asserts.
        for (int i = 0; i < 4; i++) {
            TaskExecutor.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs the account in, as the login page does before the host shows a page. */
    protected static void login(String account, String password) throws Exception {
        // After settle the session flag is set to true whatever the server answered, so callers
        // pass an account and password the server accepts.
        DataManager.getInstance().login(account, password, new Handler(Looper.getMainLooper()), null);
        settle();
        loginState().setSessionFlag(true);
        loginState().needsRefresh();
    }

    /** Logs in through the login form that the page shows. */
    protected void loginAs(String account, String password) throws Exception {
        type(R.id.account_edit, account);
        type(R.id.password_edit, password);
        click(R.id.login_button);
    }

    /**
     * With a null frame no extra is added and MainActivity opens its home page. Each call replaces
     * the activity field, so the later helpers act on the newest activity.
     */
    protected MainActivity start(Integer frame) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (frame != null) {
            intent.putExtra(MainActivity.EXTRA_FRAME, frame);
        }
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    protected void navigate(int frame) throws Exception {
        EventBus.post(new ActionMessage(0, frame));
        settle();
    }

    /** The page the host shows. */
    protected View page() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The shown page is taken as the first child of the first child of the content view, so
        // this depends on the host wrapping each page exactly one level down.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    protected void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogText() {
        // String.valueOf turns a dialog without a message into the text "null" instead of
        // throwing.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /**
     * The which argument is a DialogInterface button constant, such as BUTTON_POSITIVE.
     */
    protected static void clickDialog(int which) throws Exception {
        dialog().getButton(which).performClick();
        settle();
    }
}
