/*
 * A login form. A click on its button clears the status text and hands the trimmed account and
 * password fields to the registered receiver, with 0 as the third argument. Subclasses override
 * submit to send other fields. showError puts a reason in the status line. Every lifecycle and
 * network callback is empty, so the form does nothing when the host moves it to the foreground or
 * background or removes it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LoginPage;
import unnamed.Packet;
import unnamed.RuntimeParam;
import unnamed.RuntimeParamReceiver;

/**
 * The user login form: account and password, a login button and the reason of a failed login.
 */
public class WeituoLogin extends LinearLayout implements LoginPage, View.OnClickListener {
    private RuntimeParamReceiver listener;
    private TextView statusText;

    public WeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here because the layout's children exist only after inflation.
        findViewById(R.id.login_button).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.login_status);
    }

    public void setOnXNLoginStateChangedListener(RuntimeParamReceiver listener) {
        this.listener = listener;
    }

    protected String textOf(int id) {
        // The view with this id must be an EditText, and surrounding spaces are trimmed before the
        // text is sent.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Hands the form's account and password to the listener for a full login.
     */
    protected void submit(RuntimeParamReceiver listener) {
        listener.onStateChanged(textOf(R.id.account_edit), textOf(R.id.password_edit), 0);
    }

    @Override
    public void onClick(View view) {
        // Clears an earlier error before the new attempt.
        statusText.setText("");
        // A receiver must be set first with setOnXNLoginStateChangedListener.
        submit(listener);
    }

    public void showError(String reason) {
        statusText.setText(reason);
    }

    @Override
    public void onPageFinishInflate() {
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
    public void request() {
    }

    @Override
    public void receive(Packet packet) {
    }
}
