package unnamed;

import android.os.Handler;

import server.BrokerServer;

/**
 * Looks up the user's order of a product on the server (type "1" the upgrade package, "2" the
 * experience package) and hands the OrderInfo to the handler with what as its message code.
 */
public class OrderRequest implements DataManager.Request<OrderInfo> {
    private final String code;
    private final String type;
    private final Handler handler;
    private final int what;

    public OrderRequest(String code, String type, Handler handler, int what) {
        this.code = code;
        this.type = type;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public OrderInfo send(BrokerServer server, String account) {
        return new OrderInfo(server.findOrder(account, code, type));
    }

    @Override
    public void onResult(OrderInfo order) {
        handler.obtainMessage(what, order).sendToTarget();
    }
}
