/*
 * Hosts a user and a non-user login page in a ViewSwitcher, picks between them with a radio group,
 * and passes lifecycle and request calls on to whichever page is current. Both child pages report
 * back through onStateChanged. That method clears DataManager state, starts either an auto-login
 * or a full login through one shared LoginHandler, and marks the widget logged in. Runtime params
 * can switch the page and can store a return frame id, which backToBefore later posts without
 * stacking and then clears. initViews runs from onFinishInflate, so fields stay null until
 * inflation has finished.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.evtanix.android.component.WeituoLogin;

import unnamed.ActionMessage;
import unnamed.ComponentLifecycle;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.LoginHandler;
import unnamed.LoginPage;
import unnamed.LoginState;
import unnamed.LoginType;
import unnamed.MessageReceiver;
import unnamed.Packet;
import unnamed.RuntimeHolder;
import unnamed.RuntimeParam;
import unnamed.RuntimeParamReceiver;
import unnamed.UiEvent;

public class PagenaviWeituoLoginXiNan extends LinearLayout implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, DialogInterface.OnCancelListener, MessageReceiver, ComponentLifecycle, LoginPage,
        RuntimeParamReceiver {

    public static final String TAG = "PagenaviWeituoLoginXiNan";

    private RadioButton userRadio;
    private RadioButton nonuserRadio;
    private Button backButton = null;
    private RadioGroup radioGroup;
    private LoginState loginState;
    private LoginHandler loginHandler;
    private ViewSwitcher viewSwitcher;
    /**
     * Indexed by LoginType ordinal: slot 0 holds the user page and slot 1 the non-user page,
     * matching the ViewSwitcher child order used by showPage.
     */
    private LoginPage[] pages;
    private WeituoLogin userLogin;
    private WeiTuoLoginNonuserXiNan nonuserLogin;
    /**
     * The page that receives the forwarded lifecycle calls; initViews sets it only when a
     * ViewSwitcher was found, and showPage sets it afterwards.
     */
    private LoginPage currentPage;

    /**
     * Zero means there is no return target; a runtime param of type 5 sets it, and backToBefore
     * consumes it.
     */
    private int returnFrameId;

    /**
     * Set to true by onStateChanged as soon as a login call is started; onBackground keeps
     * returnFrameId only while this is true.
     */
    private boolean loggedIn;

    public PagenaviWeituoLoginXiNan(Context context) {
        super(context);
    }

    public PagenaviWeituoLoginXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // The handler is created only once, so every login call from onStateChanged receives the
        // same instance.
        if (loginHandler == null) {
            loginHandler = new LoginHandler(this);
        }
        pages = new LoginPage[2];
        backButton = (Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.view_switcher);
        radioGroup = (RadioGroup) findViewById(R.id.agreement_radio_group);
        userRadio = (RadioButton) findViewById(R.id.user_radio);
        nonuserRadio = (RadioButton) findViewById(R.id.nonuser_radio);

        // The result is not null-checked, so the inflated layout must contain this view.
        findViewById(R.id.agreementLinearLayout).setVisibility(View.GONE);
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }
        userLogin = (WeituoLogin) findViewById(R.id.user_login);
        pages[0] = userLogin;
        userLogin.setOnXNLoginStateChangedListener(this);

        nonuserLogin = (WeiTuoLoginNonuserXiNan) findViewById(R.id.nonuser_login);
        nonuserLogin.setOnXNLoginStateChangedListener(this);
        pages[1] = nonuserLogin;
        if (viewSwitcher != null) {
            // Starts on the user page; the child index is the LoginType ordinal, so for USER it is
            // slot 0 of pages.
            viewSwitcher.setDisplayedChild(LoginType.USER.ordinal());
            currentPage = userLogin;
        }
        // The login state is fetched once and kept. setSessionFlag relies on it being set.
        if (loginState == null) {
            loginState = RuntimeHolder.getInstance().getLoginState();
        }
    }

    static public final int READSUCC = 0;
    static public final int READFAIL = 1;

    /**
     * 显示相应的登录页面
     * 
     * @param id
     */
    private void showPage(LoginType id) {
        // One ordinal serves as both the switcher child index and the pages index, so the layout's
        // child order must follow the enum order.
        viewSwitcher.setDisplayedChild(id.ordinal());
        currentPage = pages[id.ordinal()];
    }

    private void setSessionFlag(boolean flag) {
        loginState.setSessionFlag(flag);
    }

    private void requestRefresh() {
        EventBus.postAction(new ActionMessage(0, 2712));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {
        if (currentPage != null) {
            currentPage.onPageFinishInflate();
        }
    }

    @Override
    public void onForeground() {
        // A refresh is posted only when a login state exists and reports that it needs one; after
        // that the current page is brought to the foreground.
        if (loginState != null && loginState.needsRefresh()) {
            requestRefresh();
        }
        currentPage.onForeground();
        if (returnFrameId != 0) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            EventBus.postEvent(new UiEvent(UiEvent.BACK));
        }
    }

    @Override
    public void receive(Packet packet) {
    }

    @Override
    public void request() {
        if (currentPage != null) {
            currentPage.request();
        }
    }

    @Override
    public void onBackground() {
        if (currentPage != null) {
            currentPage.onBackground();
        }
        // If no login was started, leaving the screen drops the return target, so a later
        // backToBefore posts nothing.
        if (!loggedIn) {
            returnFrameId = 0;
        }
    }

    @Override
    public void onRemove() {
        currentPage.onRemove();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Swaps the page and then replays foreground and request on the new one; the page being
        // left receives no onBackground call here.
        if (checkedId == userRadio.getId()) {
            showPage(LoginType.USER);
        } else if (checkedId == nonuserRadio.getId()) {
            showPage(LoginType.NONUSER);
        }
        onForeground();
        request();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        // The param goes to the page that is checked before any switch below, so a param that also
        // changes the page is first seen by the old page.
        if (this.radioGroup.getCheckedRadioButtonId() == userRadio.getId()) {
            if (userLogin != null) {
                userLogin.parseRuntimeParam(runtimeParam);
            }
        } else if (this.radioGroup.getCheckedRadioButtonId() == nonuserRadio.getId()) {
            if (nonuserLogin != null) {
                nonuserLogin.parseRuntimeParam(runtimeParam);
            }
        }
        if (runtimeParam != null) {
            int type = runtimeParam.getType();
            Object value = runtimeParam.getValue();
            // setChecked fires onCheckedChanged, which shows the matching page and calls
            // onForeground and request.
            if (value instanceof LoginType) {
                LoginType target = (LoginType) value;
                if (target.equals(LoginType.USER)) {
                    userRadio.setChecked(true);
                }
                if (target.equals(LoginType.NONUSER)) {
                    nonuserRadio.setChecked(true);
                }
            }
            // For type 5 the value must be an Integer, because it is unboxed straight into
            // returnFrameId.
            if (type == 5) {
                returnFrameId = (Integer) runtimeParam.getValue();
            }
        }
    }

    public void backToBefore() {
        // The message is posted with setAddToStack(false) and the id is then reset, so a second
        // call does nothing.
        if (returnFrameId != 0) {
            ActionMessage msg = new ActionMessage(0, returnFrameId);
            msg.setAddToStack(false);
            EventBus.postAction(msg);
            returnFrameId = 0;
        }
    }

    public static void refreshPage(PagenaviWeituoLoginXiNan page) {
        page.requestRefresh();
    }

    /**
     * Returns the status it has just assigned.
     */
    public static boolean setLoggedIn(PagenaviWeituoLoginXiNan page, boolean status) {
        return page.loggedIn = status;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onActivity() {
        currentPage.onActivity();
    }

    public int OnNotifyProcess(String localInfo) {
        return 0;
    }

    @Override
    public void onStateChanged(String path, String domain, int lastok) {
        // State is cleared before either path; when lastok is 1 an auto-login uses only the path,
        // and any other value runs a full login with path and domain. loggedIn turns true when the
        // call is made, before any result arrives.
        DataManager.getInstance().clearState();
        if (lastok == 1) {
            DataManager.getInstance().autoLogin(path, loginHandler, getContext());
            loggedIn = true;
        } else {
            DataManager.getInstance().login(path, domain, loginHandler, getContext());
            loggedIn = true;
        }
    }

    public static void applySessionFlag(PagenaviWeituoLoginXiNan widget, boolean flag) {
        widget.setSessionFlag(flag);
    }
}
