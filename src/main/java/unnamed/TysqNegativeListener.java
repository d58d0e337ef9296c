/*
 * The button only dismisses its apply page dialog; the page handed to the constructor is neither
 * kept nor used.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

/**
 * "关闭" closes an apply page dialog.
 */
public class TysqNegativeListener implements DialogInterface.OnClickListener {
    public TysqNegativeListener(JDZTysqXinan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
