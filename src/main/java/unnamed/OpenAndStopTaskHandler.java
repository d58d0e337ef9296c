/*
 * Any message sent here, whatever its code, makes the main looper resend the open/stop page's
 * request for its product table.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Asks the server for the open/stop page's product table again.
 */
public class OpenAndStopTaskHandler extends Handler {
    private final SxzlXinanOpenAndStop page;

    public OpenAndStopTaskHandler(SxzlXinanOpenAndStop page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Same frame and page as the confirmation's request, but with empty text.
        RequestProxy.sendRequest(3022, 20280, SxzlXinanOpenAndStop.getSessionIdOf(page), "");
    }
}
