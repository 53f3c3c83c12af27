/*
 * Formats and parses dates, either with the shared patterns held in TimeFormat or with a pattern
 * string from the caller. Each shared formatter is locked while in use, while a string pattern
 * gets a fresh SimpleDateFormat on every call. Null or empty input gives null, and so does any
 * formatting or parsing exception, which is logged to the DzCommon logger.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DzTime {

    public static final Logger LOG = Logger.get("DzCommon");

    /**
     * @return 返回当前时间的秒级格式化字符串。
     */
    public static String now() {
        return format(new Date());
    }

    /**
     * @return 返回当前时间的格式化字符串。
     */
    public static String now(TimeFormat fmt) {
        return format(new Date(), fmt);
    }

    /**
     * @return 返回当前时间的格式化字符串。
     */
    public static String now(String fmt) {
        return format(new Date(), fmt);
    }

    /**
     * @return 返回 Java 时间的秒级格式化字符串。
     */
    public static String format(Date d) {
        return format(d, TimeFormat.Second);
    }

    /**
     * @return 返回 Java 时间的格式化字符串。
     */
    public static String format(Date d, TimeFormat format) {
        if (d == null) {
            return null;
        }
        try {
            // SimpleDateFormat keeps mutable state, so the shared instance is locked for the
            // duration of the call.
            synchronized (format.formatter) {
                return format.formatter.format(d);
            }
        } catch (Exception e) {
            LOG.error("", "DzTime.getShownTime(%s, %s) failed for %s", d, format.toString(), e.toString());
        }
        return null;
    }

    /**
     * @return 返回 Java 时间的格式化字符串。
     */
    public static String format(Date d, String fmt) {
        if (d == null) {
            return null;
        }
        try {
            // A new formatter per call needs no lock. An invalid pattern throws here and is logged
            // like any other failure.
            return new SimpleDateFormat(fmt).format(d);
        } catch (Exception e) {
            LOG.error("", "DzTime.getShownTime(%s, %s) failed for %s", d, fmt, e.toString());
        }
        return null;
    }

    /**
     * 把字符串按指定格式解析成 Java 时间。
     *
     * @param dateStr 日期的字符串表示。
     * @param fmt     字符串的格式。
     * @return 返回解析得到的时间，失败时为 null。
     */
    public static Date parse(String dateStr, TimeFormat fmt) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            synchronized (fmt.formatter) {
                // Parsing starts at the beginning of the string and need not consume all of it.
                return fmt.formatter.parse(dateStr);
            }
        } catch (Exception e) {
            LOG.error("", "DzTime.valueOf(%s, %s) failed for %s", dateStr, fmt.toString(), e.toString());
        }
        return null;
    }

    /**
     * @param dateStr 日期的秒级字符串表示。
     * @return 把秒级字符串构造成 Java 时间。
     */
    public static Date parse(String dateStr) {
        return parse(dateStr, TimeFormat.Second);
    }

    /**
     * Each constant owns one formatter, built once with the default locale and time zone and
     * shared by every caller.
     */
    public enum TimeFormat {
        Year("yyyy"),
        Month("yyyy-MM"),
        Day("yyyy-MM-dd"),
        Minute("yyyy-MM-dd HH:mm"),
        Second("yyyy-MM-dd HH:mm:ss"),
        MilliSecond("yyyy-MM-dd HH:mm:ss.SSS"),;

        public final SimpleDateFormat formatter;

        @Override
        public String toString() {
            // Returns the pattern, which is what the log messages show.
            return formatter.toPattern();
        }

        TimeFormat(String format) {
            formatter = new SimpleDateFormat(format);
        }
    }

}
