package com.cyrenex.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd");

    private TimeUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new AssertionError();
    }

    /**
     * long time to string
     */
    public static String getTime(long timeInMillis, SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * long time to string, format is {@link #DATE_FORMAT_DATE}
     */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DATE_FORMAT_DATE);
    }

    /**
     * get current time in milliseconds
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * get current time as string, format is {@link #DATE_FORMAT_DATE}
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * get current time as string in the given format
     */
    public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
        return getTime(getCurrentTimeInLong(), dateFormat);
    }

    /**
     * 格式化时间
     *
     * @param mss 毫秒数
     * @return xx days -xx hours xx minutes xx seconds
     */
    public static String formatDuring(long mss) {
        // Each unit is the remainder of the next larger one: 90061000 ms gives 1 day, 1 hour, 1
        // minute, 1 second.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " days -" + hours + " hours " + minutes
                + " minutes " + seconds + " seconds ";
    }
    /**
     * 格式化时间
     *
     * @param mss 毫秒数
     * @return xx 天xx 时xx分xx秒
     */
    public static String shouFormatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天" + hours + " 时" + minutes + "分" + seconds + "秒";
    }

    /**
     * 格式化时间
     *
     * @param mss 毫秒数
     * @return 天:时:分:秒
     */
    public static String shouFormatDuringIOne(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        // Fields are not zero-padded: 3661000 ms gives "0:1:1:1".
        return days + ":" + hours + ":" + minutes + ":" + seconds;
    }
    /**
     * a kind of format time
     *
     * @param mss the time in seconds, which need to format
     * @return just like "xx 分 xx 秒 "
     */
    public static String formatDateTime(long mss) {
        // Input is in seconds and hours are dropped: 3725 gives "2 分 05 秒 ".
        long minutes = (mss % 3600) / 60;
        long seconds = mss % 60;
        // Only seconds are padded to two digits; minutes are not.
        if (seconds < 10) {
            return minutes + " 分 0" + seconds + " 秒 ";
        }
        return minutes + " 分 " + seconds + " 秒 ";
    }

    /*
    * 分钟数：毫秒数中不足一小时部分对应的分钟数
    * */
    public static long formatDuringMinutes(long mss) {
        // 5400000 ms (1.5 hours) gives 30.
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return minutes;
    }

    /**
     * 传入参数为秒数，把它变成友好的文字
     *
     * @param second 秒
     * @return 32秒，7分钟，3小时20分钟
     */
    public static String getFriendlyTime(int second) {
        // Strictly greater, so exactly 3600 falls through to "60分钟"; 3720 gives "1小时2分钟".
        if (second > 3600) {
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        } else if (second >= 60) {
            // Leftover seconds are dropped: 125 gives "2分钟".
            return second / 60 + "分钟";
        } else {
            return second + "秒";
        }
    }
}
