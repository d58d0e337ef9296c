package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.WeituoLogin;

import unnamed.RuntimeParamReceiver;

/**
 * The login form of non-customers: a phone number, logged in through the auto-login path.
 */
public class WeiTuoLoginNonuserXiNan extends WeituoLogin {
    public WeiTuoLoginNonuserXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void submit(RuntimeParamReceiver listener) {
        listener.onStateChanged(textOf(R.id.phone_edit), "", 1);
    }
}
