package unnamed;

import android.content.Context;
import android.os.Handler;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

import java.util.Map;

import server.BrokerServer;

/**
 * The app's account data, loaded from the server: the user, the upgrade and experience packages
 * and the user's assets.
 */
public class DataManager {
    private static final DataManager instance = new DataManager();
    private final BrokerServer server = BrokerServer.getInstance();
    private volatile String account;
    private volatile AccountInfo user;
    private volatile AccountInfo upgrade;
    private volatile AccountInfo experience;
    private volatile AccountInfo asset;

    /**
     * A request that a task runs against the server for the logged-in account, reporting its
     * result to the request itself.
     */
    public interface Request<T> {
        T send(BrokerServer server, String account);

        void onResult(T result);
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Signs in with account and password in the background; the handler gets READSUCC, or
     * READFAIL with the reason.
     */
    public void login(final String account, final String password, final Handler handler,
            Context context) {
        TaskExecutor.getExecutor().execute(() -> signedIn(account, server.signIn(account, password), handler));
    }

    /**
     * Signs a non-customer in by phone number, as a guest of that number.
     */
    public void autoLogin(final String phone, final Handler handler, Context context) {
        TaskExecutor.getExecutor().execute(() -> signedIn(phone, server.signInGuest(phone), handler));
    }

    private void signedIn(String account, String failure, Handler handler) {
        if (failure == null) {
            this.account = account;
            reload();
            handler.obtainMessage(PagenaviWeituoLoginXiNan.READSUCC).sendToTarget();
        } else {
            handler.obtainMessage(PagenaviWeituoLoginXiNan.READFAIL, failure).sendToTarget();
        }
    }

    public void clearState() {
        account = null;
        reload();
    }

    public boolean isLoggedIn() {
        return RuntimeHolder.getInstance().getLoginState().isLoggedIn();
    }

    public AccountInfo getUserInfo() {
        return user;
    }

    public AccountInfo getUserAccount() {
        return getUserInfo();
    }

    public AccountInfo getUpgradeAccount() {
        return upgrade;
    }

    public AccountInfo getExperienceAccount() {
        return experience;
    }

    /**
     * The user's assets, or null when the server has none.
     */
    public AccountInfo getAssetInfo() {
        return asset;
    }

    /**
     * The code of the advisory product.
     */
    public String getCode() {
        return server.get("product.code");
    }

    public String getProductId() {
        return getCode();
    }

    /**
     * Loads the account's data again in the background, then sends the handler an empty message.
     */
    public void requestData(String accountId, final Handler handler) {
        TaskExecutor.getExecutor().execute(() -> {
            reload();
            handler.sendEmptyMessage(0);
        });
    }

    /**
     * Loads the logged-in account's records from the server; all are null without an account.
     */
    public void reload() {
        String id = account;
        user = record(id, "");
        upgrade = record(id, "upgrade.");
        experience = record(id, "experience.");
        asset = record(id, "asset.");
    }

    private AccountInfo record(String id, String kind) {
        Map<String, String> fields = id == null ? null : server.record(id + "." + kind);
        if (fields == null) {
            return null;
        }
        fields.put("account", id);
        return new AccountInfo(fields);
    }

    public void refreshInfo() {
        reload();
    }

    public void updateUserInfo() {
        reload();
    }

    public void reset() {
        reload();
    }

    public boolean isMarketClosed() {
        return Boolean.parseBoolean(server.get("market.closed"));
    }

    public <T> Runnable createTask(final Request<T> request) {
        return () -> request.onResult(request.send(server, account));
    }
}
