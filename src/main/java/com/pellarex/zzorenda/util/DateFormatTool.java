/*
 * Static helpers convert between date text and Date values with SimpleDateFormat patterns passed
 * per call, shift dates with Calendar, and build week labels for the current week. Each call
 * creates its own formatter, so no formatter state is shared. Several methods chain on one
 * another: getDateTime and getCurrentDate format with getDateToString, and getWeek parses with
 * getStringToDate and then takes the weekday from getDayOfWeek.
 */
package com.pellarex.zzorenda.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatTool {

    /**
     * String to date
     *
     * @param date
     * @param sFormate
     * @return if no match, return null; else the parsed date
     */
    public static Date getStringToDate(String date, String sFormate) {
        // Text that does not match the pattern makes parse throw ParseException, which is
        // swallowed, so the result stays null.
        Date Date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(sFormate);
            Date = dateFormat.parse(date);
        } catch (ParseException pe) {
        }
        return Date;
    }

    /**
     * Date to String
     *
     * @param date
     * @param sFormate
     * @return
     */
    public static String getDateToString(Date date, String sFormate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(sFormate);
        // A null date yields an empty string instead of an exception.
        return date == null ? "" : dateFormat.format(date);
    }

    /**
     * acquire Date by seconds
     *
     * @param stime
     * @return
     */
    public static String getDateByMillis(String stime, String sFormate) {
        String date = null;
        try {
            // Appending three zeros turns seconds into milliseconds, e.g. "1700000000" becomes
            // 1700000000000; non-numeric input throws and leaves the result null.
            Long time = Long.parseLong(stime + "000");
            SimpleDateFormat dateFormat = new SimpleDateFormat(sFormate);
            date = dateFormat.format(new Date(time));
        } catch (java.lang.Exception ex) {

        }
        return date;
    }

    /**
     * acquire Date by long
     *
     * @param timeMillis
     * @return
     */
    public static Date getDateByMillis(long timeMillis, String sFormate) {
        Date date = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(sFormate);
            // Formatting and then parsing back drops every field the pattern omits, e.g.
            // "yyyy-MM-dd" returns midnight of that day.
            date = dateFormat.parse(dateFormat.format(new Date(timeMillis)));
        } catch (java.lang.Exception ex) {

        }
        return date;
    }


    /**
     * Date Computing
     *
     * @param date
     * @param datetype
     * @param offset
     * @return
     */
    public static Date optDate(Date date, int datetype, int offset) {
        Date resDate = null;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // datetype must be a Calendar field constant; add rolls into larger fields and clamps the
        // day, e.g. Jan 31 plus one MONTH gives the last day of February.
        calendar.add(datetype, offset);
        resDate = calendar.getTime();

        return resDate;
    }

    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so this returns 0 for Sunday through 6
        // for Saturday.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }

    public static String getCurrentDate() {
        Date d = new Date();
        String[] ymd = getDateToString(d, "yyyy-MM-dd").split("-");
        String date = ymd[0] + "年" + ymd[1] + "月" + ymd[2] + "日";

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int day = cal.get(Calendar.DATE);//获取日
        int month = cal.get(Calendar.MONTH) + 1;//获取月份，0表示1月份
        int year = cal.get(Calendar.YEAR);//获取年份

        String week = CustomUtil.getChineseWeek(year, month, day);

        return date + " " + week;
    }

    public static String getDate(String sDate) {
        String date = sDate.split(" ")[0];
        return date;
    }

    public static String getDateTime(Date date) {
        // The time is the part after the space; a null date formats to "" with no second part, so
        // the date must be non-null.
        String time = DateFormatTool.getDateToString(date, "yyyy-MM-dd HH:mm:ss").split(" ")[1];
        return time;
    }

    public static String getWeek(String date) {
        // The text must parse as yyyy-MM-dd, because a null date would reach Calendar.setTime.
        Date d = getStringToDate(date, "yyyy-MM-dd");
        String week = CustomUtil.getWeek(getDayOfWeek(d), 0);

        return week;
    }

    @SuppressWarnings("deprecation")
    public static String getNowWeekBegin() {

        Date dt = new Date();

        int this_day = dt.getDay();

        // getDay is 0 for Sunday, so Wednesday (3) steps back 2 days to Monday; Sunday is
        // special-cased to step back 6.
        int step_s2 = -this_day + 1;
        if (this_day == 0) {
            //如果当天是星期日
            step_s2 = -6;
        }

        int step_m2 = 7 - this_day;

        long thisTime = System.currentTimeMillis();

        // Offsets are whole days added to the current instant, so the result keeps the current
        // time of day.
        Date monday = new Date(step_s2 * 24L * 3600L * 1000L + thisTime);
        Date sunday = new Date(step_m2 * 24L * 3600L * 1000L + thisTime);

        return getDateToString(monday, "yyyy-MM-dd HH:mm:ss:SSSS");
    }

    @SuppressWarnings("deprecation")
    public static String getNowWeekEnd() {

        Date dt = new Date();

        int this_day = dt.getDay();

        int step_s2 = -this_day + 1;
        if (this_day == 0) {
            //如果当天是星期日
            step_s2 = -6;
        }

        // Sunday already ends the week, so it steps 0 days; Wednesday (3) steps forward 4.
        int step_m2 = this_day == 0 ? 0 : 7 - this_day;

        long thisTime = System.currentTimeMillis();

        Date monday = new Date(step_s2 * 24L * 3600L * 1000L + thisTime);
        Date sunday = new Date(step_m2 * 24L * 3600L * 1000L + thisTime);

        return getDateToString(sunday, "yyyy-MM-dd HH:mm:ss:SSSS");
    }

    public static String getNextMonth(String sFormate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(sFormate);

        Calendar lastDate = Calendar.getInstance();
        // Uses the current instant, so the time of day is kept and the day may be clamped to the
        // next month's length.
        lastDate.add(Calendar.MONTH, 1);// 设置为下一个月

        return dateFormat.format(lastDate.getTime());
    }
}
