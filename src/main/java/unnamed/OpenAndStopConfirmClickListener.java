package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * OK of the open/stop confirmation sends the page's request text under its instance id.
 */
public class OpenAndStopConfirmClickListener implements DialogInterface.OnClickListener {
    private final SxzlXinanOpenAndStop page;

    public OpenAndStopConfirmClickListener(SxzlXinanOpenAndStop page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestProxy.sendRequest(3022, 20280, SxzlXinanOpenAndStop.getSessionIdOf(page),
                page.getRequsetText());
    }
}
