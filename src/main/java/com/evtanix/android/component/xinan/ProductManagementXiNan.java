/*
 * Runs a product management screen with four tabs in a ViewPager tied to a radio group, a title
 * that mirrors the selected tab, and back, trade, buy, sell and revoke buttons. Buy, sell and
 * revoke first need a login; without one, requestLogin posts frame 2602. With a login, the stock
 * code goes out in an OrderRequest through TaskExecutor. placeOrder, which the static
 * dispatchOrder calls, checks market and account data and then either shows a tip dialog or posts
 * the action for the chosen frame. Every dialog carries an id that is handed to
 * DialogConfirmListener.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.ActionMessage;
import unnamed.ActionParam;
import unnamed.ActionUrlBuilder;
import unnamed.AccountInfo;
import unnamed.ComponentLifecycle;
import unnamed.DataManager;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.EventBus;
import unnamed.FormatUtils;
import unnamed.LoginState;
import unnamed.MessageHandler;
import unnamed.OrderInfo;
import unnamed.OrderRequest;
import unnamed.RuntimeHolder;
import unnamed.RuntimeParam;
import unnamed.TabPageChangeListener;
import unnamed.TabPagerAdapter;
import unnamed.TaskExecutor;
import unnamed.UiEvent;

public class ProductManagementXiNan extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ComponentLifecycle {

    public static final int HANDLER_LOGIN_FIRST = 6;
    public static final String TAG = "ProductManagementXiNan";
    /**
     * Created once, given to every OrderRequest, and sent the HANDLER_LOGIN_FIRST message by
     * requestLogin.
     */
    private MessageHandler handler;
    private RadioButton selectedTab;
    private RadioGroup tabGroup;
    private RadioButton[] tabButtons;
    private ViewPager viewPager;
    /**
     * Tab pages indexed the same way as tabButtons and ActionUrlBuilder.all(); only indexes 0 to 3
     * are filled.
     */
    private View[] pages;
    private Button backButton = null;
    private Button tradeButton = null;
    private TextView titleText = null;
    private Button buyButton = null;
    private Button sellButton = null;
    private Button revokeButton = null;

    private LoginState loginState;

    public ProductManagementXiNan(Context context) {
        super(context);

    }

    public ProductManagementXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void initViews() {
        if (handler == null) {
            handler = new MessageHandler(this, null);
        }
        tabButtons = new RadioButton[4];
        titleText = (TextView) findViewById(R.id.ts_title_text);
        backButton = (Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        tradeButton = (Button) findViewById(R.id.button_trade);
        tradeButton.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.action_page_group);
        tabButtons[0] = (RadioButton) findViewById(R.id.radio_button_pagination);
        tabButtons[1] = (RadioButton) findViewById(R.id.radio_button_pm1);
        tabButtons[2] = (RadioButton) findViewById(R.id.radio_button_qtywgk);
        tabButtons[3] = (RadioButton) findViewById(R.id.radio_button_hdgxb);
        titleText.setText(tabButtons[0].getText());
        buyButton = (Button) findViewById(R.id.button_buy);
        buyButton.setOnClickListener(this);
        sellButton = (Button) findViewById(R.id.button_sell);
        sellButton.setOnClickListener(this);
        revokeButton = (Button) findViewById(R.id.button_revoke);
        revokeButton.setOnClickListener(this);
        pages = new View[ActionUrlBuilder.all().length];
        pages[0] = inflate(getContext(), R.layout.component_pmpaginationxinan, null);
        pages[1] = inflate(getContext(), R.layout.component_pmxinan, null);
        pages[2] = inflate(getContext(), R.layout.component_qtywgkxinan, null);
        pages[3] = inflate(getContext(), R.layout.guanxibiao_pm, null);
        viewPager = (ViewPager) findViewById(R.id.action_page_loop_pager);
        viewPager.setAdapter(new TabPagerAdapter(this, pages));
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        if (tabGroup != null) {
            tabGroup.setOnCheckedChangeListener(this);
            // The first tab starts out selected, and its text was already put into the title
            // above.
            selectedTab = tabButtons[0];
        }
        if (loginState == null) {
            loginState = RuntimeHolder.getInstance().getLoginState();
        }
    }

    private void handleTradeClick(View v) {
        // loginState must have been set by initViews before any click reaches this point.
        if (!loginState.isLoggedIn()) {
            requestLogin();
        } else {
            // Buy and sell both send "1" and revoke sends "2"; any other view leaves the type
            // null.
            String type = null;
            String code = DataManager.getInstance().getCode();
            if (v == buyButton) {
                type = "1";
            } else if (v == sellButton) {
                type = "1";
            } else if (v == this.revokeButton) {
                type = "2";
            }

            // A null or empty code sends no request and shows nothing.
            if (code != null && !"".equals(code)) {
                // The button id is passed along so that placeOrder can tell buy, sell and revoke
                // apart by comparing ids.
                sendOrderRequest(code, type, v.getId());
            }
        }
    }

    private void showAmountTip(OrderInfo order) {
        String name = null;
        String title = null;
        String content = null;
        String levelPrefix = null;
        Resources resource = this.getResources();
        AccountInfo account = DataManager.getInstance().getUserAccount();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_buy_amount_limit);

        try {
            // The level is parsed as an Integer and turned into a name followed by "的"; any
            // exception, such as a null or non-numeric level, leaves the prefix empty.
            levelPrefix = FormatUtils.nameOf(Integer.valueOf(order.getLevel()));
            levelPrefix = levelPrefix + "的";
        } catch (Exception e) {
            levelPrefix = "";
        }
        if (account != null) {
            name = account.getName();
            String accountNumber = account.getAccountNumber();
            // The template is filled with the prefix, account number and name only when a name
            // exists; otherwise it is shown unfilled.
            if (name != null) {
                content = String.format(content, levelPrefix, accountNumber, name);
            }
        }
        showDialog(title, content, resource.getString(R.string.button_confirm), 2711);
    }

    /**
     * order must not be null, since getType is read first. assetInfo is taken before refreshInfo,
     * so the checks use the earlier snapshot. A closed market blocks all three actions.
     */
    private void placeOrder(OrderInfo order, int id) {
        String title = null;
        int heldLevel = 0;
        String content = null;
        String type = order.getType();
        // Each branch below sets its own frame id on this message, and the empty param is attached
        // just before posting.
        ActionMessage message = new ActionMessage(0, 0);
        RuntimeParam param = new RuntimeParam(0, null);
        AccountInfo assetInfo = DataManager.getInstance().getAssetInfo();
        DataManager.getInstance().refreshInfo();
        double totalAmount = 0.0;
        Resources resource = this.getResources();
        // Checked after refreshInfo, and before any branch, so a closed market stops buy, sell and
        // revoke alike.
        if (DataManager.getInstance().isMarketClosed()) {
            title = resource.getString(R.string.title_tip);
            content = resource.getString(R.string.tip_marketclose);
            showDialog(title, content, resource.getString(R.string.button_no), 0);
            return;
        }
        // If assetInfo is null or parsing fails, heldLevel and totalAmount stay 0. A sell then
        // always stops at the amount tip.
        if (assetInfo != null) {
            try {
                heldLevel = Integer.valueOf(assetInfo.getLevel());
                totalAmount = Double.valueOf(assetInfo.getTotalAmount());
            } catch (Exception e) {
            }
        }
        if (id == buyButton.getId()) {
            // Buy reaches frame 2701 only when assetInfo is null and type is neither "4" nor "1".
            if (assetInfo != null || "4".equals(type) || "1".equals(type)) {
                showNoStockTip();
                return;
            }
            message.setFrameId(2701);
        } else if (id == sellButton.getId()) {

            // The sell checks run in this order: no asset data and no type gives the login tip,
            // type "1" gives the holding tip, a total under 300000 gives the amount tip, and a
            // held level at or above FormatUtils.jinzun.level gives the limit tip. For example,
            // type "2" with a total of 500000.0 and a level below that limit reaches frame 2703.
            if (assetInfo == null && (order == null || type == null || "".equals(type))) {
                showLoginRequiredTip();
                return;
            }

            if ("1".equals(type)) {
                showHoldingTip();
                return;
            }
            if (totalAmount < 300000) {
                showAmountTip(order);
                return;
            }
            if (FormatUtils.jinzun.level <= heldLevel) {
                showLimitTip();
                return;
            }
            message.setFrameId(2703);
        } else if (id == this.revokeButton.getId()) {
            // Any non-null type shows the modify tip; only a null type reaches frame 2710.
            if (type != null) {
                showModifyTip(order);
                return;
            }
            message.setFrameId(2710);
        }
        // DataManager is reset only on paths that go on to post an action; every tip path returns
        // earlier.
        DataManager.getInstance().reset();
        message.setParam(param);
        EventBus.postAction(message);
    }

    public static void dispatchOrder(ProductManagementXiNan widget, OrderInfo order, int id) {
        widget.placeOrder(order, id);
    }

    private void sendOrderRequest(String code, String type, int id) {
        TaskExecutor.getInstance().execute(
                DataManager.getInstance().createTask(new OrderRequest(code, type, handler, id)));
    }

    private void showDialog(String title, String message, String buttonText, int id) {
        DialogConfirmListener listener = new DialogConfirmListener(this, id);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext()).setTitle(title).setMessage(message);

        // A null button text falls back to the button_no string.
        if (buttonText == null) {
            builder.setPositiveButton(this.getResources().getString(R.string.button_no), listener);
        } else {
            builder.setPositiveButton(buttonText, listener);
        }

        // Dialogs with id 0 or 3061 get only a confirm button; every other id also gets a cancel
        // button.
        if (id != 0 && id != 3061) {
            builder.setNegativeButton(this.getResources().getString(R.string.button_cancel),
                    new DialogCancelListener(this));
        }
        builder.show();
    }

    public static RadioButton[] getTabButtons(ProductManagementXiNan widget) {
        return widget.tabButtons;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton button = null;
        // Tab index i picks ActionUrlBuilder.all()[i], so the tab order must match the enum order.
        for (int i = 0; i < this.tabButtons.length; i++) {
            button = tabButtons[i];
            if (button.getId() == checkedId) {
                selectedTab = button;
                if (this.viewPager.getCurrentItem() != ActionUrlBuilder.all()[i].ordinal()) {
                    this.viewPager.setCurrentItem(ActionUrlBuilder.all()[i].ordinal());
                }
                titleText.setText(button.getText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // An exception thrown in any branch is printed and dropped, so it goes no further than
        // this click.
        try {
            if (v == this.backButton) {
                EventBus.postEvent(new UiEvent(UiEvent.BACK));
            } else if (v == this.tradeButton) {
                if (!loginState.isLoggedIn()) {
                    requestLogin();
                } else {
                    DataManager.getInstance().getAssetInfo();
                    if (DataManager.getInstance().isMarketClosed()) {
                        String title = null;
                        String content = null;
                        Resources resource = this.getResources();
                        title = resource.getString(R.string.title_tip);
                        content = resource.getString(R.string.tip_marketclose);
                        showDialog(title, content, resource.getString(R.string.button_no), 0);
                        return;
                    }
                    // Reached only when logged in and the market is open; it opens frame 2711.
                    EventBus.postAction(new ActionMessage(0, 2711));
                }
            } else {
                this.handleTradeClick(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            Object value = param.getValue();
            if (value instanceof ActionUrlBuilder) {
                ActionUrlBuilder page = (ActionUrlBuilder) value;
                // The same ordinal selects both the page and the tab, so it must be below 4;
                // checking the tab fires onCheckedChanged, which also sets the title.
                viewPager.setCurrentItem(page.ordinal());
                this.selectedTab = tabButtons[page.ordinal()];
                selectedTab.setChecked(true);
            }
        }
    }

    private void requestLogin() {
        // The handler is told first, and then the login frame is posted unstacked with a param of
        // type 5 carrying 2729, the type that PagenaviWeituoLoginXiNan stores as its return frame
        // id.
        Message msg = new Message();
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        ActionMessage message = new ActionMessage(0, 2602);
        message.setParam(new ActionParam(5, Integer.valueOf(2729)));
        message.setAddToStack(false);
        EventBus.postAction(message);
    }

    private void showNoStockTip() {
        String title = null;
        String buttonLeft = null;

        String content = null;
        Resources resource = this.getResources();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_not_select_stock);
        buttonLeft = resource.getString(R.string.button_confirm);
        showDialog(title, content, buttonLeft, 2711);
    }

    private void showHoldingTip() {
        String title = null;
        String buttonLeft = null;

        String content = null;
        Resources resource = this.getResources();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_amount_lack);
        buttonLeft = resource.getString(R.string.button_confirm);
        showDialog(title, content, buttonLeft, 2711);
    }

    private void showModifyTip(OrderInfo order) {
        String name = null;
        String title = null;
        String content = null;
        Resources resource = this.getResources();
        AccountInfo account = DataManager.getInstance().getUserAccount();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_revoke_stock_confirm);
        if (account != null) {

            name = account.getName();
            String number = account.getAccountNumber();
            if (name != null) {
                content = String.format(content, order.getName() != null ? order.getName() : "", number, name);
            }

        }
        showDialog(title, content, resource.getString(R.string.button_confirm), 2711);
    }

    private void showLoginRequiredTip() {
        String title = null;
        String buttonLeft = null;
        String content = null;
        Resources resource = this.getResources();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_stock_buy_login_required);
        buttonLeft = resource.getString(R.string.button_loggin);
        // This dialog uses id 2701 and a login button label, unlike the other tips, which use
        // 2711.
        showDialog(title, content, buttonLeft, 2701);
    }

    private void showLimitTip() {
        String title = null;
        String content = null;
        Resources resource = this.getResources();
        title = resource.getString(R.string.title_tip);
        content = resource.getString(R.string.tip_limit);
        showDialog(title, content, resource.getString(R.string.button_confirm), 2711);
    }

    public int OnNotifyProcess(String localInfo) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    public void UpdateUserInfo() {
        DataManager.getInstance().updateUserInfo();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }
}
