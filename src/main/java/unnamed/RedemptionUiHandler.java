/*
 * Shows redemption messages on the main looper: code 1 opens the page's dialog with its text, and
 * every other code is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.SxzlXinanRedemption;

/**
 * The redemption page's UI: message 1 shows its text.
 */
public class RedemptionUiHandler extends Handler {
    private final SxzlXinanRedemption page;

    public RedemptionUiHandler(SxzlXinanRedemption page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // obj must be a String or the cast fails.
            page.showDialog((String) msg.obj);
        }
    }
}
