/*
 * Holds the text of one redemption answer and, when run, shows it in the page's dialog; unlike the
 * open/stop result it carries no code.
 */
package unnamed;

import com.evtanix.android.component.SxzlXinanRedemption;

/**
 * Shows the server's answer to a redemption.
 */
public class RedemptionResultRunnable implements Runnable {
    private final SxzlXinanRedemption page;
    private final String text;

    public RedemptionResultRunnable(SxzlXinanRedemption page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        page.showDialog(text);
    }
}
