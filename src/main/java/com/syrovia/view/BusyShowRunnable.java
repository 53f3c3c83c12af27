/*
 * A delayed task that reveals the busy popup's animation and cancel button, starts the frame
 * animation, then tints and animates the backdrop and wires up cancel.
 */
package com.syrovia.view;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

class BusyShowRunnable implements Runnable
{
    final BusyPopupView popup;

    BusyShowRunnable(BusyPopupView paramBusyPopupView)
    {
        popup = paramBusyPopupView;
    }

    public void run() {
        // A null field means the popup closed before the delay ran out. Clearing the field marks
        // the busy view as shown, so isBusyShown becomes true.
        if (popup.mShowBusyRunnable == null) return;
        popup.mShowBusyRunnable = null;
        if (popup.mActivity == null) return;

        popup.mRoot.findViewById(ViewIds.iv_busy_animation).setVisibility(View.VISIBLE);
        popup.mRoot.findViewById(ViewIds.iv_busy_cancel).setVisibility(View.VISIBLE);
        ((AnimationDrawable) popup.mRoot.findViewById(ViewIds.iv_busy_animation).getBackground()).start();

        popup.setBackColor(popup.mActivity.getResources().getColor(ColorIds.background_popup_view));
        popup.mBack.startAnimation(AnimationUtils.loadAnimation(popup.mActivity, AnimationResources.popup_view_open_busy));
        popup.mRoot.findViewById(ViewIds.iv_busy_cancel).setOnClickListener(new BusyCancelListener(this));
    }
}
