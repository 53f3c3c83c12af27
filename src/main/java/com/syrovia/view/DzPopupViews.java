/*
 * Manages popup overlays on one activity as a stack whose last entry is the foreground popup.
 * Pushing a Popup lists it, adds its root as an extra content view of the activity, copies the
 * content view's padding onto it and starts optional open animations. Popping reverses this,
 * either at once or when the close animation ends, where PopupCloseAnimationListener completes the
 * removal. A popup pushed directly onto a plain activity has no manager and is not listed.
 */
package com.syrovia.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * The list itself is the stack; popups add and remove themselves through mManager, so entries
 * change during pop calls.
 */
public class DzPopupViews extends ArrayList<DzPopupViews.Popup> {
    public final Activity activity;

    public DzPopupViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * 当前 Activity 是否存在弹出效果的视图对象
     */
    public boolean hasPopups() {
        return !isEmpty();
    }

    /**
     * 关闭栈顶的（前台）弹出视图对象
     */
    public boolean popTop() {
        // Goes through onBackPressed, so a subclass overriding it or onCancelPressed decides
        // whether the top popup really closes; true is returned either way.
        if (!hasPopups()) return false;

        Popup top = get(size() - 1);
        top.onBackPressed();
        return true;
    }

    /**
     * Unlike popTop(), this pops the top entry directly with closeAction, bypassing the back and
     * cancel hooks.
     */
    public boolean popTop(Runnable closeAction) {
        if (!hasPopups()) return false;

        Popup top = get(size() - 1);
        // Returns false once the top popup is no longer attached.
        return top.pop(closeAction);
    }

    public boolean popAll(Runnable closeAction) {
        if (!hasPopups()) return false;

        // Only the bottom popup (index 0) gets closeAction, so it is posted at most once.
        // Entries still listed after the loop are dropped by clear().
        ArrayList<Popup> popups = new ArrayList<>(this);
        // Iterates a snapshot because pop removes entries from this list, at once or when an
        // animation ends; going from last to first closes the foreground popup first.
        for (int i = popups.size() - 1; i >= 0; i--) {
            popups.get(i).pop(i == 0 ? closeAction : null);
        }

        clear();
        return true;
    }

    /**
     * One overlay: mRoot is what gets attached, while mBack and mView are the background and
     * content views that animate and may be null.
     */
    public static class Popup {
        public Popup(final View view) {
            this(view, true, true);
        }

        public final View mRoot;
        /**
         * Both are set on push and reset to null once removal finishes;
         * PopupCloseAnimationListener also writes them.
         */
        protected DzPopupViews mManager;
        protected Activity mActivity;

        public Activity getActivity() {
            return mActivity;
        }

        public final View mView;
        public final boolean mEnterAnimation;
        public final boolean mExitAnimation;
        public final View mBack;

        /**
         * Returns null when the chosen view is missing or exit animations are off; pop takes two
         * nulls as the signal to remove without animating.
         */
        protected Animation getCloseAnimation(boolean background) {
            return background
                    ? (mBack != null && mExitAnimation
                    ? AnimationUtils.loadAnimation(mActivity, AnimationResources.popup_view_close_back) : null)
                    : (mView != null && mExitAnimation
                    ? AnimationUtils.loadAnimation(mActivity, AnimationResources.popup_view_close_view) : null);
        }

        protected Animation getOpenAnimation(boolean background) {
            return background
                    ? (mBack != null && mEnterAnimation
                    ? AnimationUtils.loadAnimation(mActivity, AnimationResources.popup_view_open_back) : null)
                    : (mView != null && mEnterAnimation
                    ? AnimationUtils.loadAnimation(mActivity, AnimationResources.popup_view_open_view) : null);
        }

        protected void onOpenEnter() {
        }

        protected void onOpenExit() {
        }

        protected void onCloseEnter() {
        }

        protected void onCloseExit() {
        }

        public boolean isAdded() {
            return mRoot.getParent() != null;
        }

        public boolean isPushed() {
            return mActivity != null;
        }

        public boolean isCanceledOnBack() {
            return true;
        }

        public void onBackPressed() {
            onCancelPressed();
        }

        public void onCancelPressed() {
            pop();
        }

        /**
         * @param closeAction 界面从系统删除（退出动画结束）之后执行的动作
         */
        public boolean pop(Runnable closeAction) {
            if (!isAdded()) return false;

            final Animation backAnim = getCloseAnimation(true);
            final Animation viewAnim = getCloseAnimation(false);
            // Nothing to wait for: the popup is removed synchronously and closeAction is posted,
            // the same order the close listener uses.
            if (backAnim == null && viewAnim == null) {
                // 没有动画，直接移除
                if (!pop(true)) return false;

                MainHandler.post2(closeAction);
                return true;
            }

            // Only one animation gets the listener, the content one when present, so removal and
            // closeAction happen once even when both views animate.
            final Animation baseAnim = viewAnim != null ? viewAnim : backAnim;
            baseAnim.setAnimationListener(new PopupCloseAnimationListener(this, closeAction));

            if (backAnim != null) mBack.startAnimation(backAnim);
            if (viewAnim != null) mView.startAnimation(viewAnim);
            return true;
        }

