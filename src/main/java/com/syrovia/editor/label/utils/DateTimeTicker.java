package com.syrovia.editor.label.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syrovia.view.MainHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public abstract class DateTimeTicker {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss");
    /**
     * The tick chain starts with the first refresh(true), once the subclass is constructed.
     */
    public DateTimeTicker() { }
    public void refresh(boolean force) {
        Date date = new Date();
        String newDate = DATE_FORMAT.format(date);
        String newTime = TIME_FORMAT.format(date);
        boolean dateChanged = !TextUtils.equals(lastDate, newDate);
        boolean timeChanged = !TextUtils.equals(lastTime, newTime);
        if (dateChanged || timeChanged || force) {
            lastDate = newDate;
            lastTime = newTime;
            // Forced calls always report the date as changed. On the first call lastDate is null,
            // so dateChanged is true anyway.
            onDateTimeChanged(date, dateChanged || force, timeChanged);
        }
        // Delay to the next whole second. For example, 300 ms past gives a 700 ms delay. Every
        // call, forced ones included, replaces any pending task with a new one.
        long ms = (new Date()).getTime() % 1000;
        // 定时刷新界面
        if (tickTask != null) {
            MainHandler.getHandler().removeCallbacks(tickTask);
        }
        tickTask = new ClockTickTask(this);
        MainHandler.getHandler().postDelayed(tickTask, 1000 - ms);
    }

    /** Removes the pending task, which ends the tick chain until the next refresh. */
    public void stop() {
        if (tickTask != null) {
            MainHandler.getHandler().removeCallbacks(tickTask);
            tickTask = null;
        }
    }

    public interface DateTimeListener {
        boolean shouldRefresh(boolean dateChanged);
        boolean onTimeChanged(Date date, boolean dateChanged, boolean timeChanged);
    }

    public abstract void onDateTimeChanged(Date date, boolean dateChanged, boolean timeChanged);
    protected String lastDate;
    protected String lastTime;
    private Runnable tickTask;
}
