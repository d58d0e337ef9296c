package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.R;
import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * The my-packages page's handler: loaded account data builds the list; the experience order
 * looked up for experience_button re-shows the list when a record has come, else offers to apply.
 */
public class WdjdzHandler extends Handler {
    private final JDZWdjdzXiNan page;

    public WdjdzHandler(JDZWdjdzXiNan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.experience_button && ((OrderInfo) msg.obj).getType() == null) {
            page.showMsgDialog("您还没有体验套餐，是否申请金点子体验？", true);
            return;
        }
        if (msg.what == R.id.experience_button) {
            DataManager.getInstance().reload();
        }
        page.initLater();
    }
}
