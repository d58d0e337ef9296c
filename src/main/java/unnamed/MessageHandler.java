package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.R;
import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * The product management page's handler: an order looked up for a button (what: the button's id)
 * is dispatched on the main looper; HANDLER_LOGIN_FIRST tells the user to log in first.
 */
public class MessageHandler extends Handler {
    private final ProductManagementXiNan page;

    public MessageHandler(ProductManagementXiNan page, Looper looper) {
        super(looper == null ? Looper.getMainLooper() : looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ProductManagementXiNan.HANDLER_LOGIN_FIRST) {
            ToastMaker.makeText(page.getContext(), page.getResources().getString(R.string.login_first),
                    2000, 0).show();
        } else {
            ProductManagementXiNan.dispatchOrder(page, (OrderInfo) msg.obj, msg.what);
        }
    }
}
