/*
 * Run once the page's data is ready: it builds the my-packages list, then makes the page the click
 * listener of the upgrade and experience buttons.
 */
package unnamed;

import android.widget.Button;

import com.evtanix.android.component.R;
import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

/**
 * Builds the my-packages list and binds the upgrade and experience buttons.
 */
public class WdjdzInitRunnable implements Runnable {
    private final JDZWdjdzXiNan page;

    public WdjdzInitRunnable(JDZWdjdzXiNan page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.initList();
        // Each button, found by its id, is handed to the page's setter, and the page becomes its
        // click listener.
        JDZWdjdzXiNan.setPrimaryActionButton(page, (Button) page.findViewById(R.id.upgrade_button))
                .setOnClickListener(page);
        JDZWdjdzXiNan.setSecondaryActionButton(page, (Button) page.findViewById(R.id.experience_button))
                .setOnClickListener(page);
    }
}
