package unnamed;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Shows the server's answer to an open or stop, with its code.
 */
public class OpenAndStopResultRunnable implements Runnable {
    private final SxzlXinanOpenAndStop page;
    private final int code;
    private final String content;

    public OpenAndStopResultRunnable(SxzlXinanOpenAndStop page, int code, String content) {
        this.page = page;
        this.code = code;
        this.content = content;
    }

    @Override
    public void run() {
        page.showDialog(content, code);
    }
}
