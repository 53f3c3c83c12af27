package com.syrovia.common;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * 按日志等级和标签控制日志输出的简单封装。<br>
 * {@link #isVerboseEnabled()} 表示是否输出所有的日志 <br>
 * {@link #isDebugEnabled()} 表示是否输出除了verbose外的其他日志 <br>
 * {@link #isInfoEnabled()} 表示是否输出信息、警告和错误日志 <br>
 * {@link #isWarnEnabled()} 表示是否输出警告和错误日志 <br>
 * {@link #isErrorEnabled()} 表示是否输出错误日志
 */
@SuppressLint("DefaultLocale")
public class Logger {

    /**
     * 默认级别.
     */
    protected static int defaultLevel = 1;

    /**
     * 所有日志标签。
     */
    protected static Map<String, Logger> loggers = new HashMap<String, Logger>();

    /**
     * 日志标签链表头。
     */
    protected static Logger head;

    /**
     * 链表项。
     */
    protected Logger next;

    /**
     * 方法说明： 获取一个日志标签对象，如果不存在对应标签的日志器，则以默认的日志等级创建。
     *
     * @param tag 日志标签。
     * @return 日志标签对象。
     */
    public static Logger get(String tag) {
        return getOrCreate(tag, defaultLevel);
    }

    /**
     * 方法说明： 获取一个日志标签对象，如果不存在对应标签的日志器，则以指定的日志等级创建。
     *
     * @param tagName 日志标签。
     * @param level   指定日志标签的默认日志等级。
     * @return 日志标签对象。
     */
    public static synchronized Logger getOrCreate(String tagName, int level) {
        // Tags are upper-cased for the map key, so "Net" and "NET" resolve to the same logger.
        String key = tagName.toUpperCase();
        // No put here: the constructor registers each new logger in both the map and the linked
        // list.
        return loggers.containsKey(key) ? loggers.get(key) : new Logger(tagName, level);
    }

    /**
     * 应用日志设置。
     */
    public static void applyLevels() {
        // Log.VERBOSE is 2 and Log.INFO is 4, so debug mode prints everything and other builds
        // print only info, warnings and errors.
        defaultLevel = DzApplication.isDebugMode() ? android.util.Log.VERBOSE : android.util.Log.INFO;

        // Only loggers below VERBOSE are reset. That covers those still at the initial default of
        // 1; loggers given an explicit level keep it.
        for (Logger head = Logger.head; head != null; head = head.next)
            if (head.level < android.util.Log.VERBOSE) head.level = defaultLevel;
    }

    public final String tag;
    public int level;

    /**
     * 构造方法，尽量通过{@link #get(String)}和{@link #getOrCreate(String, int)}方法获取日志标签对象。
     *
     * @param tag   日志标签。
     * @param level 日志标签的默认日志等级。
     */
    public Logger(String tag, int level) {
        this.tag = tag;
        this.level = level;
        // New loggers are pushed onto the head, so the list runs newest first.
        this.next = Logger.head;
        Logger.head = this;
        // A second logger with the same tag replaces the map entry, but both stay on the linked
        // list.
        Logger.loggers.put(tag.toUpperCase(), this);
    }

    /**
     * 方法说明： 检查是否输出错误日志。
     *
     * @return 是
     */
    public boolean isErrorEnabled() {
        // A lower level means more output. Log constants rise from VERBOSE 2 to ERROR 6, so level
        // 1 enables every method.
        return level <= android.util.Log.ERROR;
    }

    /**
     * 方法说明： 检查是否输出警告日志。
     *
     * @return 是
     */
    public boolean isWarnEnabled() {
        return level <= android.util.Log.WARN;
    }

    /**
     * 方法说明： 检查是否输出一般信息日志。
     *
     * @return 是
     */
    public boolean isInfoEnabled() {
        return level <= android.util.Log.INFO;
    }

    /**
     * 方法说明： 检查是否输出调试日志。
     *
     * @return 是
     */
    public boolean isDebugEnabled() {
        return level <= android.util.Log.DEBUG;
    }

    /**
     * 方法说明： 检查是否输出详细日志。
     *
     * @return 是
     */
    public boolean isVerboseEnabled() {
        return level <= android.util.Log.VERBOSE;
    }

    /**
     * 方法说明： 记录错误日志。
     *
     * @param msg 日志。
     */
    public void error(String msg) {
        if (isErrorEnabled()) android.util.Log.e(tag, msg);
    }

    /**
     * 方法说明： 记录格式化错误日志。
     *
     * @param base 未使用的参数。
     * @param msg  格式化日志。
     * @param args 格式化参数。
     */
    public void error(String base, String msg, Object... args) {
        // base is ignored. Formatting runs only when the level is enabled, so disabled calls skip
        // String.format.
        if (isErrorEnabled()) android.util.Log.e(tag, String.format(msg, args));
    }

    /**
     * 方法说明： 记录警告日志。
     *
     * @param msg 日志。
     */
    public void warn(String msg) {
        if (isWarnEnabled()) android.util.Log.w(tag, msg);
    }

    /**
     * 方法说明： 记录格式化警告日志。
     *
     * @param base 未使用的参数。
     * @param msg  格式化日志。
     * @param args 格式化参数。
     */
    public void warn(String base, String msg, Object... args) {
        if (isWarnEnabled()) android.util.Log.w(tag, String.format(msg, args));
    }

    /**
     * 方法说明： 记录一般信息日志。
     *
     * @param msg 日志。
     */
    public void info(String msg) {
        if (isInfoEnabled()) android.util.Log.i(tag, msg);
    }

    /**
     * 方法说明： 记录格式化一般信息日志。
     *
     * @param base 未使用的参数。
     * @param msg  格式化日志。
     * @param args 格式化参数。
     */
    public void info(String base, String msg, Object... args) {
        if (isInfoEnabled()) android.util.Log.i(tag, String.format(msg, args));
    }

    /**
     * 方法说明： 记录调试日志。
     *
     * @param msg 日志。
     */
    public void debug(String msg) {
        if (isDebugEnabled()) android.util.Log.d(tag, msg);
    }

    /**
     * 方法说明： 记录格式化调试日志。
     *
     * @param base 未使用的参数。
     * @param msg  格式化日志。
     * @param args 格式化参数。
     */
    public void debug(String base, String msg, Object... args) {
        if (isDebugEnabled()) android.util.Log.d(tag, String.format(msg, args));
    }

    /**
     * 方法说明： 记录详细日志。
     *
     * @param msg 日志。
     */
    public void verbose(String msg) {
        if (isVerboseEnabled()) android.util.Log.v(tag, msg);
    }

    /**
     * 方法说明： 记录格式化详细日志。
     *
     * @param base 未使用的参数。
     * @param msg  格式化日志。
     * @param args 格式化参数。
     */
    public void verbose(String base, String msg, Object... args) {
        if (isVerboseEnabled()) android.util.Log.v(tag, String.format(msg, args));
    }
}
