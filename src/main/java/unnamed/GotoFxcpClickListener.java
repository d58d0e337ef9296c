/*
 * Closes the dialog and asks the host to show frame 2710. The page is kept on the back stack
 * because ActionMessage defaults to that.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Opens the risk-assessment page (frame 2710).
 */
public class GotoFxcpClickListener implements DialogInterface.OnClickListener {
    public GotoFxcpClickListener(SxzlXinanOpenAndStop page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventBus.post(new ActionMessage(0, 2710));
    }
}
