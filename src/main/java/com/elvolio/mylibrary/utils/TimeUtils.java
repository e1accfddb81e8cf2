/*
 * Formats second counts as minute-second text or zero-padded mm:ss, and computes local day starts
 * and same-day checks in the default time zone.
 */
package com.elvolio.mylibrary.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class TimeUtils {


    /**
     * 格式化时常
     *
     * @param duration 单位秒
     * @return 根据时长返回格式化后字符串
     */
    public static String formatSeconds(int duration) {
        // 60 stays in seconds ("60秒") while 61 becomes "1分1秒"; seconds are not padded, so 65 gives
        // "1分5秒".
        if (duration <= 60) {
            return duration + "秒";
        }
        return duration / 60 + "分" + duration % 60 + "秒";
    }

    /**
     * 格式化分和秒，本方法保证了一定是两位，例如 “07:05”，如果小于10的话，保证补零
     * @param duration 单位秒
     * @return 两位的分和两位的秒，中间用:隔开
     */
    public static String formatMinutesSeconds(int duration) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        int min = duration / 60;
        int sec = duration % 60;
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * 获取 timestamp 毫秒数对应时间（毫秒数精确到00:00:00）
     *
     * @param timestamp 毫秒数
     * @return 当前时间戳所在天正常的毫秒偏移数
     */
    public static long getDayStartMillis(long timestamp) {
        // Adds the raw zone offset to find the time elapsed in the local day, then subtracts it;
        // in UTC+8, 57,600,000 plus 28,800,000 is exactly one day, so the remainder is 0 and the
        // input is already a day start. The raw offset ignores daylight saving.
        return timestamp - (timestamp + TimeZone.getDefault().getRawOffset()) % (1000 * 60 * 60 * 24);
    }

    /**
     * 判断是否是同一天
     *
     * @param timestamp1 时间戳1
     * @param timestamp2 时间戳2
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        long t1 = timestamp1;
        long t2 = timestamp2;
        // A 10-digit value is taken as seconds and scaled to milliseconds; any other length is
        // used as milliseconds.
        if (String.valueOf(t1).length() == 10) {
            t1 *= 1000;
        }
        if (String.valueOf(t2).length() == 10) {
            t2 *= 1000;
        }
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(t1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(t2);
        // Era, year and day of year are read in the default zone, so two instants match only when
        // they fall on the same local date.
        return calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA)
                &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

}
