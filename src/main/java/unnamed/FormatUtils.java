package unnamed;

/**
 * The four package levels in order, each with its code and its level (the index of its product
 * list).
 */
public enum FormatUtils {
    jinjiu(1, 0, "金玖"), jinding(2, 1, "金鼎"), jinzuan(3, 2, "金钻"), jinzun(4, 3, "金尊");

    public final int code;
    public final int level;
    private final String displayName;

    FormatUtils(int code, int level, String displayName) {
        this.code = code;
        this.level = level;
        this.displayName = displayName;
    }

    public static String levelName(int code) {
        return nameOf(code);
    }

    /**
     * The display name of the level with this code; throws for a code of no level.
     */
    public static String nameOf(int code) {
        for (FormatUtils level : values()) {
            if (level.code == code) {
                return level.displayName;
            }
        }
        throw new IllegalArgumentException("no level has code " + code);
    }
}
