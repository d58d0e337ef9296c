package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ViewSwitcher;

import com.evtanix.android.component.R;
import com.evtanix.android.component.WeituoLogin;
import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

/**
 * Takes a login's result on the main looper: on success the session is logged in and the page
 * returns to where the login was asked for; on failure the shown form says why.
 */
public class LoginHandler extends Handler {
    private final PagenaviWeituoLoginXiNan page;

    public LoginHandler(PagenaviWeituoLoginXiNan page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean success = msg.what == PagenaviWeituoLoginXiNan.READSUCC;
        PagenaviWeituoLoginXiNan.applySessionFlag(page, success);
        PagenaviWeituoLoginXiNan.setLoggedIn(page, success);
        if (success) {
            page.backToBefore();
            PagenaviWeituoLoginXiNan.refreshPage(page);
        } else {
            View form = ((ViewSwitcher) page.findViewById(R.id.view_switcher)).getCurrentView();
            ((WeituoLogin) form).showError((String) msg.obj);
        }
    }
}
