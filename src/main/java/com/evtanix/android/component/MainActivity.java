package com.evtanix.android.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayDeque;

import unnamed.ActionMessage;
import unnamed.ActionUrlBuilder;
import unnamed.ComponentLifecycle;
import unnamed.EventBus;
import unnamed.MessageReceiver;
import unnamed.NetWorkClient;
import unnamed.RuntimeParam;

/**
 * The page host: shows one page at a time, the page of the Intent's int extra "frame" or the home
 * page, keeps the back stack and takes the navigation that pages post on EventBus.
 */
public class MainActivity extends Activity {
    public static final String EXTRA_FRAME = "frame";
    public static final int HOME = 0;
    /**
     * Not a page: the page on top of the back stack is shown again, re-inflated; a current page not
     * kept on the stack (a login gate) is dropped first.
     */
    public static final int REFRESH = 2712;

    private static final class Page {
        final int layout;
        final RuntimeParam param;
        final boolean stacked;
        ComponentLifecycle component;

        Page(int layout, RuntimeParam param, boolean stacked) {
            this.layout = layout;
            this.param = param;
            this.stacked = stacked;
        }
    }

    private final ArrayDeque<Page> stack = new ArrayDeque<>();
    private Page current;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        setContentView(content);
        EventBus.register(this);
        show(new ActionMessage(0, getIntent().getIntExtra(EXTRA_FRAME, HOME)));
    }

    @Override
    protected void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    private static int layoutOf(int frame) {
        switch (frame) {
            case HOME:
                return R.layout.pagenavi_zixun_product_xinan;
            case 2602:
            case 2727:
                return R.layout.repeatlogin;
            case 2729:
                return R.layout.wtlogin_trueview;
            case 2711:
                return R.layout.jdz_wdjdz_xinan;
            case 2701:
            case 2703:
                return R.layout.jdz_tysq_xinan;
            case 3022:
                return R.layout.sxzl_open_and_stop;
            case 3026:
                return R.layout.sxzl_redemption;
            default:
                return 0;
        }
    }

    /**
     * Shows the page of the message's frame (of its arg, for 2711 with one), or the page on top of
     * the back stack again for REFRESH. An address that ActionUrlBuilder.build made reaches the
     * page as its ActionUrlBuilder.
     */
    public void show(ActionMessage message) {
        int frame = message.getFrameId();
        if (frame == 2711 && message.getArg() != 0) {
            frame = message.getArg();
        }
        if (frame == REFRESH) {
            if (current != null) {
                leave(current, true);
                if (!current.stacked) {
                    current = stack.peek();
                    current.component.onRemove();
                }
                open(current);
            }
            return;
        }
        int layout = layoutOf(frame);
        if (layout == 0) {
            Toast.makeText(this, "页面" + frame + "不在本应用中", Toast.LENGTH_LONG).show();
            return;
        }
        if (current != null) {
            leave(current, !current.stacked);
        }
        RuntimeParam param = message.getParam();
        ActionUrlBuilder tab = param == null ? null : ActionUrlBuilder.parse(param.getValue());
        current = new Page(layout, tab == null ? param : new RuntimeParam(param.getType(), tab),
                message.isAddToStack());
        if (current.stacked) {
            stack.push(current);
        }
        open(current);
    }

    /**
     * Drops the current page and shows the one before it again, or finishes without one.
     */
    public void back() {
        if (current == null) {
            return;
        }
        leave(current, true);
        if (current.stacked) {
            stack.pop();
        }
        current = stack.peek();
        if (current == null) {
            finish();
            return;
        }
        attach(current.component);
        current.component.onForeground();
    }

    private void leave(Page page, boolean remove) {
        page.component.onBackground();
        if (remove) {
            page.component.onRemove();
        }
    }

    private void attach(ComponentLifecycle component) {
        content.removeAllViews();
        content.addView((View) component);
    }

    private void open(Page page) {
        page.component = (ComponentLifecycle) getLayoutInflater().inflate(page.layout, content, false);
        attach(page.component);
        page.component.onPageFinishInflate();
        page.component.parseRuntimeParam(page.param);
        page.component.onForeground();
        if (page.component instanceof MessageReceiver) {
            ((MessageReceiver) page.component).request();
        } else if (page.component instanceof NetWorkClient) {
            ((NetWorkClient) page.component).request();
        }
    }
}
