/*
 * An activity that shows a list and a segmented control from a fixed layout. When its inherited
 * callback is a SegmentListActivity, onCreate gives that callback references to this activity, the
 * list and the segment view. Title-option clicks and segment changes are then forwarded to that
 * callback. Any other kind of callback receives none of these.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView;

@SuppressLint("HandlerLeak")
public class DzGroupListActivity extends DzActivity implements IOSStyleView.OnChangeListener {

  /**
   * The callback is carried into the new activity by the inherited launchWithCallback helper and
   * becomes the callback field this class checks.
   */
  public static void start(Context context, Callback callback) {
    launchWithCallback(DzGroupListActivity.class, context, callback);
  }

  protected DzListView     listView;
  protected IOSSegmentView segmentView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutResources.activity_grouplist_ios);

    // The casts require the layout to declare these ids with these view types, and
    // setOnChangedListener requires lv_group to be present.
    listView = (DzListView) findViewById(ViewIds.lv_listview);
    segmentView = (IOSSegmentView) findViewById(ViewIds.lv_group);
    segmentView.setOnChangedListener(this);

    // Runs after the views have been looked up, so the callback's fields are non-null from the end
    // of onCreate on.
    if (callback instanceof SegmentListActivity) {
      ((SegmentListActivity)callback).groupActivity = this;
      ((SegmentListActivity)callback).listView = listView;
      ((SegmentListActivity)callback).segmentView = segmentView;
    }
  }

  @Override
  public void onTitleOption2Click(View v) {
    // The base handling runs first, and the callback sees the click afterwards.
    super.onTitleOption2Click(v);
    if (callback instanceof SegmentListActivity)
      ((SegmentListActivity)callback).onTitleOption2Click(v);
  }

  @Override
  public void onTitleOptionClick(View v) {
    super.onTitleOptionClick(v);
    if (callback instanceof SegmentListActivity)
      ((SegmentListActivity)callback).onTitleOptionClick(v);
  }

  @Override
  public void onSegmentChanged(View segmentView, int oldIndex, int newIndex, IOSStyleView.OnChangeType changeType) {
    // There is no super call here, so a segment change reaches only a SegmentListActivity
    // callback.
    if (callback instanceof SegmentListActivity)
      ((SegmentListActivity)callback).onSegmentChanged(segmentView, oldIndex, newIndex, changeType);
  }
}
