/*
 * Base for list rows that build and rebind their own views. getView gets a view from the
 * subclass's initView, ties it to the item through a view tag, tracks the attached view in mView
 * and sets the item as click listener when it is clickable. State changes call refreshView, which
 * queues the item so that one posted RefreshViewsTask per batch re-runs initView on each queued
 * item's current view.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;

import com.syrovia.view.StringResources;

import java.util.HashMap;

public abstract class MenuItem implements View.OnClickListener {
    /**
     * Items waiting for a rebind, keyed by item so repeated requests collapse into one. Access is
     * guarded by synchronizing on the map itself.
     */
    protected static final HashMap<MenuItem, Boolean> sNeedRefreshViews = new HashMap<MenuItem, Boolean>();

    /**
     * Creates a menu item.
     */
    public interface ItemSource {
        MenuItem createItem();
    }

    /**
     * Creates the view of an item inside the given parent.
     */
    public interface ViewFactory {
        View createView(ViewGroup parent);
    }

    public final Object beginIcon;

    public final Object itemName;
    protected Object itemTag;

    protected View mView = null;

    public MenuItem(Object beginIcon, Object itemName) {
        this.beginIcon = beginIcon;
        this.itemName = itemName;
        itemTag = null;
    }

    public MenuItem(Object beginIcon, Object name, Object tag) {
        this.beginIcon = beginIcon;
        itemName = name;
        itemTag = tag;
    }

    protected Object getShownName() {
        return itemName;
    }

    public Object getTag() {
        return itemTag;
    }

    public View getView() {
        return mView;
    }

    public View getViewAndAdd(ViewGroup parent) {
        View view = getView(parent);
        if (view != null) parent.addView(view);
        return view;
    }

    protected boolean isClickable() {
        return true;
    }

    protected boolean isEnabled() {
        return true;
    }

    protected abstract View initView(View convertView, ViewGroup parent);

    protected void onAttachedToWindow(View view) {
        mView = view;
    }

    protected void onDetachedFromWindow(View view) {
        mView = null;
    }

    @Override
    public void onClick(View v) {
        // A click on a child view, such as a value label, is passed to the enclosing list as a
        // click on this row's position. A click on the row view itself does nothing here.
        if (v != mView && mView != null && (mView.getParent() instanceof AbsListView)) {
            AbsListView adapterView = (AbsListView) mView.getParent();
            int position = adapterView.getPositionForView(mView);
            adapterView.performItemClick(v, position, adapterView.getItemIdAtPosition(position));
        }
    }

    protected void onTagChanged(Object oldTag, Object newTag) {
    }

    public boolean refreshView() {
        View view = getView();
        if (view == null) return false;
        // Only the request that finds the map empty posts a task, so requests from any item made
        // before that task runs share one batch.
        synchronized (sNeedRefreshViews) {
            if (sNeedRefreshViews.isEmpty()) {
                sNeedRefreshViews.put(this, true);
                view.postDelayed(new RefreshViewsTask(this), 1);
            } else {
                sNeedRefreshViews.put(this, true);
            }
        }
        return true;
    }

    /**
     * Rebinds an existing view in place. A view without a ViewGroup parent cannot be rebound and
     * gives false.
     */
    public boolean refreshView(View view) {
        if (view == null) return false;
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) return false;
        return initView(view, (ViewGroup) parent) != null;
    }

    public static MenuItem getData(View listItemView) {
        return listItemView == null ? (MenuItem) null : (MenuItem) listItemView.getTag(StringResources.dzview_setTagKey_itemBase);
    }

    public View getChild(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public boolean setTag(Object newTag) {
        Object oldTag = itemTag;
        // Tags are compared by identity, so an equal but distinct tag still counts as a change and
        // fires onTagChanged.
        if (oldTag == newTag) return false;
        itemTag = newTag;
        onTagChanged(oldTag, newTag);
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initView(convertView, parent);
        if (view != null) {
            // The attach listener is added only to newly created views, so a recycled view does
            // not collect a second one.
            if (view != convertView) {
                view.addOnAttachStateChangeListener(new ItemAttachListener(this));
            }
            MenuItem data = MenuItem.getData(view);
            // When an attached recycled view moves from another item to this one, the old item is
            // detached first so its mView no longer points at this view.
            if (this != data) {
                boolean attached = view.getWindowToken() != null;
                if (data != null && attached) {
                    data.onDetachedFromWindow(view);
                }
                view.setTag(StringResources.dzview_setTagKey_itemBase, this);
                if (attached) {
                    onAttachedToWindow(view);
                }
            }

            if (isClickable()) {
                view.setOnClickListener(this);
            }
        }
        return view;
    }

    public View getView(ViewGroup parent) {
        if (parent == null) return null;
        return getView(0, null, parent);
    }
}
