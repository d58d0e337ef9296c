package unnamed;

import com.evtanix.android.component.xinan.JDZTysqXinan;

/**
 * Disables the levels the user holds once the user info is loaded.
 */
public class TysqInitRunnable implements Runnable {
    private final JDZTysqXinan page;

    public TysqInitRunnable(JDZTysqXinan page) {
        this.page = page;
    }

    @Override
    public void run() {
        JDZTysqXinan.refreshLevels(page);
    }
}
