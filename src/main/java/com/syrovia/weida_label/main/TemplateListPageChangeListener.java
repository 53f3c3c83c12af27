/*
 * Forwards the pager's selected page to the template list so that its page bar matches; drag
 * progress and scroll state changes are ignored.
 */
package com.syrovia.weida_label.main;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the template list's page bar in step with the pager.
 */
class TemplateListPageChangeListener implements ViewPager.OnPageChangeListener {

    final TemplateListActivity activity;

    TemplateListPageChangeListener(TemplateListActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state and offsets need no handling, since the bar follows only the selected page.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectPage(position, true);
    }
}
