/*
 * Stand-in for the broker's servers: the trade server (cash-management product: open/stop,
 * reserved amount, redemption), the advisory package service (packages, orders, applications),
 * the market state, the tracking service and sign-in. It runs in-process on an account store read
 * from broker.properties (stubs/), answers each request from that state and changes it. Sign-in
 * is a plain stand-in that checks the stored account and password.
 */
package server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import unnamed.FormatUtils;
import unnamed.ResponseData;
import unnamed.ResultDialogClickListener;
import unnamed.TableResponse;
import unnamed.TextResponse;

public final class BrokerServer {
    private static final BrokerServer instance = new BrokerServer();
    private final Properties store = new Properties();

    private BrokerServer() {
        reset();
    }

    public static BrokerServer getInstance() {
        return instance;
    }

    /**
     * Reads the account store again from its data file.
     */
    public synchronized void reset() {
        store.clear();
        try (Reader reader = new InputStreamReader(
                BrokerServer.class.getResourceAsStream("/broker.properties"), StandardCharsets.UTF_8)) {
            store.load(reader);
        } catch (IOException e) {
            throw new IllegalStateException("broker.properties cannot be read", e);
        }
    }

    public synchronized String get(String key) {
        return store.getProperty(key);
    }

    public synchronized void set(String key, String value) {
        store.setProperty(key, value);
    }

    /**
     * The fields stored under prefix, without it; null when there are none.
     */
    public synchronized Map<String, String> record(String prefix) {
        Map<String, String> fields = new HashMap<>();
        for (String key : store.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                fields.put(key.substring(prefix.length()), store.getProperty(key));
            }
        }
        return fields.isEmpty() ? null : fields;
    }

    /**
     * Null when the account exists and the password is its own, else the reason.
     */
    public synchronized String signIn(String account, String password) {
        String stored = get(account + ".password");
        if (stored == null) {
            return "账号" + account + "不存在";
        }
        return stored.equals(password) ? null : "密码错误";
    }

    /**
     * Signs a non-customer in as a guest of the phone number: null, or why not.
     */
    public synchronized String signInGuest(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "请输入11位手机号码";
        }
        if (get(phone + ".name") == null) {
            set(phone + ".name", "游客");
            set(phone + ".phone", phone);
        }
        return null;
    }

    /**
     * The account's order of the advisory product: kind "1" its upgrade package, "2" its
     * experience package; null when it has none or code is another product's.
     */
    public synchronized Map<String, String> findOrder(String account, String code, String kind) {
        if (account == null || !code.equals(get("product.code"))) {
            return null;
        }
        return record(account + ("2".equals(kind) ? ".experience." : ".upgrade."));
    }

    /**
     * Records an application for a level, under review from date for a year: null, or why not.
     */
    public synchronized String apply(String account, int levelCode, String date) {
        if (account == null || get(account + ".name") == null) {
            return "请先登录";
        }
        if ("1".equals(get(account + ".upgrade.status"))) {
            return "您申请的套餐正在审核中，请等待审核完成！";
        }
        DateTimeFormatter format = DateTimeFormatter.BASIC_ISO_DATE;
        String prefix = account + ".upgrade.";
        set(prefix + "name", FormatUtils.nameOf(levelCode) + "套餐");
        set(prefix + "levelCode", String.valueOf(levelCode));
        set(prefix + "rate", get("rate." + levelCode));
        set(prefix + "startDate", date);
        set(prefix + "endDate", LocalDate.parse(date, format).plusYears(1).minusDays(1).format(format));
        set(prefix + "status", "1");
        return null;
    }

    /**
     * Answers a request of a page: frame 3022 (open/stop, its agreements on page 3060), 3026
     * (redemption), each a query when text is empty; tracking on frame 2602, page 20307.
     */
    public synchronized ResponseData request(String account, int frame, int page, String text) {
        if (frame == 2602 && page == 20307) {
            String key = "track." + frame + "." + page;
            set(key, String.valueOf(Integer.parseInt(store.getProperty(key, "0")) + 1));
            return new TextResponse(0, "已记录");
        }
        if (account == null) {
            return new TextResponse(-1, "请先登录");
        }
        if (frame == 3022 && page == 3060) {
            return new TextResponse(3060, get("agreements"));
        }
        if (frame != 3022 && frame != 3026) {
            return new TextResponse(-1, "不支持的请求" + frame);
        }
        String prefix = account + ".cash.";
        if (get(prefix + "code") == null) {
            return new TextResponse(-1, "您的账户没有现金管理产品");
        }
        if (text == null || text.isEmpty()) {
            String[] fields = {"name", "code", "state", "reserved", "shares", "param"};
            String[][] columns = new String[fields.length][];
            for (int i = 0; i < fields.length; i++) {
                columns[i] = new String[] {get(prefix + fields[i])};
            }
            return new TableResponse(new int[] {2607, 2606, 2608, 2609, 2610, 2631},
                    new String[] {"产品名称", "产品代码", "状态", "保留额度", "份额", "参数"}, columns);
        }
        Map<String, String> values = parse(text);
        if (!get(prefix + "code").equals(values.get("36801"))) {
            return new TextResponse(-1, "产品" + values.get("36801") + "不是您账户的现金管理产品");
        }
        return frame == 3022 ? openOrStop(account, prefix, values) : redeem(prefix, values);
    }

    private ResponseData openOrStop(String account, String prefix, Map<String, String> values) {
        if (values.size() == 2) {
            set(prefix + "state", "止付");
            return new TextResponse(0, "止付成功");
        }
        if (!Boolean.parseBoolean(get(account + ".risk"))) {
            return new TextResponse(ResultDialogClickListener.NO_RISK_ASSESSMENT,
                    "您还没有风险评测记录，不能开通");
        }
        set(prefix + "state", "开通");
        set(prefix + "reserved", values.get("36803"));
        return new TextResponse(0, "开通成功，保留额度" + values.get("36803") + "元");
    }

    private ResponseData redeem(String prefix, Map<String, String> values) {
        long held = Long.parseLong(get(prefix + "shares"));
        long shares = Long.parseLong(values.get("36805"));
        if (shares > held) {
            return new TextResponse(-1, "可赎回份额不足，当前持有" + held + "份");
        }
        set(prefix + "shares", String.valueOf(held - shares));
        String way = "1".equals(values.get("36735")) ? "快速取现" : "普通取现";
        return new TextResponse(0, way + "赎回" + shares + "份成功，剩余" + (held - shares) + "份");
    }

    /**
     * The ctrlid/ctrlvalue pairs of a request text, by ctrlid.
     */
    private static Map<String, String> parse(String text) {
        Map<String, String> lines = new HashMap<>();
        for (String line : text.split("\r\n")) {
            int equals = line.indexOf('=');
            lines.put(line.substring(0, equals), line.substring(equals + 1));
        }
        Map<String, String> values = new HashMap<>();
        int count = Integer.parseInt(lines.get("ctrlcount"));
        for (int i = 0; i < count; i++) {
            values.put(lines.get("ctrlid_" + i), lines.get("ctrlvalue_" + i));
        }
        return values;
    }
}
