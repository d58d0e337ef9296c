package unnamed;

import android.os.Handler;
import android.os.Looper;

import server.BrokerServer;

/**
 * Sends requests to the server off the UI thread and hands each answer, on the main looper, to the
 * client registered under the request's instance id.
 */
public class RequestProxy {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void sendRequest(final int frame, final int page, final int instanceId,
            final String text) {
        final AccountInfo user = DataManager.getInstance().getUserInfo();
        TaskExecutor.getExecutor().execute(() -> {
            final ResponseData answer = BrokerServer.getInstance()
                    .request(user == null ? null : user.getAccount(), frame, page, text);
            final NetWorkClient client = InstanceIdManager.getClient(instanceId);
            if (client != null && answer != null) {
                mainHandler.post(() -> client.receive(answer));
            }
        });
    }

    public static void executeAction(NavigationAction action) {
        EventBus.post(action);
    }
}
