/*
 * An immutable list row whose public constructors fix its kind: a name alone makes a plain title,
 * a name and a type any title, and a name with star and detail an info row, leaving unset fields
 * null.
 */
package unnamed;

/**
 * A row of a product details list: a plain title, a special title or an info row.
 */
public class ProductItem {
    private final String name;
    private final ItemType type;
    private final String star;
    private final String detail;

    public ProductItem(String name) {
        this(name, ItemType.TITLENOR, null, null);
    }

    public ProductItem(String name, ItemType type) {
        this(name, type, null, null);
    }

    /**
     * star is kept as text; the list adapter parses it as a whole number of stars.
     */
    public ProductItem(String name, String star, String detail) {
        this(name, ItemType.INFO, star, detail);
    }

    private ProductItem(String name, ItemType type, String star, String detail) {
        this.name = name;
        this.type = type;
        this.star = star;
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public ItemType getType() {
        return type;
    }

    public String getStar() {
        return star;
    }

    public String getDetail() {
        return detail;
    }
}
