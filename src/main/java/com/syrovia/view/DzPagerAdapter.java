/*
 * Pager adapter over a list of ready-made views: each page is the view at its list index, added to
 * the pager container when instantiated and removed when destroyed. Adding or removing a view
 * calls notifyDataSetChanged, and getItemPosition then reports a removed view as POSITION_NONE so
 * the pager drops its page.
 */
package com.syrovia.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.syrovia.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义 PagerAdapter
 */
public class DzPagerAdapter extends PagerAdapter {
    public static final Logger log = Logger.get("DzCommon");

    public final List<View> views = new ArrayList<View>();

    /**
     * A view can have only one parent, so it is detached from any current parent first; otherwise
     * container.addView in instantiateItem would fail. Null is ignored.
     */
    public void addView(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            views.add(view);

            notifyDataSetChanged();
        }
    }

    public boolean containsView(View view) {
        return views.contains(view);
    }

    public void removeView2(View view) {
        if (views.remove(view)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            log.debug("", "DzPagerAdapter.destroyItem(.., %d, ..)", position);
            container.removeView((View) object);
        } else {
            log.warn("", "DzPagerAdapter.destroyItem(.., %d, ..) failed for unknown object", position);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int pos = views.indexOf(object);
        if (pos < 0) {
            return POSITION_NONE;
        } else {
            return pos;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page object is the view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }

}
