/*
 * Reads the system properties, optionally logs in through DataManager, then builds MainActivity
 * and settles the executor and main looper. It prints every non-empty text of visible views, depth
 * first, and renders the decor view into an ARGB_8888 bitmap saved as a PNG. It also prints the
 * message of the latest alert dialog if that dialog is still showing. The native graphics mode
 * makes the drawing produce real pixels, so the screen file shows the rendered page.
 */
package com.evtanix.android.component;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DataManager;
import unnamed.RuntimeHolder;
import unnamed.TaskExecutor;

/**
 * Starts the app under Robolectric, its host here: MainActivity for the frame of the system
 * property "frame" (the home page without one), logged in first when "account" and "password"
 * are given. Prints the texts that its page shows and saves a
 * PNG of its screen to target/screen.png. Not part of the test run (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // With no "frame" property the empty default leaves the extra unset, so the home page
        // opens. A non-numeric value makes parseInt throw.
        String frame = System.getProperty("frame", "");
        if (!frame.isEmpty()) {
            intent.putExtra(MainActivity.EXTRA_FRAME, Integer.parseInt(frame));
        }
        String account = System.getProperty("account");
        if (account != null) {
            // A missing "password" property is sent as an empty string.
            DataManager.getInstance().login(account, System.getProperty("password", ""),
                    new Handler(Looper.getMainLooper()), null);
            settle();
            // The session flag is set only when user info was loaded, so a failed login leaves the
            // app logged out.
            RuntimeHolder.getInstance().getLoginState()
                    .setSessionFlag(DataManager.getInstance().getUserInfo() != null);
        }
        // setup() takes the activity through create, start and resume before the settle lets its
        // requests finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== frame " + (frame.isEmpty() ? "home" : frame));
        print(screen);
        // createBitmap throws if the decor view has not been laid out to a non-zero width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws. The try
        // block closes the stream after the PNG is written.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was dismissed stays the latest one, so only a dialog still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf(dialog).getMessage());
        }
        System.out.println("== screen saved to target/screen.png");
    }

    /**
     * This class does not extend AppTestSupport, so it has its own copy of the same four rounds of
     * executor and main-looper draining.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 4; i++) {
            TaskExecutor.getExecutor().submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view) {
        // Only VISIBLE views are printed. An invisible or gone view is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing. Children are visited in layout order, so the
        // texts come out depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
