package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.ProductManagementXiNan;

/**
 * Cancel closes a tip of the product management page.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(ProductManagementXiNan page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
