package unnamed;

import java.util.Map;

/**
 * A record of the server: the user's account, a package or the user's assets, by field name.
 */
public class AccountInfo {
    private final Map<String, String> fields;

    public AccountInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getAccount() {
        return fields.get("account");
    }

    public String getAccountId() {
        return getAccount();
    }

    public String getAccountNumber() {
        return getAccount();
    }

    public String getName() {
        return fields.get("name");
    }

    public String getPhone() {
        return fields.get("phone");
    }

    public String getCard() {
        return fields.get("card");
    }

    public String getDate() {
        return fields.get("date");
    }

    public String getLevel() {
        return fields.get("level");
    }

    /**
     * Of a package, its level code; of a user, the codes of the levels held.
     */
    public String getLevelCode() {
        return fields.get("levelCode");
    }

    public String getBalance() {
        return fields.get("balance");
    }

    public String getServicePhone() {
        return fields.get("servicePhone");
    }

    public String getTotalAmount() {
        return fields.get("totalAmount");
    }

    public String getRate() {
        return fields.get("rate");
    }

    public String getStartDate() {
        return fields.get("startDate");
    }

    public String getEndDate() {
        return fields.get("endDate");
    }

    /**
     * "1" under review, "4" done.
     */
    public String getStatus() {
        return fields.get("status");
    }
}
