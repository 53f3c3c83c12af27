/*
 * ScrollView that reports its current scroll offset to an optional listener on every touch event
 * and, when a touch ends, lets parents intercept touches only while it is scrolled away from the
 * top.
 */
package com.syrovia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DzScrollView extends ScrollView {
    private Handler handler;
    private int lastScrollY;

    protected DzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollListener {
        void onScrolled(int y);
    }

    private ScrollListener scrollListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees the offset from before the scroll view handles this event.
        if (null != scrollListener) {
            lastScrollY = getScrollY();
            scrollListener.onScrolled(lastScrollY);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release, a message is sent 20 ms later when a handler has been assigned,
                // because this constructor does not create one.
                if (handler != null) {
                    handler.sendMessageDelayed(handler.obtainMessage(), 20);
                }

                // When scrolled down, parents may intercept again; at the top, interception stays
                // disallowed.
                if (getScrollY() > 0) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(ScrollListener l) {
        scrollListener = l;
    }
}
