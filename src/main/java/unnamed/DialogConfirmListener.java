package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * Confirming a tip of the product management page opens the frame of its id; 0 and 3061 only
 * close it.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final int frameId;

    public DialogConfirmListener(ProductManagementXiNan page, int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (frameId != 0 && frameId != 3061) {
            EventBus.postAction(new ActionMessage(0, frameId));
        }
    }
}
