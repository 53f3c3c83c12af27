/*
 * A ListView with four extras. It can unwrap a header-wrapped adapter, force a full refresh that
 * empties the view recycler through reflection, and return the checked item. It also changes
 * measuring so that, when nested inside a ScrollView or another AbsListView, it asks for enough
 * height to show its rows instead of a single scrolling row. The check for a scrollable parent
 * runs once and is cached in scrollableParentState. That state is reset on each attach, so a
 * reattached list checks again.
 */
package com.syrovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.syrovia.common.Logger;
import com.syrovia.common.ReflectUtils;

public class DzListView extends ListView {

  public static final Logger LOG = Logger.get("DzListView");

  /**
   * After headers or footers are added, getAdapter returns a HeaderViewListAdapter, so unwrapping
   * gives back the adapter the caller set.
   */
  public static ListAdapter unwrapAdapter(ListView view) {
    if (view == null) return null;
    ListAdapter adapter = view.getAdapter();
    if (adapter instanceof HeaderViewListAdapter) return ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    return adapter;
  }

  public DzListView(Context context) {
    this(context, null);
  }

  /**
   * Notifies the adapter, drops the child views, then clears the recycled views so rows are
   * rebuilt and not reused; if clearing the recycler fails, it sets the same adapter again
   * instead.
   */
  public void refresh() {
    ListAdapter adapter = unwrapAdapter(this);
    if (adapter == null)
      return;

    if (adapter instanceof BaseAdapter)
      ((BaseAdapter) adapter).notifyDataSetChanged();

    // Removes the children without requesting a layout, leaving the next pass to recreate every
    // row.
    removeAllViewsInLayout();

    if (!resetRecycler()) {
      setAdapter(adapter);
    }
  }

  public Object getCheckedItem() {
    int selectedIndex = getCheckedItemPosition();
    if (selectedIndex < 0)
      return null;
    // Uses the possibly wrapped adapter, because getCheckedItemPosition counts header rows too;
    // with one header, position 1 is the first data item.
    return getAdapter().getItem(selectedIndex);
  }

  // 0: 未检查；1: 位于可滚动的父视图中；2: 不在可滚动的父视图中
  protected int scrollableParentState = 0;
  @Override
  protected void onAttachedToWindow() {
    // Forces onMeasure to walk the parents again, because the new parent chain may differ.
    scrollableParentState = 0;
    super.onAttachedToWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (scrollableParentState == 0) {
      // Set to 2 before the walk, so an exception during the walk leaves the list treated as not
      // nested.
      scrollableParentState  = 2;
      try {

        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
          if ((parent instanceof ScrollView) || (parent instanceof AbsListView)) {
              scrollableParentState = 1;
              break;
          }
        }
      } catch (Throwable ex) {
      }

    }

    if (scrollableParentState == 1)
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public DzListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DzListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public boolean resetRecycler() {
    // Reads AbsListView's private mRecycler field by name; null makes refresh fall back to
    // setAdapter.
    Object recycler = ReflectUtils.getFieldValue(this, "mRecycler");
    if (recycler == null) {
        return false;
    }

    try {
      // Invokes the recycler's no-argument clear so that no scrap view from before the refresh can
      // be handed back to getView.
      ReflectUtils.invokeMethod(ReflectUtils.findMethod(recycler.getClass(), "clear", new Class[0]), recycler);
    } catch (Throwable ex) {
      ex.printStackTrace();
      return false;
    }

    ListAdapter adapter = unwrapAdapter(this);
    if (adapter instanceof BaseAdapter) {
      try {
        // Passes the adapter's current view-type count to the recycler, so its scrap storage
        // matches an adapter whose type count has changed; this step runs only for a BaseAdapter.
        int viewTypeCount = ((BaseAdapter) adapter).getViewTypeCount();
        ReflectUtils.invokeMethod(ReflectUtils.findMethod(recycler.getClass(), "setViewTypeCount", Integer.TYPE), recycler,
            Integer.valueOf(viewTypeCount));
      } catch (Throwable ex) {
        ex.printStackTrace();
        return false;
      }
    }

    // True only when clear succeeded and, for a BaseAdapter, setViewTypeCount also succeeded.
    return true;
  }
}
