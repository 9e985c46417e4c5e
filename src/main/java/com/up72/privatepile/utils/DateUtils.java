/*
 * Formats the current time and converts date-time strings: it parses "HH:mm" values, measures the
 * gap in minutes between two "yyyy-MM-dd HH:mm" strings, and shifts dates by whole days. Only
 * DEFAULT_FORMAT is shared between calls; the other methods build their own formatters.
 */
package com.up72.privatepile.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间操作类
 */
public class DateUtils {

    /**
     * One formatter instance shared by every caller of todayString, using the device locale.
     */
    public static final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    /**
     * 得到现在时间
     */
    public static String todayString() {
        Date date = new Date(System.currentTimeMillis());
        return DEFAULT_FORMAT.format(date);
    }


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
     * 获取时间差 (分钟)
     */
    public static int getGapMinutes(String startTime, String endTime) {

        // Each side is converted to epoch milliseconds; an empty side stays at 0 ms.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long startDate = 0;
        long endDate = 0;
        try {

            if (!TextUtils.isEmpty(startTime)) {

                Date parse = formatter.parse(startTime);
                startDate = parse.getTime();

            }
            if (!TextUtils.isEmpty(endTime)) {
                Date parse = formatter.parse(endTime);
                endDate = parse.getTime();
            }

        } catch (Exception e) {
            // A failure on startTime skips parsing endTime, so both stay 0 and the result is 0.
            e.printStackTrace();
        }

        // Integer division truncates toward zero: from 10:00 to 11:30 on the same day gives 90,
        // and reversed arguments give -90.
        return (int) ((endDate - startDate) / (1000 * 60));
    }

    /**
     * 获取相对今天偏移若干天的日期
     */
    public static String getOldDate(int past) {
        // Returns today shifted by past days as "yyyy-MM-dd"; a negative value goes back, and the
        // lenient Calendar carries across month and year ends.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(currentTime);
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + past);
        Date date = null;
        try {
            String dates = formatter.format(ca.getTime());
            date = formatter.parse(dates);


        } catch (ParseException e) {

            e.printStackTrace();
        }
        return formatter.format(date);
    }

    public static String getAssighDate(String time, int day) {

        // An empty or unparseable time gives an empty string; otherwise day days are added and the
        // same "yyyy-MM-dd HH:mm" format is returned.
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = formatter.parse(time);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
                calendar.add(Calendar.DATE, day);
                return formatter.format(calendar.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


}
