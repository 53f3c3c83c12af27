/*
 * An activity that shows one list inside a title-bar layout. When its inherited callback is a
 * MenuListPage, it gives that callback this activity and the list, and forwards title-option
 * clicks to it after the base handling. When the activity is recreated from saved state, it backs
 * out at once.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

@SuppressLint("HandlerLeak")
public class DzListViewActivity extends DzActivity {

  public static void start(Context context, Callback callback) {
    launchWithCallback(DzListViewActivity.class, context, callback);
  }

  protected DzListView listView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutResources.activity_listview_ios);
    // The back label comes from a string resource, passed as an Integer id.
    setBackText(Integer.valueOf(StringResources.str_back), false);
    View vTitle = findViewById(ViewIds.title_main);
    // The title-bar helper is applied only when the layout contains the title view.
    if (vTitle != null) {
      TitleBarLayoutHelper.applyTitleBarLayout(vTitle, this);
    }

    listView = (DzListView) findViewById(ViewIds.lv_listview);

    if (callback instanceof MenuListPage) {
      ((MenuListPage)callback).activity = this;
      ((MenuListPage)callback).listView = listView;
    }

    // A non-null bundle means the activity is being recreated, so it calls back right away and
    // does not stay on screen.
    if (savedInstanceState != null)
      onBackPressed();
  }

  @Override
  public void onTitleOption2Click(View v) {
    super.onTitleOption2Click(v);
    // Forwarded only to a MenuListPage callback, after the base class has handled the click.
    if (callback instanceof MenuListPage)
      ((MenuListPage)callback).onTitleOption2Click(v);
  }

  @Override
  public void onTitleOptionClick(View v) {
    super.onTitleOptionClick(v);
    if (callback instanceof MenuListPage)
      ((MenuListPage)callback).onTitleOptionClick(v);
  }

}
