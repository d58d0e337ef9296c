package unnamed;

import android.os.Handler;

import com.evtanix.android.component.xinan.JDZTysqXinan;

import server.BrokerServer;

/**
 * Sends an application for the selected level with today's date, sets the page's status text and
 * tells its handler (the page's own when none is given) how it went.
 */
public class TysqRequestCallback implements DataManager.Request<String> {
    private final JDZTysqXinan page;
    private final Handler handler;
    private final int level;
    private final String date;

    public TysqRequestCallback(JDZTysqXinan page, Handler handler) {
        this.page = page;
        this.handler = handler == null ? JDZTysqXinan.getHandler(page) : handler;
        level = JDZTysqXinan.getSelectedLevel(page);
        date = JDZTysqXinan.formatTime(page, "yyyyMMdd");
    }

    @Override
    public String send(BrokerServer server, String account) {
        AccountInfo user = JDZTysqXinan.getCurrentUser(page);
        return server.apply(user == null ? null : user.getAccount(), level, date);
    }

    @Override
    public void onResult(String failure) {
        JDZTysqXinan.setStatusText(failure == null
                ? "您申请的" + FormatUtils.nameOf(level) + "套餐已提交，请等待审核。" : failure);
        handler.sendEmptyMessage(failure == null ? 1 : 0);
    }
}
