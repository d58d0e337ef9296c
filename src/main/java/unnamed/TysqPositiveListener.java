/*
 * The button closes the dialog, then posts ActionMessage(0, 2711) to the event bus to open the
 * my-packages page; the page passed in is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZTysqXinan;

/**
 * The "我的金点子" button opens the my-packages page.
 */
public class TysqPositiveListener implements DialogInterface.OnClickListener {
    public TysqPositiveListener(JDZTysqXinan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.post(new ActionMessage(0, 2711));
    }
}
