/*
 * Maps zero-based indexes to two-digit month, day and hour strings and offsets the current year.
 * The two hour arrays hold 24 entries, "01" through "24", with the public one adding the 时 suffix.
 */
package com.pellarex.zzorenda.util;

import java.util.Calendar;

public class DateUtil {

    public static String[] timeArray = new String[]{"01时", "02时", "03时", "04时", "05时", "06时", "07时",
            "08时", "09时", "10时", "11时", "12时", "13时", "14时", "15时", "16时", "17时", "18时",
            "19时", "20时", "21时", "22时", "23时", "24时"};

    private static String[] timeArray2 = new String[]{"01", "02", "03", "04", "05", "06", "07",
            "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
            "19", "20", "21", "22", "23", "24"};

    public static String getYearByOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        year = year + offset;
        return String.valueOf(year);
    }

    public static String getMonthByIndex(int index) {
        // Index is zero-based: 0 gives "01", 11 gives "12"; single digits get a leading zero.
        String month = String.valueOf(index + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        return month;
    }


    public static String getDateByIndex(int index) {
        String date = String.valueOf(index + 1);
        if (date.length() == 1) {
            date = "0" + date;
        }
        return date;
    }

    public static String getTimeByIndex(int index) {
        // Index 0 gives "01"; only 0 to 23 are valid, anything else throws
        // ArrayIndexOutOfBoundsException.
        return timeArray2[index];
    }
}
