package unnamed;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Asks the server for the open/stop page's agreement list (answer: a TextResponse, code 3060,
 * "name,url;name,url").
 */
public class OpenAndStopRequestClient extends NetWorkClientTask {
    public OpenAndStopRequestClient(SxzlXinanOpenAndStop page) {
    }

    /**
     * Binds this task to the page, which then receives its answers.
     */
    public void attachClient(SxzlXinanOpenAndStop page) {
        page.addNetWorkClientTask(this);
    }

    @Override
    public void request() {
        try {
            RequestProxy.sendRequest(3022, 3060, InstanceIdManager.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }
}
