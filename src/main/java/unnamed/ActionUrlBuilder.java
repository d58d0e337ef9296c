package unnamed;

/**
 * The four tabs of the product management page, one a level, with the address of each.
 */
public enum ActionUrlBuilder {
    PAGINATION(FormatUtils.jinjiu), PM(FormatUtils.jinding), QTYWGK(FormatUtils.jinzuan),
    HDGXB(FormatUtils.jinzun);

    private final FormatUtils level;

    ActionUrlBuilder(FormatUtils level) {
        this.level = level;
    }

    private String address() {
        return "product://2729/" + name().toLowerCase() + "?level=" + level.code;
    }

    public static ActionUrlBuilder[] all() {
        return values();
    }

    /**
     * The address of the tab for the level a row shows ("金鼎>"), or null when it names no level.
     */
    public static String build(String value) {
        for (ActionUrlBuilder tab : values()) {
            if (value != null && value.startsWith(FormatUtils.nameOf(tab.level.code))) {
                return tab.address();
            }
        }
        return null;
    }

    /**
     * The tab of an address that build made, or null when the value is no such address.
     */
    public static ActionUrlBuilder parse(Object address) {
        for (ActionUrlBuilder tab : values()) {
            if (tab.address().equals(address)) {
                return tab;
            }
        }
        return null;
    }
}
