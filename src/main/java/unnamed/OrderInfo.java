package unnamed;

import java.util.Map;

/**
 * The user's order of a product as the server answers it; each field null when there is none.
 */
public class OrderInfo {
    private final String type;
    private final String level;
    private final String name;

    public OrderInfo(Map<String, String> order) {
        type = order == null ? null : order.get("status");
        level = order == null ? null : order.get("levelCode");
        name = order == null ? null : order.get("name");
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
