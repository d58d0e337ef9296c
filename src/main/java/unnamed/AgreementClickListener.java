/*
 * Keeps a page and an index. On a click, it shows the agreement at that index of the page's URL
 * and name arrays, so the index must be in range for both arrays.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * A click on an agreement link shows that agreement.
 */
public class AgreementClickListener implements View.OnClickListener {
    private final SxzlXinanOpenAndStop page;
    private final int index;

    public AgreementClickListener(SxzlXinanOpenAndStop page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        page.showAgreementView(SxzlXinanOpenAndStop.getAgreementUrls(page)[index],
                SxzlXinanOpenAndStop.getAgreementNames(page)[index]);
    }
}
