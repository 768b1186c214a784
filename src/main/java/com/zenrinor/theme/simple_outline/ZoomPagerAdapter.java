/*
 * Pager adapter over a list of prebuilt views that attaches each view to the pager when its page
 * is created and detaches it when the page is destroyed. Pages get different widths.
 */
package com.zenrinor.theme.simple_outline;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ZoomPagerAdapter extends PagerAdapter {

    private ArrayList views;

    public ZoomPagerAdapter(ArrayList viewList) {
        views = viewList;
    }

    /**
     * The first and third pages take a larger share of the pager width.
     **/
    @Override
    public float getPageWidth(int position) {
        // Widths are fractions of the pager width. With three views, pages 0 and 2 get 0.8 and
        // page 1 gets 0.7, so part of the next page stays visible.
        return (position == 0 || position == 2) ? 0.8f : 0.7f;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int pos) {
        ((ViewPager) vg).addView((View) views.get(pos));
        // Returning the view makes it its own key for isViewFromObject.
        return views.get(pos);
    }

    @Override
    public void destroyItem(ViewGroup vg, int pos, Object o) {
        ((ViewPager) vg).removeView((View) views.get(pos));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
