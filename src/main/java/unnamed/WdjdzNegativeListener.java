/*
 * The "关闭" button only dismisses its my-packages dialog; the page handed to the constructor is
 * neither kept nor used.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * "关闭" closes a my-packages dialog.
 */
public class WdjdzNegativeListener implements DialogInterface.OnClickListener {
    public WdjdzNegativeListener(JDZWdjdzXiNan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
