/*
 * Pages the guide views held in the activity's pages list through a ViewPager. instantiateItem
 * adds a view and returns that same view as the page key, and destroyItem removes it again. Only
 * the last page gets a LoginButtonListener on its button.
 */
package com.ixvevex.paochao;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public int getCount() {
        return this.activity.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        viewGroup.removeView(this.activity.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        viewGroup.addView(this.activity.pages.get(position));
        // With 3 pages, only position 2 wires its button, and it does so again each time that page
        // is instantiated.
        if (position == this.activity.pages.size() - 1) {
            this.activity.pages.get(position).findViewById(R.id.button).setOnClickListener(new LoginButtonListener(this));
        }
        return this.activity.pages.get(position);
    }
}
