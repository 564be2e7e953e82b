/*
 * Serves a fixed list of ready-made views as ViewPager pages, adding and removing the view at each
 * position and using the view itself as the page key.
 */
package com.draledor.xike.core.view;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pageViews;

    public ViewPagerAdapter(List<View> pViews) {
        pageViews = pViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    /**
     * Delegates to PagerAdapter's default, which reports every page as unchanged, so
     * notifyDataSetChanged does not rebuild existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    /**
     * The returned view is the key that isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
