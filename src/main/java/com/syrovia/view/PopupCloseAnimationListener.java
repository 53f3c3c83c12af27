/*
 * Finishes an animated popup close. The start runs onCloseEnter, and the end repeats the removal
 * done by Popup.pop(true): it detaches the root, removes the popup from the manager's list and
 * runs onCloseExit. It then posts closeAction and clears the popup's activity and manager.
 */
package com.syrovia.view;

import android.view.animation.Animation;

class PopupCloseAnimationListener implements Animation.AnimationListener {
    final DzPopupViews.Popup popup;
    final Runnable closeAction;

    PopupCloseAnimationListener(DzPopupViews.Popup popup, Runnable closeAction) {
        this.popup = popup;
        this.closeAction = closeAction;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewUtils.removeViewFromParent(popup.mRoot);
        if (popup.mManager != null) popup.mManager.remove(popup);
        popup.onCloseExit();
        MainHandler.post2(closeAction);
        popup.mActivity = null;
        popup.mManager = null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        popup.onCloseEnter();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
