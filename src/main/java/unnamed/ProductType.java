package unnamed;

/**
 * The tabs of the home product page, in pager order.
 */
public enum ProductType {
    JDZZX, YYBJX, XZYJ;

    public static ProductType[] all() {
        return values();
    }
}
