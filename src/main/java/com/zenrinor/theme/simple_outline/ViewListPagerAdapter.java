/*
 * Pager adapter over a fixed list of prebuilt views, one per page. Each view is added to the pager
 * when its page is created and removed when the page is destroyed.
 */
package com.zenrinor.theme.simple_outline;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List views;

    public ViewListPagerAdapter(List viewList) {
        views = viewList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int pos) {
        ((ViewPager) vg).addView((View) views.get(pos));
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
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
