package unnamed;

/**
 * Kinds of product detail rows: a plain title, a special title and an info row.
 */
public enum ItemType {
    TITLENOR, TITLESP, INFO
}
