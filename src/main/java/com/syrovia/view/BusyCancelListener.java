/*
 * Click listener for the busy popup's cancel button; it forwards each click to the popup held by
 * its BusyShowRunnable.
 */
package com.syrovia.view;

import android.view.View;

class BusyCancelListener implements View.OnClickListener {
    final BusyShowRunnable runnable;

    BusyCancelListener(BusyShowRunnable paramBusyShowRunnable)
    {
      runnable = paramBusyShowRunnable;
    }

    public void onClick(View paramView) {
      runnable.popup.onCancelPressed();
    }
  }
