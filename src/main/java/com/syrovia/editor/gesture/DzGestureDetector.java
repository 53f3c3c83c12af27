/*
 * Turns raw touch events into editor gestures by passing them through Android's GestureDetector
 * and ScaleGestureDetector and relaying the results to overridable hooks. onTouchEvent must
 * receive every event of a gesture. It stores the event, lets a pinch take precedence over tap and
 * scroll recognition, and on lift or cancel closes a pending scroll and signals the end. Scroll
 * totals reset at each down, and the zoom factor resets at each pinch start.
 */
package com.syrovia.editor.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 手势识别：按下、单击、双击、拖动、缩放以及手势结束，由子类重写对应的回调。
 */
public class DzGestureDetector extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    protected final GestureDetector gestureDetector;
    protected final ScaleGestureDetector scaleDetector;

    /**
     * Stored so the scale callbacks, which receive no MotionEvent, can pass one to onZoom and
     * onZoomEnd.
     */
    protected MotionEvent currentEvent;
    protected boolean scrolling = false;
    protected float scrollX = 0;
    protected float scrollY = 0;
    protected float zoomFactor = 1;
    protected float adjustRate = 1;

    /**
     * @param holding 是否识别长按
     */
    public DzGestureDetector(Context context, boolean holding) {
        gestureDetector = new GestureDetector(context, this);
        // With holding false, the detector does not report long presses.
        gestureDetector.setIsLongpressEnabled(holding);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        currentEvent = event;
        // The scale detector sees every event first. While a pinch is in progress the gesture
        // detector gets nothing, so two fingers do not also scroll or tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The scroll end is reported before onFinished, with the totals gathered since the
            // last down.
            if (scrolling) {
                scrolling = false;
                onScrollEnd(event, scrollX, scrollY);
            }
            onFinished(event);
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new press clears the scroll state left from the previous gesture.
        scrolling = false;
        scrollX = 0;
        scrollY = 0;
        onDown2(e);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        onSingleTap(e, false);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        onDoubleTap2(e);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        scrolling = true;
        // Distances are the previous position minus the current one; two steps of 5 and 3 pixels
        // give scrollX 8.
        scrollX += distanceX;
        scrollY += distanceY;
        onScroll2(e2, distanceX, distanceY);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Each pinch starts its cumulative factor from 1.
        zoomFactor = 1;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        adjustRate = detector.getScaleFactor();
        // Step factors multiply: steps of 1.1 and then 1.2 give zoomFactor 1.32.
        zoomFactor *= adjustRate;
        onZoom(currentEvent, zoomFactor, adjustRate);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Receives the cumulative factor together with the rate of the last step.
        onZoomEnd(currentEvent, zoomFactor, adjustRate);
    }

    /**
     * 按下
     */
    public void onDown2(MotionEvent e) {
    }

    /**
     * 单击
     */
    public void onSingleTap(MotionEvent e, boolean doubleTap) {
    }

    /**
     * 双击
     */
    public void onDoubleTap2(MotionEvent e) {
    }

    /**
     * 拖动，距离为上一位置减去当前位置
     */
    public void onScroll2(MotionEvent e, float distanceX, float distanceY) {
    }

    /**
     * 拖动结束，距离为整个拖动的累计值
     */
    public void onScrollEnd(MotionEvent e2, float distanceX, float distanceY) {
    }

    /**
     * 手势结束（抬起或取消）
     */
    public void onFinished(MotionEvent e) {
    }

    /**
     * 缩放，zoomFactor 为本次手势的累计比例，adjustRate 为本步比例
     */
    public void onZoom(MotionEvent e, float zoomFactor, float adjustRate) {
    }

    /**
     * Like the other hooks, this does nothing by default; subclasses override only the ones they
     * need.
     */
    public void onZoomEnd(MotionEvent e, float zoomFactor, float adjustRate) {
    }
}
