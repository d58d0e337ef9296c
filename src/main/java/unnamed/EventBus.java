/*
 * Holds the single registered host and a handler on the main looper. deliver posts each navigation
 * message or back event to run on the main thread, where it calls the host's show or back. Posts
 * made while no host is registered are dropped. Tracking posts go straight to RequestProxy.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.android.component.MainActivity;

/**
 * Carries navigation to the page host on the main looper, and tracking requests to the server.
 */
public class EventBus {
    private static MainActivity host;
    private static Handler mainHandler;

    public static synchronized void register(MainActivity activity) {
        host = activity;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized void unregister(MainActivity activity) {
        // Only the current host can clear itself, so a newer activity that has already registered
        // stays registered.
        if (host == activity) {
            host = null;
        }
    }

    private static synchronized void deliver(final ActionMessage message, final UiEvent event) {
        // Captured under the lock, so the posted task still targets this host even if it
        // unregisters before the task runs.
        final MainActivity target = host;
        if (target == null) {
            return;
        }
        mainHandler.post(() -> {
            if (message != null) {
                target.show(message);
            } else if (event.getType() == UiEvent.BACK) {
                target.back();
            }
        });
    }

    public static void post(ActionMessage message) {
        deliver(message, null);
    }

    public static void postAction(ActionMessage message) {
        deliver(message, null);
    }

    public static void post(UiEvent event) {
        deliver(null, event);
    }

    public static void postEvent(UiEvent event) {
        deliver(null, event);
    }

    /**
     * A tracking request: frame, page, instance id, flags and text.
     */
    public static void post(int frame, int page, int instanceId, int flags, String text) {
        RequestProxy.sendRequest(frame, page, instanceId, text);
    }
}
