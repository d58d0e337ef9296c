package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZTysqXinan;

/**
 * The apply page's handler: shows the status text, with the "我的金点子" button for message 1 (an
 * application sent), without it for message 0 (a failure).
 */
public class TysqHandler extends Handler {
    private final JDZTysqXinan page;

    public TysqHandler(JDZTysqXinan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.showMsgDialog(JDZTysqXinan.getStatusText(), msg.what == 1);
    }
}
