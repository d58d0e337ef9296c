/*
 * Builds a vertical layout with the agreement name as a title, a web view that loads the URL and a
 * close button. It uses this layout as the dialog's content, filling the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.SxzlXinanOpenAndStop;

/**
 * Shows an agreement's page, titled with its name, and a button that closes it.
 */
public class AgreementDialog extends Dialog {
    public AgreementDialog(SxzlXinanOpenAndStop page, Context context, int theme, String url,
            String name) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(name);
        title.setTextSize(18);
        content.addView(title);
        WebView web = new WebView(context);
        web.loadUrl(url);
        // Height 0 with weight 1 gives the web view all the height the title and button leave,
        // which keeps the button on screen.
        content.addView(web,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText("关闭");
        // Only dismisses the dialog; nothing is reported back to the page.
        close.setOnClickListener(view -> dismiss());
        content.addView(close);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
