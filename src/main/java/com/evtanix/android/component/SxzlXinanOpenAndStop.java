/*
 * Runs a page where the user picks an operation, may enter a reserved amount, ticks an agreement
 * box and confirms, above a column-draggable table. initPageComponent must run first: it binds the
 * views and creates requestHelper, which request() and the click handlers rely on. Table responses
 * supply code columns and go to uiHandler as message 2, and a 3060 text response fills the
 * agreement arrays and sends message 3. Plain text results are posted to the UI thread. Clicking
 * confirm runs isFillComplete, which records the selection, amount and amountRequired that
 * openOrStopConfirm and getRequsetText later read; the static accessors expose that state to the
 * helper classes.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.regex.Pattern;

import unnamed.AgreementClickListener;
import unnamed.AgreementDialog;
import unnamed.DragableTableAdapter;
import unnamed.GotoFxcpClickListener;
import unnamed.InstanceIdException;
import unnamed.InstanceIdManager;
import unnamed.NavigationAction;
import unnamed.NetWorkClient;
import unnamed.NetWorkClientTask;
import unnamed.NetWorkTaskClient;
import unnamed.OpenAndStopConfirmClickListener;
import unnamed.OpenAndStopRequestClient;
import unnamed.OpenAndStopResultRunnable;
import unnamed.OpenAndStopTaskHandler;
import unnamed.OpenAndStopUiHandler;
import unnamed.PageComponent;
import unnamed.RequestProxy;
import unnamed.ResponseData;
import unnamed.ResultDialogClickListener;
import unnamed.RuntimeParam;
import unnamed.TableResponse;
import unnamed.TextResponse;

public class SxzlXinanOpenAndStop extends ColumnDragableTable implements
        View.OnClickListener, PageComponent, NetWorkClient, NetWorkTaskClient {
    private Spinner operationSpinner;
    private Button confirmButton;
    private Button closeButton;
    private EditText amountEdit;
    private CheckBox agreeCheckBox;
    private LinearLayout agreementLayout;

    private String[] operationItems;
    private String[] codeValues;
    private String[] codeValues2;

    private String operationSelected;
    private String amountText;
    private String[] agreementNames;// 协议的名字
    private String[] agreementUrls;// 协议的地址
    private OpenAndStopRequestClient requestHelper;
    private int sessionId;
    /**
     * Overwritten from the checkbox on each isFillComplete call.
     */
    private boolean agreed = true;
    private boolean amountRequired = true;// 默认操作为开通，要求必须输入保留资金
    /**
     * Matches only a whole positive integer without a leading zero: "1000" and "25" match, while
     * "0", "0100", "" and "12a" do not.
     */
    private static final Pattern digitPattern = Pattern.compile("[1-9]\\d*");

    private OpenAndStopUiHandler uiHandler = new OpenAndStopUiHandler(this);// 通知UI
    private OpenAndStopTaskHandler taskHandler = new OpenAndStopTaskHandler(this);

    public SxzlXinanOpenAndStop(Context context) {
        super(context);
    }

    public SxzlXinanOpenAndStop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not return the cached field; each call runs the lookup again and overwrites sessionId.
     */
    public static int getSessionIdOf(SxzlXinanOpenAndStop component) {
        return component.requestSessionId();
    }

    private int requestSessionId() {
        // Reset first, so a failed lookup yields -1 rather than a stale id from an earlier call.
        this.sessionId = -1;
        try {
            this.sessionId = InstanceIdManager.getInstanceId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        return this.sessionId;
    }

    public static String[] getCodeValues(SxzlXinanOpenAndStop component) {
        return component.codeValues;
    }

    public static String[] getCodeValues2(SxzlXinanOpenAndStop component) {
        return component.codeValues2;
    }

    public static String getAmountText(SxzlXinanOpenAndStop component) {
        return component.amountText;
    }

    public static boolean isAmountRequired(SxzlXinanOpenAndStop component) {
        return component.amountRequired;
    }

    public static String[] getAgreementNames(SxzlXinanOpenAndStop component) {
        return component.agreementNames;
    }

    public static String[] getAgreementUrls(SxzlXinanOpenAndStop component) {
        return component.agreementUrls;
    }

    public static OpenAndStopTaskHandler getTaskHandler(SxzlXinanOpenAndStop component) {
        return component.taskHandler;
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
        // Takes a fresh session id and sends an empty body, then asks the helper created in
        // initPageComponent to send its own request; calling this before initPageComponent fails
        // on the null helper.
        RequestProxy.sendRequest(3022, 20280, requestSessionId(), "");
        requestHelper.request();
    }

    /**
     * Always returns 0 and ignores its argument.
     */
    public int OnNotifyProcess(String netData) {
        return 0;
    }

    @Override
    public void receive(ResponseData nd) {
        if (nd instanceof TextResponse) {
            String content = ((TextResponse) nd).getText();
            // The result and its response code are handled on the UI thread through post.
            int code = ((TextResponse) nd).getCode();
            post(new OpenAndStopResultRunnable(this, code, content));
        } else if (nd instanceof TableResponse) {
            TableResponse table = (TableResponse) nd;
            // Either column may be null; getRequsetText uses the first entry of each only when
            // both are non-null.
            codeValues = table.getData(2606);
            codeValues2 = table.getData(2631);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = table;
            // The table itself travels as msg.obj, so the handler gets the whole response rather
            // than just the stored columns.
            uiHandler.sendMessage(msg);
        }
    }

    public void addNetWorkClientTask(NetWorkClientTask task) {
        // Binds this component as the client of each task added here, so the task's results arrive
        // in receiveData.
        task.bindClient(this);
    }

    @Override
    public void receiveData(ResponseData nd, NetWorkClientTask task) {
        if (nd instanceof TextResponse) {
            String content = ((TextResponse) nd).getText();
            int code = ((TextResponse) nd).getCode();
            // Only code 3060 is acted on; other codes and table responses are dropped. The arrays
            // are filled before message 3 is sent, so the handler sees them populated.
            if (code == 3060) {
                parseAgreementUrl(content);
                uiHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * 初始化页面组件
     */
    public void initPageComponent() {
        closeButton = (Button) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        operationSpinner = (Spinner) findViewById(R.id.operation_spinner);
        operationItems = getContext().getResources().getStringArray(R.array.sxzl_operations);
        ArrayAdapter<String> operationAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item,
                operationItems);
        operationAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operationSpinner.setAdapter(operationAdapter);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) findViewById(R.id.artist_term_checkbox);
        amountEdit = (EditText) findViewById(R.id.code_edit);
        // simpleListAdapter, listview, header and handler are not declared in this class and come
        // from ColumnDragableTable.
        simpleListAdapter = new DragableTableAdapter(this);
        listview = (ColumnDragableListView) findViewById(R.id.listview);
        listview.setAdapter(simpleListAdapter);
        listview.setOnScrollListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExt) findViewById(R.id.header);
        // Sorting is switched off, so the header cannot reorder the rows.
        header.setSortable(false);
        header.setMhandler(handler);
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        // requestHelper exists only after this line; request() dereferences it.
        requestHelper = new OpenAndStopRequestClient(this);
        requestHelper.attachClient(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                RequestProxy.executeAction(new NavigationAction(NavigationAction.BACK));
                break;
            case R.id.confirm_btn:
                // On failure isFillComplete has already queued message 1 with the reason, so
                // nothing more is done here.
                if (isFillComplete())
                    openOrStopConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * Every validation error goes out as message 1 with its text as obj.
     */
    public void sendMsgToUI(int msgId, String msgContent) {
        Message msg = new Message();
        msg.what = msgId;
        msg.obj = msgContent;
        uiHandler.sendMessage(msg);
    }

    /**
     * 显示信息对话框
     */
    public void showDialog(String message, final int code) {
        // Has only a negative button; its listener receives the response code passed in, so the
        // follow-up step can depend on that code.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.sxzl_title))
                .setMessage(message)
                .setNegativeButton(getContext().getString(R.string.sxzl_ok),
                        new ResultDialogClickListener(this, code)
                ).create().show();
    }

    /**
     * 显示提示对话框
     */
    public void showConfirmDialog(String message) {
        // Cancel passes a null listener, so it only closes the dialog; submission happens only
        // through the positive button's listener.
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.sxzl_title))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.sxzl_confirm),
                        new OpenAndStopConfirmClickListener(this)
                )
                .setNegativeButton(getResources().getString(R.string.sxzl_cancel),
                        null).create().show();
    }

    /**
     * 显示跳转确认对话框
     */
    public void showGotoFxcpDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.sxzl_title))
                .setMessage(R.string.sxzl_goto_fxcp)
                .setPositiveButton(getContext().getString(R.string.sxzl_ok),
                        new GotoFxcpClickListener(this)
                )
                .setNegativeButton(getContext().getString(R.string.sxzl_cancel),
                        null).create().show();
    }

    /**
     * 判断是否为数字
     */
    public boolean isDigital(String str) {
        return digitPattern.matcher(str).matches();
    }

    /**
     * 开通和止付确认
     */
    public void openOrStopConfirm() {
        // Uses the values isFillComplete just stored; for the second operation the amount may be
        // empty, so the message then shows a blank amount.
        showConfirmDialog(new StringBuffer()
                .append(getResources().getString(R.string.sxzl_operation_selected))
                .append(operationSelected).append("\n")
                .append(getResources().getString(R.string.sxzl_reserved_amount))
                .append(amountText)
                .append(getResources().getString(R.string.sxzl_confirm_submit))
                .toString());
    }

    /**
     * 显示协议文件
     */
    public void showAgreementView(String url, String fileName) {
        new AgreementDialog(this, getContext(), android.R.style.Theme_Black_NoTitleBar, url, fileName).show();
    }

    /**
     * 检查输入是否完整
     */
    public boolean isFillComplete() {
        boolean ret = true;
        // Reads operationItems[1], so the spinner's string array needs at least two entries.
        operationSelected = (String) operationSpinner.getSelectedItem();
        // 选择第二项操作时，无需判断用户是否输入了保留资金
        if (operationItems != null
                && operationItems[1].equals(operationSelected)) {
            amountRequired = false;
        } else {
            amountRequired = true;
        }
        // A null selection also sets amountRequired to true, and the null check that follows
        // rejects it.
        amountText = amountEdit.getText().toString();
        agreed = agreeCheckBox.isChecked();
        // Checks run in order and only the first failure is reported. With the first operation,
        // "999" matches the pattern but is below 1000 and gives the format error, "0500" fails the
        // pattern, and "1000" passes. BigInteger is used so long digit strings do not overflow.
        // With the second operation both amount checks are skipped and any text passes.
        if (operationSelected == null || "".equals(operationSelected)) {
            sendMsgToUI(1, "请选择需要进行的操作");
            ret = false;
        } else if ((amountText == null || "".equals(amountText))
                && amountRequired) { // 不要求保留资金时，保留资金可以为空
            sendMsgToUI(1, "保留额度不能为空");
            ret = false;
        } else if ((!isDigital(amountText)
                || new BigInteger(amountText).compareTo(BigInteger.valueOf(1000)) < 0) && amountRequired) {
            sendMsgToUI(1, "保留额度格式有误");
            ret = false;
        } else if (!agreed) {
            sendMsgToUI(1, "您未同意下方协议,请在阅读后打勾");
            ret = false;
        }
        return ret;
    }

    /**
     * 解析协议参数
     */
    public void parseAgreementUrl(String content) {
        // Entries are split on ";", then name and URL on the first comma only. For example,
        // "A,u1;B;C,u2,x" gives names [A, null, C] and urls [u1, null, "u2,x"]. An entry without a
        // comma leaves nulls, which createTextViewDynamic skips. Trailing empty entries are
        // dropped by split.
        String[] parts = content.split(";");
        int count = parts.length;
        agreementNames = new String[count];
        agreementUrls = new String[count];
        int indexOfComma = -1;
        for (int i = 0; i < count; i++) {
            indexOfComma = parts[i].indexOf(",");
            if (indexOfComma != -1) {
                agreementNames[i] = parts[i].substring(0, indexOfComma);
                agreementUrls[i] = parts[i].substring(indexOfComma + 1, parts[i].length());
            }
        }
    }

    @Override
    public void lock() {
    }

    public String getRequsetText() {
        StringBuffer sb = new StringBuffer();
        // These defaults are used until a table response arrives. Once both columns are present,
        // index 0 of each must exist.
        String defaultValue0 = "BF0002";
        String defaultValue1 = "99";
        if (codeValues != null && codeValues2 != null) {
            defaultValue0 = codeValues[0];
            defaultValue1 = codeValues2[0];
        }
        // 首先判断是否需要保留资金，如果要求必须要，则将保留资金作为参数一起传递
        if (amountRequired) {
            sb.append("ctrlcount=").append(4).append("\r\n")
                    .append("ctrlid_0=36801\r\n")
                    .append("ctrlvalue_0=").append(defaultValue0).append("\r\n")
                    .append("ctrlid_1=36803\r\n")
                    .append("ctrlvalue_1=").append(amountText).append("\r\n")
                    .append("ctrlid_2=36804\r\n")
                    .append("ctrlvalue_2=").append(0).append("\r\n")
                    .append("ctrlid_3=36802\r\n")
                    .append("ctrlvalue_3=").append(defaultValue1);
        } else {
            // 不需要保留资金，不传递保留资金参数
            sb.append("ctrlcount=").append(2).append("\r\n")
                    .append("ctrlid_0=36801\r\n")
                    .append("ctrlvalue_0=").append(defaultValue0).append("\r\n")
                    .append("ctrlid_1=36802\r\n")
                    .append("ctrlvalue_1=").append(defaultValue1);
        }
        return sb.toString();
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * 动态创建协议的TextView,并为其添加点击并查看的监听器
     */
    public void createTextViewDynamic() {
        int count = 0;
        // Both arrays come from parseAgreementUrl with the same length, so agreementNames' length
        // bounds both.
        if (agreementNames != null && agreementUrls != null) {
            count = agreementNames.length;
        }
        TextView textView = null;
        for (int i = 0; i < count; i++) {
            if (agreementNames[i] != null) {
                textView = new TextView(getContext());
                textView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The name is wrapped in 《》 book-title brackets.
                textView.setText(new StringBuffer().append("《").append(agreementNames[i]).append("》").toString());
                // Only entries with a non-empty URL get underlining, the link colour and a click
                // listener carrying their index; the others show as plain text.
                if (agreementUrls[i] != null && !"".equals(agreementUrls[i])) {//显示查看协议的Dialog
                    textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    textView.setTextColor(getContext().getResources().getColor(R.color.agreement_link));
                    textView.setOnClickListener(new AgreementClickListener(this, i));
                }
                // Views are appended without clearing the layout, so each call adds another full
                // set.
                agreementLayout.addView(textView);
            }
        }
    }
}
