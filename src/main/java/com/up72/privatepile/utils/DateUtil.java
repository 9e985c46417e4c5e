/*
 * Converts between timestamps, date strings and hour-minute values, and compares "HH:mm" times and
 * calendar days. Each method builds its own SimpleDateFormat or Calendar and keeps no state, so
 * the methods are independent of each other and of call order. Most of them catch parse errors and
 * return a fallback: an empty string, the input unchanged, null, 0 or false.
 */
package com.up72.privatepile.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String Y_M_D_H_M = "yyyy-MM-dd HH:mm";

    /**
     * 将时间戳按格式转换为字符串，时间戳会被补齐或截断为13位毫秒值
     */
    public static String msToString(long ms, String format) {
        // Treats ms as a 13-digit millisecond value: a 10-digit seconds value gets three zeros
        // appended, and a 16-digit value keeps only its first 13 digits.
        try {
            int p = 13;

            String t = String.valueOf(ms);
            int k = p - t.length();
            if (k > 0) {
                for (int i = 0; i < k; i++) {
                    t += "0";
                }
                ms = Long.valueOf(t);
            } else if (k < 0) {
                ms = Long.valueOf(t.substring(0, p));
            }
            // A null, blank or "null" (case-insensitive) format falls back to full date and time
            // with seconds.
            if (format == null || format.trim().equals("") || format.trim().toUpperCase().equals("NULL")) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
            Date date = new Date(ms);
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while adjusting, formatting or parsing yields an empty string.
        return "";
    }

    /**
     * 转换时分格式
     */
    public static String hmFormat(String nowString, String pattern) {
        // Puts today's "yyyy-MM-dd" date in front of the time before parsing, so pattern must
        // start with that date part; for example, "yyyy-MM-dd HH:mm" turns "9:5" into today's date
        // plus "09:05".
        if (TextUtils.isEmpty(nowString)) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = new Date(System.currentTimeMillis());
            final String todayStr = sdf.format(date);

            SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            final String nowTime = todayStr + " " + nowString;
            final Date parse = formatter.parse(nowTime);
            if (parse != null) {
                String formatStr = formatter.format(parse);
                return formatStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If parsing fails, the input string comes back unchanged.
        return nowString;

    }

    /**
     * Parses only hour and minute, so the Date falls on the epoch day in the default time zone; it
     * returns null for text that does not parse.
     */
    public static Date strToDate(String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Date date = formatter.parse(time);
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取小时
     */
    public static int getHour(Date date) {
        // Any exception, such as a null date, yields 0, which cannot be told apart from midnight.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            return hour;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取分钟
     */
    public static int getMinute(Date date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int min = calendar.get(Calendar.MINUTE);
            return min;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取相对当前时间偏移若干天的时间（精确到分钟）
     */
    public static Date getOldDate(int day) {
        // Moves the current time by day days; the lenient Calendar carries past month ends, and
        // the format-then-parse round trip drops seconds and milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat(Y_M_D_H_M);
        Date currentTime = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentTime);
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + day);
        Date temp = null;
        try {
            temp = formatter.parse(formatter.format(ca.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 判断给定时分是否不早于当前时分
     */
    public static boolean IsToday(String dateStr) {
        // Returns true when dateStr ("HH:mm") is the current minute or later today: at 14:30,
        // "14:30" and "15:00" give true and "14:29" gives false.
        try {
            final Date now = new Date(System.currentTimeMillis());
            Calendar pre = Calendar.getInstance();
            pre.setTime(now);

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Date date = mSimpleDateFormat.parse(dateStr);
            cal.setTime(date);

            // 比较时分
            int preHour = pre.get(Calendar.HOUR_OF_DAY);
            int calHour = cal.get(Calendar.HOUR_OF_DAY);
            int preMin = pre.get(Calendar.MINUTE);
            int calMin = cal.get(Calendar.MINUTE);
            if (preHour == calHour) {
                return preMin <= calMin;
            } else {
                return preHour < calHour;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 比较时分大小
     */
    public static boolean isSameDay(String startTime, String endTime) {
        // Despite its name, this checks whether startTime is at or before endTime by hour and
        // minute: "08:00" and "07:59" give false, and equal times give true.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);

            Date startDate;

            Calendar startCal = Calendar.getInstance();
            // An empty side stays at 00:00, so an empty startTime is never later than endTime.
            int startHour = 0, startMinute = 0;
            if (!TextUtils.isEmpty(startTime) && (startDate = formatter.parse(startTime)) != null) {
                startCal.setTime(startDate);
                startHour = startCal.get(Calendar.HOUR_OF_DAY);
                startMinute = startCal.get(Calendar.MINUTE);
            }

            Calendar endCal = Calendar.getInstance();
            int endHour = 0, endMinute = 0;
            if (!TextUtils.isEmpty(endTime) && (startDate = formatter.parse(endTime)) != null) {
                endCal.setTime(startDate);
                endHour = endCal.get(Calendar.HOUR_OF_DAY);
                endMinute = endCal.get(Calendar.MINUTE);
            }

            // 比较时分
            if (startHour == endHour) {
                return startMinute <= endMinute;
            } else {
                return startHour < endHour;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断时间戳是否在同一天
     */
    public static boolean isSameDay(long day1, long day2) {
        // Compares the year and the day of the year in the default time zone, so two timestamps
        // hours apart match only if they fall on the same local calendar day.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(day1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(day2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
