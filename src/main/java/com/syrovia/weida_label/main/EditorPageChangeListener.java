/*
 * Forwards page events from the editor's ViewPager. Scrolling states drive the tool zone, and a
 * settled page selection becomes an animated switchPage call.
 */
package com.syrovia.weida_label.main;

import androidx.viewpager.widget.ViewPager;

class EditorPageChangeListener implements ViewPager.OnPageChangeListener {

    final EditorActivity editor;

    EditorPageChangeListener(EditorActivity edt) {
        editor = edt;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The tool zone stays active while the pager is dragging or settling, and goes inactive
        // once it returns to idle.
        editor.setToolZoneActive(state != ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        editor.switchPage(position, true);
    }
}
