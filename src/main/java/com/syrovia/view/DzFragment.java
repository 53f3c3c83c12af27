/*
 * A Fragment base class that writes a verbose log line for the main lifecycle callbacks: attach,
 * create, start, resume, pause, stop, save state, view-state restore, destroy view, destroy and
 * detach. All other overrides only call super. Each log line is written before the base class does
 * its work, so the log shows a callback being entered. The tag and the message both use
 * DzFragment's own simple name, so a subclass logs under the same name as this class.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrovia.common.Logger;

@SuppressLint("NewApi")
public class DzFragment extends Fragment {
  /**
   * The logger is static, so this class and all subclasses share one logger with one tag.
   */
  public static final Logger LOG = Logger.get("DzFragment");

  /**
   * Overrides that only call super give subclasses a point to hook into, and the androidx Fragment
   * still requires a subclass override of a lifecycle callback to call super.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Activity activity) {
    // The isVerboseEnabled check skips the logging call entirely when verbose output is off.
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onAttach(..)", DzFragment.class.getSimpleName());
    // Overrides the Activity overload of onAttach, so this log line appears only when the base
    // class dispatches to this overload.
    super.onAttach(activity);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onCreate(..)", DzFragment.class.getSimpleName());
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Returns whatever the base class returns, and a subclass that needs a view supplies it by
    // overriding this method.
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onDestroy()", DzFragment.class.getSimpleName());
    super.onDestroy();
  }

  @Override
  public void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
  }

  @Override
  public void onDestroyView() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onDestroyView()", DzFragment.class.getSimpleName());
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onDetach()", DzFragment.class.getSimpleName());
    super.onDetach();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  /**
   * Overrides the Activity form of onInflate without adding anything, so the base class still
   * handles inflation attributes and saved state.
   */
  @Override
  public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(activity, attrs, savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onOptionsMenuClosed(Menu menu) {
    super.onOptionsMenuClosed(menu);
  }

  @Override
  public void onPause() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onPause()", DzFragment.class.getSimpleName());
    super.onPause();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onResume()", DzFragment.class.getSimpleName());
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Logs before the base class writes into outState.
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onSaveInstanceState(..)", DzFragment.class.getSimpleName());
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onStart()", DzFragment.class.getSimpleName());
    super.onStart();
  }

  @Override
  public void onStop() {
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onStop()", DzFragment.class.getSimpleName());
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    // Logs before the base class restores view state from the bundle, which is null on a first
    // creation.
    if (LOG.isVerboseEnabled())
      LOG.verbose("", "%s.onViewStateRestored(..)", DzFragment.class.getSimpleName());
    super.onViewStateRestored(savedInstanceState);
  }
}
