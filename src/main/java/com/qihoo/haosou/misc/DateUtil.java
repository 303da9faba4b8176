/*
 * Compares Date values by calendar day, using the day-of-month, month and year getters in the
 * default time zone.
 */
package com.qihoo.haosou.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Moves the date forward one day and tests whether that lands on today. For example, a time
	 * late on the day before today moves to a time today and matches.
	 */
	public static boolean isYesterday(Date date){
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, 1);
		Date nextDay = calendar.getTime();
		Date now = new Date();
		return DateUtil.isSameDay(now, nextDay);
	}
    public static boolean isToday(Date date){
        return isSameDay(date, new Date());
    }
    /**
     * Time of day is ignored, so any two moments on the same calendar day compare equal.
     */
    public static boolean isSameDay(Date date1, Date date2){
        return date1.getDate() == date2.getDate() && isSameMonth(date1, date2) && isSameYear(date1, date2);
    }
    public static boolean isSameMonth(Date date1, Date date2){
        return date1.getMonth() == date2.getMonth();
    }
    public static boolean isSameYear(Date date1, Date date2){
        return date1.getYear() == date2.getYear();
    }
}
