package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * The "金点子" button of a my-packages dialog opens the apply page.
 */
public class WdjdzPositiveListener implements DialogInterface.OnClickListener {
    public WdjdzPositiveListener(JDZWdjdzXiNan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.post(new ActionMessage(0, 2701));
    }
}
