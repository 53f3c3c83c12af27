/*
 * Keeps the pager bar as wide as localRadio whenever the frame's size changes, storing that width
 * in pageWidth. The layout params are reset and the current page reselected only when the width
 * differs, which avoids requesting a new layout on every size callback.
 */
package com.syrovia.weida_label.main;

import android.widget.FrameLayout;

import com.syrovia.view.DzFrameLayout;

class TemplateListLayoutListener implements DzFrameLayout.OnSizeChangedListener
{
    final TemplateListActivity activity;

    TemplateListLayoutListener( TemplateListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged2( FrameLayout v, int w, int h, int oldw, int oldh )
    {
        activity.pageWidth = activity.localRadio.getWidth( );
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) activity.pagerBar.getLayoutParams( );
        if ( lp.width != activity.pageWidth )
        {
            lp.width = activity.pageWidth;
            activity.pagerBar.setLayoutParams( lp );
            activity.selectPage( TemplateListActivity.currentPage, false );
        }
    }
}
