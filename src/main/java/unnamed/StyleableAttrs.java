package unnamed;

import com.evtanix.android.component.R;

/**
 * Styleable attribute sets of the app's views.
 */
public final class StyleableAttrs {
    /**
     * Attribute 0 is the level of a product details list.
     */
    public static final int[] ProductDetailsList = R.styleable.ProductDetailsList;
}
