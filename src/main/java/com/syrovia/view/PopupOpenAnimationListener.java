/*
 * Listener on a popup's open animation that runs onOpenEnter when the animation starts and
 * onOpenExit when it ends; Popup.push calls these same hooks directly when nothing animates.
 */
package com.syrovia.view;

import android.view.animation.Animation;

class PopupOpenAnimationListener implements Animation.AnimationListener {
    final DzPopupViews.Popup popup;

    PopupOpenAnimationListener(DzPopupViews.Popup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.onOpenEnter();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.onOpenExit();
    }
}
