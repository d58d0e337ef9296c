package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Closing a result dialog of the open/stop page: a refusal for want of a risk assessment offers
 * the assessment; any other code refreshes the table.
 */
public class ResultDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The server's code for an opening refused because no risk assessment is on record.
     */
    public static final int NO_RISK_ASSESSMENT = -2;
    private final SxzlXinanOpenAndStop page;
    private final int code;

    public ResultDialogClickListener(SxzlXinanOpenAndStop page, int code) {
        this.page = page;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (code == NO_RISK_ASSESSMENT) {
            page.showGotoFxcpDialog();
        } else {
            SxzlXinanOpenAndStop.getTaskHandler(page).sendEmptyMessage(code);
        }
    }
}
