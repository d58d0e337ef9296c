/*
 * Runs a redemption page where the user chooses a redemption way from a spinner and enters a share
 * amount. initPageComponent binds the views and must run before clicks. request() sends a request
 * with a fresh session id. A table response stores one code column, while a text response is
 * handed to a runnable posted on the UI thread. On confirm, isFillComplete validates the input and
 * records the amount, selection and redemptionType, and getRequsetText later turns them into the
 * three-control request body.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.regex.Pattern;

import unnamed.InstanceIdException;
import unnamed.InstanceIdManager;
import unnamed.NavigationAction;
import unnamed.NetWorkClient;
import unnamed.PageComponent;
import unnamed.RedemptionConfirmClickListener;
import unnamed.RedemptionResultRunnable;
import unnamed.RedemptionUiHandler;
import unnamed.RequestProxy;
import unnamed.ResponseData;
import unnamed.RuntimeParam;
import unnamed.TableResponse;
import unnamed.TextResponse;

public class SxzlXinanRedemption extends LinearLayout implements
        View.OnClickListener, PageComponent, NetWorkClient {
    private Spinner redemptionSpinner;
    private Button closeButton;
    private Button confirmButton;
    private EditText amountEdit;

    private String[] redemptionItems;
    private String redemptionSelected;
    private String[] responseValues;
    private String amountText;
    /**
     * Accepts only a whole positive integer without a leading zero, so "0", "007" and "1.5" are
     * rejected.
     */
    private static final Pattern digitPattern = Pattern.compile("[1-9]\\d*");
    private int sessionId;
    /**
     * Stays "0" until isFillComplete sets it to "1" or "2".
     */
    private String redemptionType = "0";

    private RedemptionUiHandler uiHandler = new RedemptionUiHandler(this);// 通知UI

    public SxzlXinanRedemption(Context context) {
        super(context);
    }

    public SxzlXinanRedemption(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int requestSessionId() {
        // Reset first, so a failed lookup returns -1 rather than the previous id.
        this.sessionId = -1;
        try {
            this.sessionId = InstanceIdManager.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return this.sessionId;
    }

    @Override
    public void onPageFinishInflate() {
        initPageComponent();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void request() {
        // Sends an empty body with a freshly looked-up session id.
        RequestProxy.sendRequest(3026, 20280, requestSessionId(), "");
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public void receive(ResponseData ndata) {
        if (ndata instanceof TextResponse) {
            String value = ((TextResponse) ndata).getText();
            // Posting moves result handling onto the UI thread, because receive may be called from
            // elsewhere.
            post(new RedemptionResultRunnable(this, value));
        } else if (ndata instanceof TableResponse) {
            // Only stored here; getRequsetText uses its first entry in place of the default.
            responseValues = ((TableResponse) ndata).getData(2606);
        }
    }

    /**
     * 初始化页面组件
     */
    public void initPageComponent() {
        closeButton = (Button) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        amountEdit = (EditText) findViewById(R.id.redemption_amount);
        redemptionSpinner = (Spinner) findViewById(R.id.redemption_spinner);
        redemptionItems = getContext().getResources().getStringArray(R.array.sxzl_redemption_ways);
        ArrayAdapter<String> redemptionAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, redemptionItems);
        redemptionAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        redemptionSpinner.setAdapter(redemptionAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                RequestProxy.executeAction(new NavigationAction(NavigationAction.BACK));
                break;
            case R.id.confirm_btn:
                if (isFillComplete())
                    redemptionConfirm();
                break;
            default:
                break;
        }
    }

    public void redemptionConfirm() {
        showConfirmDialog(new StringBuffer()
                .append(getResources()
                        .getString(R.string.sxzl_redemption_way))
                .append(redemptionSelected)
                .append(getResources()
                        .getString(R.string.sxzl_redemption_shares))
                .append(amountText)
                .append(getResources()
                        .getString(R.string.sxzl_confirm_redemption))
                .toString());
    }

    /**
     * 显示提示对话框
     */
    public void showConfirmDialog(String msg) {
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.sxzl_title))
                .setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.sxzl_confirm),
                        new RedemptionConfirmClickListener(this)
                )
                .setNegativeButton(
                        getResources().getString(R.string.sxzl_cancel),
                        null).create().show();
    }

    /**
     * 检查输入是否完整
     */
    public boolean isFillComplete() {
        boolean ret = true;
        amountText = amountEdit.getText().toString();
        redemptionSelected = (String) redemptionSpinner.getSelectedItem();
        // The second spinner entry maps to "1", and any other value, null included, maps to "2".
        // The type is updated before validation, so even a rejected attempt changes it.
        // redemptionItems needs at least two entries.
        if (redemptionItems != null
                && redemptionItems[1].equals(redemptionSelected)) {
            redemptionType = "1";
        } else {
            redemptionType = "2";
        }
        // Checks run in order with only the first failure reported. Unlike the open/stop page,
        // there is no minimum amount: "1" passes and "01" is a format error.
        if (amountText == null || "".equals(amountText)) {
            sendMsgToUI(1, "赎回份额不能为空");
            ret = false;
        } else if (!isDigital(amountText)) {
            sendMsgToUI(1, "赎回份额格式有误");
            ret = false;
        } else if (redemptionSelected == null
                || "".equals(redemptionSelected)
                ) {
            sendMsgToUI(1, "取现方式不能为空");
            ret = false;
        }
        return ret;
    }

    /**
     * 判断是否为正整数,利用正则表达式
     */
    public boolean isDigital(String str) {
        return digitPattern.matcher(str).matches();
    }

    public String getRequsetText() {
        StringBuffer sb = new StringBuffer();
        String defaultValue = "BF0002";
        // Uses index 0, so a non-null column must not be empty.
        if (responseValues != null) {
            defaultValue = responseValues[0];
        }
        // For example, with no table received, amount "300" and the second way selected, the
        // controls are 36801 set to the default, 36805 set to 300 and 36735 set to 1, joined by
        // CRLF with no trailing CRLF.
        sb.append("ctrlcount=").append(3).append("\r\n")
                .append("ctrlid_0=36801\r\n")
                .append("ctrlvalue_0=").append(defaultValue).append("\r\n")
                .append("ctrlid_1=36805\r\n")
                .append("ctrlvalue_1=").append(amountText).append("\r\n")
                .append("ctrlid_2=36735\r\n")
                .append("ctrlvalue_2=").append(redemptionType);
        return sb.toString();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    public void sendMsgToUI(int msgId, String msgContent) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = msgContent;
        // Validation failures arrive at the handler as message 1 with the text as obj.
        uiHandler.sendMessage(msg);
    }

    /**
     * 显示信息提示对话框
     */
    public void showDialog(String msg) {
        // The OK button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.sxzl_title))
                .setMessage(msg)
                .setNegativeButton(
                        getContext().getString(R.string.sxzl_ok), null)
                .create().show();
    }

    public static int getSessionIdOf(SxzlXinanRedemption component) {
        // Runs the id lookup again on every call instead of returning the stored value.
        return component.requestSessionId();
    }
}
