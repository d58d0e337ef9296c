/*
 * Shows the user's upgrade and experience package details and handles the buttons for upgrading,
 * requesting an experience package and applying. onPageFinishInflate wires the back and apply
 * buttons and caches the login state. onForeground then either posts a login check or hands the
 * account id and this view's handler to DataManager. initList reads both accounts from
 * DataManager, fills a fixed value array and pairs it with string-array labels and row types. Only
 * the rows for accounts that exist are shown. Rows of type 2729 open a page built from their
 * value.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AccountInfo;
import unnamed.ActionMessage;
import unnamed.ActionParam;
import unnamed.ActionUrlBuilder;
import unnamed.ComponentLifecycle;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.FormatUtils;
import unnamed.ListRow;
import unnamed.LoginState;
import unnamed.OrderRequest;
import unnamed.RowAdapter;
import unnamed.RuntimeHolder;
import unnamed.RuntimeParam;
import unnamed.Session;
import unnamed.TaskExecutor;
import unnamed.UiEvent;
import unnamed.WdjdzHandler;
import unnamed.WdjdzInitRunnable;
import unnamed.WdjdzNegativeListener;
import unnamed.WdjdzPositiveListener;

public class JDZWdjdzXiNan extends LinearLayout implements View.OnClickListener,AdapterView.OnItemClickListener,ComponentLifecycle {

	/**
	 * 最后一个消息
	 */
	public static String  lastMessage = "";

	private Button secondaryActionButton;

	private Button primaryActionButton;

	/**
	 * 返回按钮
     */
	private Button backButton, submitButton;
	/**
	 * 金点子详情列表
	 */
	private ListView listView;

	private AccountInfo experienceInfo;

	private AccountInfo upgradeInfo;
	/**
	 * 单元格内容值
     */
	private String[] values = { "", "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * 界面左边标签
     */
	private String[] labels;

	/**
	 *详情列表每行的数据
     */
	private ArrayList rows ;
	/**
	 * 跳转类型
     */
	private int[] rowTypes = { 1, 0, 2729, 2, 2, 3, 4, 0, 2729, 2, 2, 3 };

	/**
	 * Bound to this instance at construction, and passed to DataManager.requestData and to
	 * OrderRequest.
	 */
	private Handler handler = new WdjdzHandler(this);

	/**
	 * 登录状态(由Session)
     */
	private LoginState loginState;
	private RowAdapter rowAdapter;
	
	public JDZWdjdzXiNan(Context context) {
		super(context);
	}

	public JDZWdjdzXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 刷新数据，拿到用户信息
	 */
	private void refreshStatus(){
		// Called from onForeground only when the user is logged in. getUserInfo must return a user
		// here, or the chained call throws NullPointerException.
		String accountId = DataManager.getInstance().getUserInfo().getAccountId();
		DataManager.getInstance().requestData(accountId, handler);
	}
	
	/**
	 * 检查申请条件
	 * @return
     */
	private boolean checkUpgradeEligible(){
		// A missing or non-numeric balance counts as 0.0 and fails the check. For example, a
		// balance of 250000.5 is below 300000, so the advice dialog shows without its positive
		// button and false is returned; exactly 300000 passes.
		Double balanceMsgValue =0.0;
		boolean isEligible = false;
		try{
			//总资金
			String balanceMsg = DataManager.getInstance().getUserInfo().getBalance();
			balanceMsgValue = Double.parseDouble(balanceMsg);
		}catch(Exception e){
			balanceMsgValue = 0.0;
		}
		if(balanceMsgValue < 300000){
			showMsgDialog("尊敬的客户，由于您的账户情况未达到升级的标准，建议您联系所在营业部。联系电话"+ 
					DataManager.getInstance().getUserInfo().getServicePhone(), false);
		}else{
			isEligible = true;
		}
		return isEligible;
	}

	/**
	 * 申请等级
     */
	private void openUpgradeFlow() {
		trackUpgradeEvent();

		// Login counts as true only when a session exists, it has a login state, and that state
		// reports logged in.
		boolean isLogin = false;

		// check login status
		Session session = RuntimeHolder.getSession();
		if (session == null) {
			isLogin = false;
		} else {
			LoginState loginState = session.getLoginState();
			isLogin = loginState == null ? false : loginState.isLoggedIn();
		}

		DataManager.getInstance().reload();

		ActionMessage msg = new ActionMessage(0, 2602);

		// Only a logged-in user's message carries the extra parameter; a logged-out user gets the
		// bare 2602 action.
		if (isLogin) {
            msg.setParam(new ActionParam(0, Integer.valueOf(2021)));
		}
		EventBus.post(msg);

	}

	private void trackUpgradeEvent() {
		EventBus.post(2602, 20307, 10000, 1310720, "");
	}

	/**
	 * 未登录时打开登录校验页面，已登录则刷新状态
	 */
	@Override
	public void onForeground() {
		// loginState is set in bindViews, so this relies on onPageFinishInflate having run.
		if (!loginState.isLoggedIn()) {
            ActionMessage msg = new ActionMessage(0, 2727);
            msg.setFlag(false);
            EventBus.post(msg);
        } else {
            refreshStatus();
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dialogs shown from this handler never include the positive button.
		boolean showButton = false;
		ActionMessage msg = new ActionMessage(0, 2711);
		switch (id) {
		case R.id.back_button:
			EventBus.post(new UiEvent(UiEvent.BACK));
			break;
		case R.id.upgrade_button:
			if(checkUpgradeEligible()){
				// A pending upgrade (status 1) shows a dialog, and the break leaves the switch, so
				// no action is posted.
				if (upgradeInfo != null && "1".equals(upgradeInfo.getStatus())) {
					showMsgDialog("您申请的套餐正在审核中，请等待审核完成！", showButton);
					break;
				}
				msg.setArg(2703);
				EventBus.post(msg);
			}

			break;
		case R.id.experience_button:
			// An existing experience account blocks a new request: status 1 gets the pending text,
			// and any other status gets the already-applied text.
			if (experienceInfo != null) {
				if("1".equals(experienceInfo.getStatus())){
					showMsgDialog("您申请的套餐正在审核中，请等待审核完成！", showButton);
				}else{
					showMsgDialog("您已经申请体验", showButton);
				}
			} else {
				String productId = DataManager.getInstance().getProductId();
				// With no product id, nothing is sent and no feedback is shown.
				if (!TextUtils.isEmpty(productId)) {
					// The order carries the product id, the literal type 2, this view's handler
					// and the clicked view's id.
					OrderRequest callback = new OrderRequest(productId, "2",handler, id);
					TaskExecutor.getExecutor().execute(DataManager.getInstance().createTask(callback));
				}
			}
			break;
        case R.id.wdjdz_apply_button:
            openUpgradeFlow();
            break;
		default:
			break;
		}

	}
	
	/**
	 * 点击类型为2729的行时，用该行的值生成地址并打开对应页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows come from the adapter as ListRow objects. Only type 2729 rows react, and their
		// value becomes an address carried in the runtime parameter of the posted 2729 action.
		ListRow row = (ListRow) parent.getAdapter().getItem(position);
		int type = ListRow.getType(row);
		if (type == 2729) {
			ActionMessage msg = new ActionMessage(0,2729);
            String value = ListRow.getValue(row);
            String address = ActionUrlBuilder.build(value);
			msg.setRuntimeParam(new RuntimeParam(0,address));
			EventBus.post(msg);
		}
	}

	private void bindViews(){
		backButton = (Button) findViewById(R.id.back_button);
			submitButton = (Button) findViewById(R.id.wdjdz_apply_button);
							backButton.setOnClickListener(this);
			submitButton.setOnClickListener(this);

			// 获取登录状态
			if (loginState == null) {
				Session session = RuntimeHolder.getSession();
				loginState = session.getLoginState();
			}
	}
    /**
     * 判断 正式,体验两种套餐的信息是否存在，
     * 每一行的数据包括 名称[0]，级别[2],收费标准[3],开通日期[4],状态[5]
     * 体验也是这样
     */
	public void initList() {
		// values is a field, so slots written by an earlier call keep their text if that account
		// is now missing. Those rows are then left out of the list anyway, except slot 0.
		rows = new ArrayList();

		labels = getResources().getStringArray(R.array.tyqs_xinan_wdjdz_info);

		upgradeInfo = DataManager.getInstance().getUpgradeAccount();
		experienceInfo = DataManager.getInstance().getExperienceAccount();

		String accountState = "";
		if (upgradeInfo != null) {

			// Status 1 reads as pending and 4 as completed; any other status leaves the state text
			// empty.
			if ("1".equals(upgradeInfo.getStatus())){
				accountState = "审核中";
			}else if("4".equals(upgradeInfo.getStatus())){
				accountState = "审核完成";
			}

			values[0] = upgradeInfo.getName();

			// A level code or rate that does not parse shows as "", as in the experience branch.
			try {
				// A null or non-numeric level code makes parseInt throw, leaving the slot empty.
				// Otherwise the level name is followed by >.
				values[2] = FormatUtils
						.levelName(Integer.parseInt(upgradeInfo.getLevelCode()))
						+ ">";
			} catch (Exception e) {
				values[2] = "";
			}

			try {
				// The rate is shown per mille: 0.002 becomes 2.0, giving the cell 2.0‰, because
				// converting a double to a string keeps the .0.
				values[3] = (Double.parseDouble(upgradeInfo.getRate()) * 1000 ) + "‰";
			} catch (Exception e) {
				values[3] = "";
			}
            // Each date goes through reformatDate. A null date comes back null and is joined as
            // the text null.
            values[4] = reformatDate(upgradeInfo.getStartDate()) + "-"	+ reformatDate(upgradeInfo.getEndDate());//格式化日期
			values[5] = accountState;
		}

		if (experienceInfo != null) {
			// When both accounts exist, the experience account's name replaces the upgrade name in
			// slot 0.
			values[0] = experienceInfo.getName();

			String experienceState = "";
			if ("1".equals(experienceInfo.getStatus())){
				experienceState = "审核中";
			}else if("4".equals(experienceInfo.getStatus())){
				experienceState = "审核完成";
			}

			try {
				values[8] = FormatUtils.levelName(Integer.parseInt(experienceInfo.getLevelCode()))
							  + ">";
			} catch (Exception e) {
				values[8] = "";
			}

			try {
				values[9] = (Double.parseDouble(experienceInfo.getRate()) * 1000) + "‰";
			} catch (Exception e) {
				values[9] = "";
			}

			values[10] = reformatDate(experienceInfo.getStartDate()) + "-" + reformatDate(experienceInfo.getEndDate());
			values[11] = experienceState;
		}

		ListRow row;
		// Makes one row per label, indexing values and rowTypes in step, so labels must have at
		// most twelve entries.
		for (int i = 0; i < labels.length; i++) {
			row = new ListRow(this, labels[i], values[i], rowTypes[i]);
			rows.add(row);
		}
		ArrayList fRows = new ArrayList();//final rows
		// The first row always shows. Rows 1 to 6 need an upgrade account and rows 7 onward an
		// experience account. labels must therefore have at least seven entries whenever an
		// upgrade account exists.
		fRows.add(rows.get(0));
		if (upgradeInfo != null) {
			for (int i = 1; i < 7; i++)
				fRows.add(rows.get(i));
		}
		if (experienceInfo != null) {
			for (int i = 7; i < rows.size(); i++)
				fRows.add(rows.get(i));
		}

		rowAdapter = new RowAdapter(this, null);
		rowAdapter.setRows(fRows);
		listView = (ListView) findViewById(R.id.wdjdz_xn_gd_tengxun_list);
		listView.setAdapter(rowAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 将yyyyMMdd格式的日期转为yyyy.MM.dd，解析失败时原样返回
	 * @param date
	 * @return
     */
	private String reformatDate(String date) {
		// Parses yyyyMMdd text and rewrites it as yyyy.MM.dd. Unparseable text is returned
		// unchanged, and null returns null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String rstDate = date;

		if (date != null) {
			Date nDate = null;
			try {
				nDate = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
				return date;
			}
            sdf = new SimpleDateFormat("yyyy.MM.dd");
			rstDate = sdf.format(nDate);
		}

		return rstDate;
	}

	/**
	 * 显示 提示信息对话框
	 * @param msg
	 * @param isShowButton
     */
	public void showMsgDialog(String msg,boolean isShowButton){	
    	AlertDialog.Builder builder = new AlertDialog.Builder(getContext());  
		builder.setTitle(getResources().getString(R.string.emoney_title));
		builder.setMessage(msg);
//		Set a possitive button and its listener
		if(isShowButton){
			builder.setPositiveButton("金点子", new WdjdzPositiveListener(this));
		}
		builder.setNegativeButton("关闭", new WdjdzNegativeListener(this)).create();
    	builder.show();  		
	}
	
	public void initLater() {
		// Posting defers the runnable to this view's message queue, after the current UI work.
		this.post(new WdjdzInitRunnable(this));
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void onActivity() {
		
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
	public void onPageFinishInflate() {
		// Binding runs from this page callback rather than from onFinishInflate, so the buttons
		// and loginState stay unset until the page reports inflation.
		super.onFinishInflate();
		bindViews();
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	/**
	 * These static helpers take an instance and are the only code here that reads or assigns the
	 * two action buttons. Each setter returns the button it stored.
	 */
	public static Button getSecondaryActionButton(JDZWdjdzXiNan wdjdzXiNan){
		return wdjdzXiNan.secondaryActionButton;
	}
	
	public static Button setSecondaryActionButton(JDZWdjdzXiNan wdjdzXiNan,Button button){
		wdjdzXiNan.secondaryActionButton = button;
		return button;
	}
	
	public static Button getPrimaryActionButton(JDZWdjdzXiNan wdjdzXiNan){
		return wdjdzXiNan.primaryActionButton;
	}
	
	public static Button setPrimaryActionButton(JDZWdjdzXiNan wdjdzXiNan,Button button){
		wdjdzXiNan.primaryActionButton = button;
		return button;
	}
	/**
	 * Expose the accounts loaded by the latest initList call; each is null when DataManager had no
	 * such account.
	 */
	public static AccountInfo getExperienceInfo(JDZWdjdzXiNan wdjdzXiNan){
		return wdjdzXiNan.experienceInfo;
	}
	public static AccountInfo getUpgradeInfo(JDZWdjdzXiNan wdjdzXiNan){
		return wdjdzXiNan.upgradeInfo;
	}


}
