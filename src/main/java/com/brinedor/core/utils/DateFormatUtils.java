/*
 * Reads the current time and formats it, or a given Date or LocalDateTime, with either a caller's
 * pattern or a numeric type code mapped to shared DateTimeFormatter constants. Date arguments are
 * converted to LocalDateTime in the JVM's default time zone before formatting. The overloads
 * without a time argument format LocalDateTime.now().
 */
package com.brinedor.core.utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 日期处理工具类
 */
public class DateFormatUtils {
    //yyyy, yyyyMM
    public static final DateTimeFormatter DTF_TYPE11 = DateTimeFormatter.ofPattern("yyyy");
    /**
     * Constant names carry a precision digit (1 for year up to 7 for milliseconds) and a separator
     * digit: 1 for dashes, 2 for slashes, 0 for none. DateTimeFormatter is immutable, so these can
     * be shared across threads.
     */
    public static final DateTimeFormatter DTF_TYPE21 = DateTimeFormatter.ofPattern("yyyy-MM");
    public static final DateTimeFormatter DTF_TYPE22 = DateTimeFormatter.ofPattern("yyyy/MM");
    public static final DateTimeFormatter DTF_TYPE20 = DateTimeFormatter.ofPattern("yyyyMM");
    //yyyyMMdd
    public static final DateTimeFormatter DTF_TYPE31 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DTF_TYPE32 = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    public static final DateTimeFormatter DTF_TYPE30 = DateTimeFormatter.ofPattern("yyyyMMdd");
    //yyyyMMddHH
    public static final DateTimeFormatter DTF_TYPE41 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
    public static final DateTimeFormatter DTF_TYPE42 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH");
    public static final DateTimeFormatter DTF_TYPE40 = DateTimeFormatter.ofPattern("yyyyMMddHH");
    //yyyyMMddHHmm
    public static final DateTimeFormatter DTF_TYPE51 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    public static final DateTimeFormatter DTF_TYPE52 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    public static final DateTimeFormatter DTF_TYPE50 = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    //yyyyMMddHHmmss
    public static final DateTimeFormatter DTF_TYPE61 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter DTF_TYPE62 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    public static final DateTimeFormatter DTF_TYPE60 = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    //yyyyMMddHHmmssSSS
    public static final DateTimeFormatter DTF_TYPE71 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    public static final DateTimeFormatter DTF_TYPE72 = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss.SSS");
    public static final DateTimeFormatter DTF_TYPE70 = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    /**
     * 获取时间戳
     */
    public static Long time() {
        // Milliseconds since the Unix epoch, independent of time zone.
        return System.currentTimeMillis();
    }


    /********************* 获取年月日时分秒 *********************/

    /**
     * 获取年
     */
    public static Integer year() {
        // Each of these getters reads the clock on its own, so year(), month() and day() called in
        // turn can straddle midnight and disagree; take one LocalDateTime when the fields must
        // match.
        return LocalDateTime.now().getYear();
    }

    /**
     * 获取月
     */
    public static Integer month() {
        // getValue() gives 1 for January through 12 for December.
        return LocalDateTime.now().getMonth().getValue();
    }

    /**
     * 获取日
     */
    public static Integer day() {
        return LocalDateTime.now().getDayOfMonth();
    }

    /**
     * 获取小时
     */
    public static Integer hour() {
        return LocalDateTime.now().getHour();
    }

    /**
     * 获取分钟
     */
    public static Integer minute() {
        return LocalDateTime.now().getMinute();
    }

    /**
     * 获取秒
     */
    public static Integer second() {
        return LocalDateTime.now().getSecond();
    }

    /**
     * 自定义类型时间格式化
     */
    public static String format(String format) {
        return format(format, LocalDateTime.now());
    }

    /**
     * 自定义类型时间格式化
     */
    public static String format(String format, Date date) {
        // date must not be null; its instant is shifted into the system default zone, so the same
        // Date prints differently on hosts in other zones.
        LocalDateTime ldt = Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        // The pattern is compiled on every call, and an invalid one raises
        // IllegalArgumentException.
        return DateTimeFormatter.ofPattern(format).format(ldt);
    }

    /**
     * 自定义类型时间格式化
     */
    public static String format(String format, LocalDateTime ldt) {
        return DateTimeFormatter.ofPattern(format).format(ldt);
    }

    /**
     * 指定类型时间格式化
     */
    public static String format(int type) {
        // Uses local wall-clock time, and the output carries no zone.
        return format(type, LocalDateTime.now());
    }

    /**
     * 指定类型时间格式化
     */
    public static String format(int type, Date date) {
        // Same zone conversion as the pattern overload, then the code lookup below.
        LocalDateTime ldt = Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
        return format(type, ldt);
    }

    /**
     * 指定类型时间格式化
     */
    public static String format(int type, LocalDateTime ldt) {
        String ds;
        // Codes share the constants' precision digit, but their second digit is 1 for dashes, 2
        // for slashes and 3 for no separators, so 43 selects DTF_TYPE40 with the pattern
        // yyyyMMddHH.
        switch (type) {
            case 11:
                ds = DTF_TYPE11.format(ldt);
                break;
            case 21:
                ds = DTF_TYPE21.format(ldt);
                break;
            case 22:
                ds = DTF_TYPE22.format(ldt);
                break;
            // Code 23, not 20, reaches the separator-free yyyyMM formatter; 20 falls through to
            // the default.
            case 23:
                ds = DTF_TYPE20.format(ldt);
                break;
            case 31:
                ds = DTF_TYPE31.format(ldt);
                break;
            case 32:
                ds = DTF_TYPE32.format(ldt);
                break;
            case 33:
                ds = DTF_TYPE30.format(ldt);
                break;
            case 41:
                ds = DTF_TYPE41.format(ldt);
                break;
            case 42:
                ds = DTF_TYPE42.format(ldt);
                break;
            case 43:
                ds = DTF_TYPE40.format(ldt);
                break;
            case 51:
                ds = DTF_TYPE51.format(ldt);
                break;
            case 52:
                ds = DTF_TYPE52.format(ldt);
                break;
            case 53:
                ds = DTF_TYPE50.format(ldt);
                break;
            case 61:
                ds = DTF_TYPE61.format(ldt);
                break;
            case 62:
                ds = DTF_TYPE62.format(ldt);
                break;
            case 63:
                ds = DTF_TYPE60.format(ldt);
                break;
            case 71:
                ds = DTF_TYPE71.format(ldt);
                break;
            case 72:
                ds = DTF_TYPE72.format(ldt);
                break;
            case 73:
                ds = DTF_TYPE70.format(ldt);
                break;
            // Any unlisted code, including 0 and the constant suffixes that end in 0, yields the
            // yyyy-MM-dd HH:mm:ss layout of DTF_TYPE61.
            default:
                ds = DTF_TYPE61.format(ldt);
                break;
        }
        return ds;
    }
}
