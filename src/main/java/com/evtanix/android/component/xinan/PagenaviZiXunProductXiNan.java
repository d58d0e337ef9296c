/*
 * Shows three product tabs in a ViewScrollerWithIndex pager kept in step with a radio group:
 * checking a radio moves the pager, and selecting a pager page checks the matching radio. The
 * views and pages arrays are indexed by ProductType ordinal and share slots. The YYBJX slot holds
 * one of two inflated alternatives, chosen by whether DataManager has an account and reports a
 * login, and that choice is made again when the widget returns to the foreground on that tab.
 * Lifecycle calls go to currentPage, the selected tab, while onRemove reaches every page.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.android.view.ViewScrollerWithIndex;

import unnamed.ComponentLifecycle;
import unnamed.DataManager;
import unnamed.LoginPage;
import unnamed.MessageReceiver;
import unnamed.Packet;
import unnamed.ProductPage;
import unnamed.ProductType;
import unnamed.RuntimeParam;
import unnamed.ViewPagerAdapter;

public class PagenaviZiXunProductXiNan extends LinearLayout implements ComponentLifecycle,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, LoginPage, MessageReceiver, ProductPage {

    public static final String TAG = "PagenaviJDZZiXunXiNan";
    private ViewScrollerWithIndex pager;
    private ViewPagerAdapter adapter;
    /**
     * The array handed to the adapter; slots are replaced in place and notifyDataSetChanged
     * follows, so the pager shows the new occupant.
     */
    private View[] views = null;
    /**
     * Slot 0 is used while an account exists and is logged in, slot 1 otherwise.
     */
    private View[] alternateViews;
    private RadioGroup radioGroup;
    /**
     * Each index must equal a pager position, because onPageSelected uses the position directly as
     * the index into this array.
     */
    private RadioButton[] radioButtons;
    private RadioButton jdzzRadio;
    private RadioButton yybjRadio;
    private RadioButton xzyjRadio;
    private ComponentLifecycle currentPage;
    private ComponentLifecycle[] pages;
    private int currentIndex;
    /**
     * Skips the YYBJX re-pick on the first foreground, since initViews has just made that choice.
     */
    private boolean firstForeground = true;

    public PagenaviZiXunProductXiNan(Context context) {
        super(context);
    }

    public PagenaviZiXunProductXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        View defaultLayout;
        if (views == null) {
            // Sized by the ProductType count; initViews fills the JDZZX, YYBJX and XZYJ slots.
            views = new View[ProductType.all().length];
        }
        if (alternateViews == null) {
            alternateViews = new View[2];
        }
        pages = new ComponentLifecycle[ProductType.all().length];
        radioGroup = (RadioGroup) findViewById(R.id.radio_grup_product);
        radioButtons = new RadioButton[3];
        jdzzRadio = (RadioButton) findViewById(R.id.radio_button_jdzz);
        radioButtons[0] = jdzzRadio;
        yybjRadio = (RadioButton) findViewById(R.id.radio_button_yybj);
        radioButtons[1] = yybjRadio;
        xzyjRadio = (RadioButton) findViewById(R.id.radio_button_xzyj);
        radioButtons[2] = xzyjRadio;
        pager = (ViewScrollerWithIndex) findViewById(R.id.loop_pager);
        adapter = new ViewPagerAdapter(this, views);
        pager.setAdapter(adapter);
        pager.setOnViewScrollerPageChangeListener(this);
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }
        defaultLayout = inflate(getContext(), R.layout.component_jdzzouxiongxinan_drawline, null);
        // Each inflated root is cast to ComponentLifecycle, so these layouts must use a root that
        // implements it, or a ClassCastException follows.
        pages[ProductType.JDZZX.ordinal()] = (ComponentLifecycle) defaultLayout;
        views[ProductType.JDZZX.ordinal()] = defaultLayout;

        defaultLayout = inflate(getContext(), R.layout.wtlogin_trueview, null);
        alternateViews[0] = defaultLayout;
        defaultLayout = inflate(getContext(), R.layout.repeatlogin, null);
        alternateViews[1] = defaultLayout;
        // With an account present and isLoggedIn true the slot takes alternateViews[0]; in any
        // other case it takes alternateViews[1]. Whatever view held the slot before is hidden
        // first.
        if (DataManager.getInstance().getUserAccount() != null && DataManager.getInstance().isLoggedIn()) {
            pages[ProductType.YYBJX.ordinal()] = (ComponentLifecycle) alternateViews[0];
            if (views[ProductType.YYBJX.ordinal()] != null) {
                views[ProductType.YYBJX.ordinal()].setVisibility(View.GONE);
            }
            views[ProductType.YYBJX.ordinal()] = alternateViews[0];
        } else {
            pages[ProductType.YYBJX.ordinal()] = (ComponentLifecycle) alternateViews[1];
            if (views[ProductType.YYBJX.ordinal()] != null) {
                views[ProductType.YYBJX.ordinal()].setVisibility(View.GONE);
            }
            views[ProductType.YYBJX.ordinal()] = alternateViews[1];
        }

        defaultLayout = inflate(getContext(), R.layout.component_hyxdxinan, null);
        pages[ProductType.XZYJ.ordinal()] = (ComponentLifecycle) defaultLayout;
        views[ProductType.XZYJ.ordinal()] = defaultLayout;

        adapter.notifyDataSetChanged();
        // 第一进去的页面
        currentPage = pages[0];
        currentIndex = ProductType.JDZZX.ordinal();
    }

    private void showPage(ProductType id) {
        currentPage = pages[id.ordinal()];
        currentIndex = id.ordinal();
        // The pager moves only when it is not already on the target. onPageSelected checks a radio
        // only if it is unchecked, so the radio and the pager do not keep triggering each other.
        if (pager.getCurrentItem() != id.ordinal())
            pager.setCurrentItem(id.ordinal());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
        if (this.firstForeground) {
            this.firstForeground = false;
        } else if (this.currentIndex == ProductType.YYBJX.ordinal()) {
            if (DataManager.getInstance().getUserAccount() != null && (DataManager.getInstance().isLoggedIn())) {
                pages[ProductType.YYBJX.ordinal()] = (ComponentLifecycle) alternateViews[0];
                if (views[ProductType.YYBJX.ordinal()] != null) {
                    views[ProductType.YYBJX.ordinal()].setVisibility(View.GONE);
                }
                views[ProductType.YYBJX.ordinal()] = alternateViews[0];
                views[ProductType.YYBJX.ordinal()].setVisibility(View.VISIBLE);
            } else {
                pages[ProductType.YYBJX.ordinal()] = (ComponentLifecycle) alternateViews[1];
                if (views[ProductType.YYBJX.ordinal()] != null) {
                    views[ProductType.YYBJX.ordinal()].setVisibility(View.GONE);
                }
                views[ProductType.YYBJX.ordinal()] = alternateViews[1];
                views[ProductType.YYBJX.ordinal()].setVisibility(View.VISIBLE);
            }
            // Reassigned so that the onForeground call below reaches the view that was just
            // chosen.
            currentPage = pages[ProductType.YYBJX.ordinal()];
            adapter.notifyDataSetChanged();
        }
        if (currentPage != null)
            currentPage.onForeground();
    }

    @Override
    public void onPageFinishInflate() {
        if (currentPage != null) {
            currentPage.onPageFinishInflate();
        }
    }

    @Override
    public void onRemove() {
        // Goes through every slot, including tabs that are not shown, so every slot must be
        // non-null.
        for (ComponentLifecycle page : pages) {
            page.onRemove();
        }
    }

    @Override
    public void receive(Packet packet) {
    }

    @Override
    public void request() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is used as an index into radioButtons, so it must be 0 to 2.
        if (!radioButtons[position].isChecked()) {
            radioButtons[position].setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab being left goes to the background before the new one is shown.
        onBackground();
        if (checkedId == jdzzRadio.getId()) {
            showPage(ProductType.JDZZX);
        } else if (checkedId == yybjRadio.getId()) {
            showPage(ProductType.YYBJX);
        } else if (checkedId == xzyjRadio.getId()) {
            showPage(ProductType.XZYJ);
        }
        onForeground();
        request();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // For type 35 the value is cast to ProductType; only JDZZX has an effect, and checking its
        // radio goes through onCheckedChanged.
        if (param != null && 35 == param.getType()) {
            ProductType id = (ProductType) param.getValue();
            if (ProductType.JDZZX.equals(id)) {
                jdzzRadio.setChecked(true);
            }
        }
        if (radioGroup.getCheckedRadioButtonId() == jdzzRadio.getId()) {

        } else if (radioGroup.getCheckedRadioButtonId() == yybjRadio.getId()) {

        } else if (radioGroup.getCheckedRadioButtonId() == xzyjRadio.getId()) {

        }
    }

    @Override
    public void onActivity() {
        if (currentPage != null) {
            currentPage.onActivity();
        }
    }

    @Override
    public void onBackground() {
        if (currentPage != null) {
            currentPage.onBackground();
        }
    }

    public int OnNotifyProcess(String localInfo) {
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
