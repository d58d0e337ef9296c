package com.evtanix.android.component;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BrokerServer;
import unnamed.DataManager;
import unnamed.RuntimeHolder;
import unnamed.TaskExecutor;

/**
 * Starts MainActivity on a frame against a fresh server, and lets requests and posts settle.
 */
public abstract class AppTestSupport {
    protected MainActivity activity;

    @Before
    public void resetState() {
        BrokerServer.getInstance().reset();
        DataManager.getInstance().clearState();
        RuntimeHolder.getInstance().getLoginState().setSessionFlag(false);
        RuntimeHolder.getInstance().getLoginState().needsRefresh();
    }

    protected static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            TaskExecutor.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs the account in as the login page would. */
    protected static void login(String account, String password) throws Exception {
        DataManager.getInstance().login(account, password,
                new android.os.Handler(Looper.getMainLooper()), null);
        settle();
        RuntimeHolder.getInstance().getLoginState().setSessionFlag(true);
        RuntimeHolder.getInstance().getLoginState().needsRefresh();
    }

    protected MainActivity start(Integer frame) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (frame != null) {
            intent.putExtra(MainActivity.EXTRA_FRAME, frame);
        }
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    protected View page() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewGroup
                ? ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)
                : null;
    }

    protected void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }
}
