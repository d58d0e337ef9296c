/*
 * Drives a form for applying to join a level. After inflation, bindViews binds the views and
 * fetches the login state once from the session, then the current user's details fill the
 * read-only fields. If no user is available, an error text is stored and message 0 goes to the
 * handler. Choosing a radio button turns its numeric tag into selectedLevel. The apply button
 * validates the form, then runs a request task with a TysqRequestCallback through TaskExecutor.
 * Helper objects built with this view receive the view, and static accessors that take an instance
 * expose its private state.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AccountInfo;
import unnamed.ActionMessage;
import unnamed.ComponentLifecycle;
import unnamed.DataManager;
import unnamed.EventBus;
import unnamed.FormatUtils;
import unnamed.LoginState;
import unnamed.RuntimeHolder;
import unnamed.RuntimeParam;
import unnamed.Session;
import unnamed.TaskExecutor;
import unnamed.ToastMaker;
import unnamed.TysqHandler;
import unnamed.TysqInitRunnable;
import unnamed.TysqNegativeListener;
import unnamed.TysqPositiveListener;
import unnamed.TysqRequestCallback;
import unnamed.UiEvent;

public class JDZTysqXinan extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener , ComponentLifecycle {

	private Button backButton;

	private EditText applicantInput;
	private TextView cardView;
	private TextView phoneView;
	private TextView levelView;
	private TextView dateView;
	private TextView accountView;
	private TextView nameView;

	private RadioButton jinjiuRadio;
	private RadioButton jindingRadio;
	private RadioButton jinzuanRadio;
	private RadioButton jinzunRadio;
	private RadioButton selectedRadio;
	private RadioGroup levelGroup;
	private AccountInfo currentUser;
	private AccountInfo accountInfo;
	private Button applyButton;
	private int selectedLevel;
	private String ownedLevels;
	/**
	 * Static, so the latest status text is shared by all instances and readable through
	 * getStatusText without an instance.
	 */
	private static String statusText = ""; //申请状态文本
	/**
	 * Created with this view at construction; loadUserInfo sends its error message here.
	 */
	private Handler handler = new TysqHandler(this); 
	private LoginState loginState;
	
	public JDZTysqXinan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public JDZTysqXinan(Context context) {
		super(context);
	}
	
	/**
	 * Builds a new SimpleDateFormat on each call and formats the current time in the default
	 * locale and time zone.
	 */
	private String formatDate(String pattern){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(new Date());
	}
	
	private void bindViews(){
		nameView = (TextView) findViewById(R.id.name);
		phoneView = (TextView) findViewById(R.id.tysq_phone);
		levelView = (TextView) findViewById(R.id.level_tv);
		accountView = (TextView) findViewById(R.id.account_tv);
		cardView = (TextView) findViewById(R.id.idcard_tv);
		dateView = (TextView) findViewById(R.id.apply_date);
		applicantInput = (EditText) findViewById(R.id.applicant_edt);

		// init radio buttons
		jinjiuRadio = (RadioButton) findViewById(R.id.jj);
		jindingRadio = (RadioButton) findViewById(R.id.jd);
		jinzuanRadio = (RadioButton) findViewById(R.id.jz);
		jinzunRadio = (RadioButton) findViewById(R.id.jzun);

		levelGroup = (RadioGroup) findViewById(R.id.radiogroup);
		levelGroup.setOnCheckedChangeListener(this);

		// init back button
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// init apply button
		applyButton = (Button) findViewById(R.id.apply_button);
		applyButton.setOnClickListener(this);

		// Records whichever radio button the layout marks as checked before any change event
		// fires. If none is checked, the id is -1 and findViewById returns null.
		selectedRadio = (RadioButton) findViewById(levelGroup
				.getCheckedRadioButtonId());
		
		// 获取登录状态
        if (loginState == null) {
            Session session = RuntimeHolder.getSession();
            loginState = session.getLoginState();
        }
		
		// 加载用户信息
		loadUserInfo();
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(){
		currentUser = DataManager.getInstance().getUserInfo();
		if(currentUser != null){
			accountInfo = DataManager.getInstance().getUserInfo(); //实际数据
			//填充信息
			nameView.setText(accountInfo.getName());
			phoneView.setText(accountInfo.getPhone());
			levelView.setText(accountInfo.getLevel());
			dateView.setText(accountInfo.getDate());
			accountView.setText(accountInfo.getAccount());
			cardView.setText(accountInfo.getCard());
			// Kept as a string of level codes, which disableOwnedLevels checks by substring match.
			ownedLevels = accountInfo.getLevelCode();
			// Defers the rest of the setup to a runnable posted to this view's message queue,
			// which runs after the current UI work.
			initLater();
		}else{
			Message msg = new Message();
			msg.what = 0;
			// The status text is assigned before the message is queued, so it already holds the
			// error when the message is handled.
			statusText = "获取用户信息出错！";
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 禁用当前持有的等级
	 */
	private void disableOwnedLevels() {
		if(ownedLevels != null || "".equals(ownedLevels)){
			// Matches on a substring of the code's decimal text, so a single-digit code also
			// matches any longer code that contains that digit.
			if(ownedLevels.contains(FormatUtils.jinjiu.code+"")){
				jinjiuRadio.setEnabled(false);
			}
			if(ownedLevels.contains(FormatUtils.jinding.code+"")){
				jindingRadio.setEnabled(false);
			}
			if(ownedLevels.contains(FormatUtils.jinzuan.code+"")){
				jinzuanRadio.setEnabled(false);
			}
			if(ownedLevels.contains(FormatUtils.jinzun.code+"")){
				jinzunRadio.setEnabled(false);
			}
		}
	}

	/**
	 * 自选申请信息校验
	 */
	private boolean validateForm() {
			// Checks run in order and stop at the first failure, showing one toast. The selected
			// level must lie between the jinjiu and jinzun codes inclusive. The applicant text
			// must then be non-empty and exactly equal the loaded user's name. A null
			// applicantInput skips the name checks.
			boolean isValid = true;
			//判断申请等级
			if(selectedLevel <FormatUtils.jinjiu.code || selectedLevel>FormatUtils.jinzun.code ){
				this.showMsgToast("请选择要加入的级别！");
				isValid = false;
			}else{
				//判断申请人姓名
				if (applicantInput != null) {
					String applicant = applicantInput.getText().toString();
					if(applicant == null || "".equals(applicant)){
						isValid = false;
						showMsgToast("请输入申请人！");
					}else{
						if(TextUtils.isEmpty(applicant)){
							isValid = false;
							showMsgToast(getResources().getString(R.string.tyqs_xn_tip_applyerEmpty));
						}else{
							//判断姓名是否为当前用户的名字。
							String name = accountInfo == null ? null : accountInfo.getName();
							if (!applicant.equals(name)) {
								isValid = false;
								showMsgToast(getResources().getString(R.string.tyqs_xn_tip_applyerNotFitApplicant));
							}
						}
					}
				}
			}
		return isValid;
	}

	public static String getStatusText() {
		return statusText;
	}
	
	/**
	 * Stores the shared text and returns it, so a caller can use the value in the same expression.
	 */
	public static String setStatusText(String text){
		statusText = text;
		return statusText;
	}
	
	/**
	 * These static helpers take an instance and give outside code access to its private handler,
	 * user, date formatting, level disabling and selected level.
	 */
	public static Handler getHandler(JDZTysqXinan tysqXinan){
		return tysqXinan.handler;
	}
	
	public static AccountInfo getCurrentUser(JDZTysqXinan tysqXinan){
		return tysqXinan.currentUser;
	}
	
	public static String formatTime(JDZTysqXinan tysqXinan, String fmt){
		return tysqXinan.formatDate(fmt);
	}
	
	public static void refreshLevels(JDZTysqXinan tysqXinan){
		tysqXinan.disableOwnedLevels();
	}

	public static int getSelectedLevel(JDZTysqXinan tysqXinan){
		return tysqXinan.selectedLevel;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectedRadio = (RadioButton) findViewById(group
				.getCheckedRadioButtonId());
		// Each radio button's tag must hold a decimal level code; a non-numeric tag makes parseInt
		// throw NumberFormatException.
		String tag = (String) selectedRadio.getTag();
		selectedLevel = Integer.parseInt(tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// Going back is posted as a UiEvent on the bus; this view does not navigate by itself.
			EventBus.post(new UiEvent(UiEvent.BACK));
			break;
		case R.id.apply_button:
			//校验参数
			if(validateForm()){
				// Re-reads the checked button after validation, so selectedLevel matches the
				// current selection when the request task is built.
				selectedRadio = (RadioButton) findViewById(levelGroup.getCheckedRadioButtonId());
				String tag = (String) selectedRadio.getTag();
				selectedLevel = Integer.parseInt(tag);
			
				// The callback receives this view, and the task wrapping it is handed to the
				// executor from TaskExecutor.
				TysqRequestCallback callback = new TysqRequestCallback(this,null);
				 
				TaskExecutor.getExecutor().execute(DataManager.getInstance().createTask(callback));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Binding waits for inflation to finish because the child views it looks up are added by
		// the inflater.
		bindViews();
	}
	
	public void initLater() {
		this.post(new TysqInitRunnable(this));
	}
	
	public void showMsgDialog(String msg,boolean isShow){	
		// The close button is always added; the positive button appears only when isShow is true.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());  
		builder.setTitle(getResources().getString(R.string.emoney_title));  
		builder.setMessage(msg);  
		if(isShow){
			//Set a possitive button and its listener  
			builder.setPositiveButton("我的金点子", new TysqPositiveListener(this));  
		}
		//Set a negative button and its listener
		builder.setNegativeButton("关闭", new TysqNegativeListener(this)).create();
		builder.show();  		
	}
	public void showMsgToast(String msg){
		ToastMaker.makeText(getContext(), msg, 4000, 4).show();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void onActivity() {
		
	}
	/**
	 * 返回此组合控件时，进行登录验证
	 */
	@Override
	public void onForeground() {
		  // 校验登录状态
        if (!loginState.isLoggedIn()) {
            ActionMessage msg = new ActionMessage(0, 2727);
            msg.setFlag(false);
            EventBus.post(msg);
        }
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
		
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}


}
