/*
 * Feeds a ListView with ProductItem rows, building a fresh TextView for each row styled by its
 * kind; setProducts swaps the whole list and redraws.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of one level, each by its kind.
 */
public class ProductListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list shows no rows until setProducts is called.
     */
    private List products = new ArrayList();

    public ProductListAdapter(ListView list, Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given and must hold only ProductItem, which getView casts to.
     */
    public void setProducts(List products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItem item = (ProductItem) getItem(position);
        // convertView is not reused; each call makes a new view.
        TextView view = new TextView(context);
        view.setPadding(24, 12, 24, 12);
        if (ItemType.TITLENOR.equals(item.getType())) {
            view.setText(item.getName());
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setTextSize(18);
        } else if (ItemType.TITLESP.equals(item.getType())) {
            view.setText(item.getName());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0xB7, 0x1C, 0x1C));
        } else {
            // Info row: star is parsed as a whole number and gives that many star characters, e.g.
            // "3" gives ★★★ between name and detail, two spaces on each side; "0" or a negative
            // number gives none, and text that is not a number throws.
            StringBuilder stars = new StringBuilder();
            for (int i = 0; i < Integer.parseInt(item.getStar()); i++) {
                stars.append('★');
            }
            view.setText(item.getName() + "  " + stars + "  " + item.getDetail());
        }
        return view;
    }
}