        /**
         * 不播放动画直接移除；immediately 为 false 且有退出动画时改为动画退出
         */
        public boolean pop(boolean immediately) {
            // Example: with mExitAnimation true, pop(false) becomes pop(null); if both mBack and
            // mView are null there is still no animation, so that call comes back through
            // pop(true) and removes at once.
            if (!isAdded()) return false;

            if (!immediately && mExitAnimation) return pop(null);

            // The hooks bracket the removal; mActivity and mManager are cleared last, so isPushed
            // turns false only after onCloseExit.
            onCloseEnter();
            ViewUtils.removeViewFromParent(mRoot);
            if (mManager != null) mManager.remove(this);
            onCloseExit();
            mActivity = null;
            mManager = null;
            return true;
        }

        public boolean pop() {
            return pop(null);
        }

        protected boolean push(DzPopupViews manager) {
            if (manager == null || manager.activity == null) return false;

            // View 为空或已经加入时返回失败
            if (mRoot == null || isAdded()) return false;
            mActivity = manager.activity;
            mManager = manager;
            return push();
        }

        /**
         * 在指定 Activity 中显示 Popup
         */
        public boolean push(Activity activity) {
            if (activity == null) return false;

            // View 为空或已经加入时返回失败
            if (mRoot == null || isAdded()) return false;

            // 是 DzActivity 则交给这个类
            if (activity instanceof DzActivity) {
                // The DzActivity's showPopup performs the push, and its result is returned
                // unchanged.
                return ((DzActivity) activity).showPopup(this);
            }

            mActivity = activity;
            mManager = null;
            return push();
        }

        protected boolean push() {
            // Setting a click listener makes the root clickable, so touches on the overlay are
            // consumed instead of reaching the views beneath.
            mRoot.setOnClickListener(ViewUtils.emptyListener);
            final Animation backAnim = getOpenAnimation(true);
            final Animation viewAnim = getOpenAnimation(false);
            if (mBack != null) {
                mBack.setOnClickListener(new PopupBackClickListener(this));
            }

            ViewGroup.LayoutParams params = mRoot.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            if (mManager != null) mManager.add(this);
            mActivity.addContentView(mRoot, params);

            // 与内容视图的内边距保持一致
            View contentView = ViewUtils.getContentView(mActivity);
            if (contentView != null) {
                mRoot.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom());
            }
            // 初始化标题栏
            View title = mRoot.findViewById(ViewIds.title_main);
            if (title != null) {
                TitleBarLayoutHelper.applyTitleBarLayout(title, mActivity);
            }

            // Without animations the open hooks run right away; otherwise
            // PopupOpenAnimationListener calls them at animation start and end.
            if (backAnim == null && viewAnim == null) {
                onOpenEnter();
                onOpenExit();
            } else {
                final Animation baseAnim = viewAnim != null ? viewAnim : backAnim;
                baseAnim.setAnimationListener(new PopupOpenAnimationListener(this));
            }

            if (backAnim != null) mBack.startAnimation(backAnim);
            if (viewAnim != null) mView.startAnimation(viewAnim);

            return isAdded();
        }

        public Popup(final View root, final boolean enterAnimation, final boolean exitAnimation) {
            this(root, root.findViewById(ViewIds.popup_view_back), root.findViewById(ViewIds.popup_view_view), enterAnimation, exitAnimation);
        }

        public Popup(final View view, final View backgroundView, final View contentView) {
            this(view, backgroundView, contentView, true, true);
        }

        public Popup(final View root, final View backgroundView, final View contentView, final boolean enterAnimation, final boolean exitAnimation) {
            mRoot = root;
            mBack = backgroundView;
            mView = contentView;
            mEnterAnimation = enterAnimation;
            mExitAnimation = exitAnimation;
        }

        public void setBackColor(int color) {
            if (mBack != null) {
                mBack.setBackgroundColor(color);
            }
        }

        public void setBackTransparent() {
            setBackColor(Color.TRANSPARENT);
        }

        public boolean setBackAlpha(int alpha) {
            if (mBack == null) return false;

            Drawable background = mBack.getBackground();
            if (background == null) {
                // With no drawable the background becomes black at that alpha, e.g. alpha 128
                // gives 128 << 24, the colour 0x80000000, half-transparent black; otherwise the
                // existing drawable's alpha (0 to 255) is changed.
                setBackColor(alpha << 24);
            } else {
                background.setAlpha(alpha);
            }
            return true;
        }
    }

    /**
     * 添加 Popup，执行 Popup.push(this)
     */
    public boolean push2(Popup popup) {
        // Null and already-listed popups are rejected before push runs, so one popup is not
        // stacked twice.
        return popup != null && indexOf(popup) < 0 && popup.push(this);
    }
}
