package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * Shows views[i] at position i of a page's pager.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final View[] views;

    public ViewPagerAdapter(View page, View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    /**
     * A view swapped out of views leaves the pager, which then shows the one in its place.
     */
    @Override
    public int getItemPosition(Object view) {
        int position = Arrays.asList(views).indexOf(view);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
