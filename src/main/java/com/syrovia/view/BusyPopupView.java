/*
 * A popup that shows a busy animation with a cancel button, but only after a delay. Opening it
 * posts a BusyShowRunnable on the root view. That runnable reveals the hidden widgets once the
 * delay has passed. Closing clears the pending runnable, so a run that fires after close does
 * nothing. The back key never closes it.
 */
package com.syrovia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;

/**
 * Popup子类。<br/>
 * 显示一个忙碌动画窗口,有一个取消按钮
 */
public class BusyPopupView extends DzPopupViews.Popup {
    /**
     * Delay in milliseconds before the busy widgets appear. It is read once from config when the
     * class loads, and falls back to 2000.
     */
    public static final int sShowBusyDelay = DzConfig.getIntOrDefault(StringResources.dzview_show_busy_delay, 2000);
    protected Runnable mShowBusyRunnable;

    public BusyPopupView(Context context, Object userData) {
        this(inflateView(context), userData);
    }

    protected BusyPopupView(View view, Object userData) {
        super(view, view, null);
        TextView hint = (TextView) view.findViewById(ViewIds.tv_busy_hint);
        // Both widgets start hidden and stay that way until BusyShowRunnable makes them visible. A
        // popup closed before the delay ends never shows them.
        mRoot.findViewById(ViewIds.iv_busy_animation).setVisibility(View.INVISIBLE);
        mRoot.findViewById(ViewIds.iv_busy_cancel).setVisibility(View.INVISIBLE);
    }

    protected static View inflateView(Context context) {
        // A null context falls back to the application context, so inflation still works.
        if (context == null)
            context = DzApplication.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.popup_view_busy_animation, null);
        return view;
    }

    public boolean isBusyShown() {
        // This is true whenever no show is pending: after the runnable has run, after close, and
        // before the first open.
        return mShowBusyRunnable == null;
    }

    @Override
    public boolean isCanceledOnBack() {
        // 用户不能通过返回键来取消该窗口。
        return false;
    }

    @Override
    protected void onCloseEnter() {
        super.onCloseEnter();
        // BusyShowRunnable checks this field first, so clearing it turns a still-posted run into a
        // no-op.
        mShowBusyRunnable = null;
    }

    @Override
    protected void onOpenEnter() {
        super.onOpenEnter();
        mRoot.postDelayed(mShowBusyRunnable = new BusyShowRunnable(this), sShowBusyDelay);
    }
}
