/*
 * Runs the open/stop page's view work on the main looper; senders pick the action by message code
 * and pass its data in obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * The open/stop page's UI: 1 shows a message, 2 shows the product table, 3 builds the agreement
 * links.
 */
public class OpenAndStopUiHandler extends Handler {
    private final SxzlXinanOpenAndStop page;

    public OpenAndStopUiHandler(SxzlXinanOpenAndStop page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.what is 1 here, so the dialog is given code 1.
                page.showDialog((String) msg.obj, msg.what);
                break;
            case 2:
                page.showTable((TableResponse) msg.obj);
                break;
            // Code 3 ignores obj; the page builds the links itself.
            case 3:
                page.createTextViewDynamic();
                break;
            default:
                break;
        }
    }
}
