package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SxzlXinanRedemption;

/**
 * OK of the redemption confirmation sends the page's request text under its instance id.
 */
public class RedemptionConfirmClickListener implements DialogInterface.OnClickListener {
    private final SxzlXinanRedemption page;

    public RedemptionConfirmClickListener(SxzlXinanRedemption page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestProxy.sendRequest(3026, 20280, SxzlXinanRedemption.getSessionIdOf(page),
                page.getRequsetText());
    }
}
