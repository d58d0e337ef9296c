/*
 * Builds a list view for one product level from an XML asset. When inflation finishes, the asset
 * is parsed in document order. Each of the four level elements becomes one list of items, and the
 * lists are kept in a static field that every instance shares. The list at the index given by the
 * level attribute is handed to a ProductListAdapter. Each item element becomes a plain title, a
 * special title or an info row, depending on which of its attributes are present. The lifecycle
 * and click callbacks do nothing.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ComponentLifecycle;
import unnamed.ItemType;
import unnamed.ProductItem;
import unnamed.ProductListAdapter;
import unnamed.RuntimeParam;

/**
 * List view showing the product details of one level, read from xinan_product.xml in the assets.
 */
public class JDZProductDetailsXINANListView extends ListView 
		implements View.OnClickListener, ComponentLifecycle {

	/**
	 * 列表类型
	 */
	private int listType;
	/**
	 * 产品列表数据
	 */
	private static List products;
	/**
	 * Rebuilt on every loadProducts call, and holds the item list chosen by listType.
	 */
	private ProductListAdapter adapter;

	public JDZProductDetailsXINANListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Reads the level here because onFinishInflate later uses listType to pick the list.
		initStyle(context, attrs);
	}

	public JDZProductDetailsXINANListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle(context, attrs);
	}

	public JDZProductDetailsXINANListView(Context context) {
		// This constructor skips initStyle, so listType stays 0 and the first parsed level is
		// shown.
		super(context);
	}

	/**
	 * Picks the row kind by attribute precedence: a type attribute wins, then a star attribute,
	 * otherwise a plain title. For example, an item with both type and star is TITLESP, one with
	 * only star is INFO, and one with neither is TITLENOR.
	 */
	private ItemType resolveItemType(String val, String type) {
		ItemType itemType;
		if (type != null) {
			itemType = ItemType.TITLESP;
		} else if (val != null) {
			itemType = ItemType.INFO;
		} else {
			itemType = ItemType.TITLENOR;
		}
		return itemType;
	}
	
	/**
	 * XML解析
	 * @param parser - XmlPullParser
	 * @return ArrayList<ProductItem>
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private ArrayList parseItems(XmlPullParser parser) throws IOException, XmlPullParserException {
		String name;
		String val;
		String detail;
		String type;
		ProductItem item = null;
		ArrayList items = new ArrayList();
		
		// Starts just after the level's start tag and reads until next returns END_TAG here. That
		// is the level's closing tag, because each item's own end tag is consumed at the bottom of
		// the loop. Whitespace text events pass through without action.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Any child element other than item makes require throw XmlPullParserException.
				// parseXml catches it, which ends the whole parse.
				parser.require(XmlPullParser.START_TAG, null, "item");
                if (parser.getName().equals("item")) {
                    name = parser.getAttributeValue(null, "name");
                    val = parser.getAttributeValue(null, "star");
                    detail = parser.getAttributeValue(null, "detail");
                    type = parser.getAttributeValue(null, "type");
                    
                    ItemType itemType = resolveItemType(val, type);
                    
                    if (ItemType.TITLENOR.equals(itemType)) {
                    	item = new ProductItem(name);
                    } else if (ItemType.TITLESP.equals(itemType)) {
                    	item = new ProductItem(name, itemType);
                    } else if (ItemType.INFO.equals(itemType)) {
                    	// Info rows always get a non-null detail; a missing detail attribute
                    	// becomes the empty string.
                    	detail = detail == null ? "" : detail;
                    	item = new ProductItem(name, val, detail);
                    }

                    // add to the collection
                    items.add(item);
                }
                // Steps onto the item's end tag so the while condition's next call moves past it.
                // This expects item elements to have no text or child content.
                parser.next();
			}
		}
		
		return items;
	}
	
	/**
	 * Loads the product lists from the assets and shows the list of this view's type.
	 */
	private void loadProducts() {
		// Because the list is created fresh here, the size check always passes. The asset is
		// therefore parsed again on every call, replacing the shared list that other instances
		// see.
		products = new ArrayList();
		InputStream stream;
		if (products.size() <= 0) {
			try {
				stream = getResources().getAssets().open("xinan_product.xml");
				parseXml(stream);
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		} 
		
		adapter = new ProductListAdapter(this, getContext());
		// Levels are indexed in the order their elements appear in the asset. A listType with no
		// matching list makes get throw IndexOutOfBoundsException, including when parsing failed
		// and products is empty.
		List fromList = (List) products.get(listType);
		adapter.setProducts(fromList);
		
		setAdapter(adapter);
	}
	
	/**
	 * XML解析
	 * @param is - in stream
	 */
	private void parseXml(InputStream is) {
		XmlPullParser parser;
		String name;
		try {
			parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			
			// Stops at the first END_TAG reached at this level, which is the root element's close.
			// Level elements, including their end tags, are consumed by parseItems.
			while(parser.next() != XmlPullParser.END_TAG) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					name = parser.getName();
					// Each of the four level names appends one item list, so a level's index in
					// products is its position among these elements in the asset.
					if (name.equals("jinjiu")) {
						products.add(parseItems(parser));
					} else if (name.equals("jinding")) {
						products.add(parseItems(parser));
					} else if (name.equals("jinzuan")) {
						products.add(parseItems(parser));
					} else if (name.equals("jinzun")) {
						products.add(parseItems(parser));
					}
					
					// Advances one extra event after each start tag. With whitespace between
					// elements this lands on a text event, so the while condition's next reaches
					// the following element.
					parser.next();
				}
			}	
			
		} catch (XmlPullParserException e) {
			// Errors are only logged; products keeps whatever lists were added before the failure.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化样式
	 * @param context
	 * @param attrs
	 */
	public void initStyle(Context context, AttributeSet attrs) {
		int defaultStyle = 0;
		// The level attribute selects the level; 0 when unset.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProductDetailsList);
		// With the level attribute unset, the default 0 selects the first parsed list.
		listType = ta.getInt(R.styleable.ProductDetailsList_level, defaultStyle);
		ta.recycle();
	}
	
	@Override
	public void onFinishInflate() {
		// Runs after construction, so initStyle has already set listType from the XML attributes.
		loadProducts();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

}
