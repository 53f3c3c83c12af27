/*
 * Size listener that keeps the pager bar as wide as the first page radio button. It records that
 * width as the editor's zoomLevel and re-shows the current page when the width changes.
 */
package com.syrovia.weida_label.main;

import android.widget.FrameLayout;

import com.syrovia.view.DzFrameLayout;

class EditorLayoutListener implements DzFrameLayout.OnSizeChangedListener {

    final EditorActivity editor;

    EditorLayoutListener(EditorActivity edt) {
        editor = edt;
    }

    @Override
    public void onSizeChanged2(FrameLayout v, int w, int h, int oldw, int oldh) {
        editor.zoomLevel = editor.pagerRadios[0].getWidth();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) editor.pagerBar.getLayoutParams();
        // The layout update and the non-animated switchPage run only when the width really
        // differs, so repeated size callbacks with an unchanged width cost nothing.
        if (lp.width != editor.zoomLevel) {
            lp.width = editor.zoomLevel;
            editor.pagerBar.setLayoutParams(lp);
            editor.switchPage(editor.currentPage, false);
        }
    }
}
