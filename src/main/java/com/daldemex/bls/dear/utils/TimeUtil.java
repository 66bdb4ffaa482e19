package com.daldemex.bls.dear.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 * <p>
 * Weeks start on Monday. Week 1 of a year is the week of its first Monday, so the days before that
 * Monday belong to the last week (52 or 53) of the previous year; the week numbers from getWeekNum
 * and the week dates from the *WeekNo methods use this same rule. Dates returned as String use
 * "yyyy-MM-dd" and generated dates are at 00:00 local time.
 */
public class TimeUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 日期转时间戳
     *
     * @param dateStr 日期，如 "2020-5-3" 或 "2020-05-03"
     * @return 秒级时间戳，如 "1588435200"（东八区）
     */
    public static String Date2TimeStamp(String dateStr) throws ParseException {
        // Parsed as 00:00 in the device's time zone, and the division drops the milliseconds:
        // 1588435200000 gives "1588435200". Text that cannot be parsed throws ParseException.
        return String.valueOf(stringToDate(dateStr, DATE_FORMAT).getTime() / 1000);
    }

    /**
     * 时间戳转日期
     *
     * @param millis 毫秒级时间戳
     * @param format 格式，为空时用 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date(String millis, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // millis must be a decimal long; any other text, or null, throws NumberFormatException.
        return getDateStr(new Date(Long.parseLong(millis)), format);
    }

    /**
     * 根据生日计算周岁，生日还没到的年份不算
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance(Locale.CHINA);
        Calendar birth = Calendar.getInstance(Locale.CHINA);
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Born 2000-05-10: on 2020-05-09 the age is 19, and on 2020-05-10 it is 20. A 29 February
        // birthday counts only from 1 March in other years.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static String getDateStr(Date date, String format) {
        // A new formatter is made for each call, so callers never share a SimpleDateFormat, which
        // is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String dateStr, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
    }

    /**
     * 日期所在的周数（见类说明），如 2021-01-01 为 2020 年的第 52 周（2020-12-28 起），2021-01-04 为第 1 周
     */
    public static int getWeekNum(Date date) {
        Calendar calendar = newCalendar();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Seven days means week 1 is the first week lying wholly in the year, i.e. the one that
        // starts on the first Monday.
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 某年第 weekNo 周的周一
     */
    public static Calendar getStartDayCalendarOfWeekNo(int year, int weekNo) {
        Calendar calendar = newCalendar();
        // The time stays at 00:00 from newCalendar; only the date changes.
        calendar.set(year, Calendar.JANUARY, 1);
        // Forward to the first Monday of the year, which starts week 1.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, 1);
        }
        // Out-of-range week numbers move by whole weeks into the next or previous year, e.g.
        // (2021, 0) gives 2020-12-28.
        calendar.add(Calendar.DATE, (weekNo - 1) * 7);
        return calendar;
    }

    /**
     * 某年第 weekNo 周的周日
     */
    public static Calendar getEndDayCalendarOfWeekNo(int year, int weekNo) {
        Calendar calendar = getStartDayCalendarOfWeekNo(year, weekNo);
        // For example, (2021, 1) ends on 2021-01-10.
        calendar.add(Calendar.DATE, 6);
        return calendar;
    }

    /**
     * 某年第 weekNo 周的周一，如 (2021, 1) 为 "2021-01-04"
     */
    public static String getStartDayOfWeekNo(int year, int weekNo) {
        return getDateStr(getStartDayCalendarOfWeekNo(year, weekNo).getTime(), DATE_FORMAT);
    }

    /**
     * @param month 1-12
     */
    public static Calendar getFirstDayCalendarOfMonth(int year, int month) {
        Calendar calendar = newCalendar();
        // month is 1-based here but 0-based in Calendar; a lenient Calendar turns 13 into January
        // of the next year.
        calendar.set(year, month - 1, 1);
        return calendar;
    }

    /**
     * @param month 1-12
     */
    public static Calendar getEndDayCalendarOfMonth(int year, int month) {
        Calendar calendar = getFirstDayCalendarOfMonth(year, month);
        // For example, (2021, 2) gives day 28.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * 某月最后一天，如 (2020, 2) 为 "2020-02-29"
     *
     * @param month 1-12
     */
    public static String getLastDayOfMonth(int year, int month) {
        return getDateStr(getEndDayCalendarOfMonth(year, month).getTime(), DATE_FORMAT);
    }

    /**
     * start 到 end（含）之间的每一天，从早到晚
     */
    public static List<Date> getAllDays(Date start, Date end) {
        Calendar calendar = startOfDay(start);
        return collect(calendar, end, Calendar.DATE);
    }

    /**
     * start 到 end（含）之间每一周的周一，从 start 所在周开始
     */
    public static List<Date> getAllWeekDays(Date start, Date end) {
        Calendar calendar = startOfDay(start);
        // Goes back at most six days, to the Monday of start's week.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }
        // Adding one WEEK_OF_YEAR moves seven days, so every date is a Monday.
        return collect(calendar, end, Calendar.WEEK_OF_YEAR);
    }

    /**
     * start 到 end（含）之间每个月的 1 号，从 start 所在月开始
     */
    public static List<Date> getAllMonthDays(Date start, Date end) {
        Calendar calendar = startOfDay(start);
        // Setting day 1 before stepping avoids end-of-month clamping: from 31 January, adding
        // months would give 29 February and then 29 March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return collect(calendar, end, Calendar.MONTH);
    }

    /**
     * start 到 end（含）之间每一年的 1 月 1 日，从 start 所在年开始
     */
    public static List<Date> getAllYearDays(Date start, Date end) {
        Calendar calendar = startOfDay(start);
        // Setting 1 January avoids clamping: from 29 February, adding a year would give 28
        // February.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return collect(calendar, end, Calendar.YEAR);
    }

    /**
     * Steps from the given calendar by one unit of field until past end; the first date is
     * always included.
     */
    private static List<Date> collect(Calendar calendar, Date end, int field) {
        List<Date> dates = new ArrayList<>();
        // With a do-while, start after end still returns one date; a date equal to end is kept.
        do {
            dates.add(calendar.getTime());
            calendar.add(field, 1);
        } while (!calendar.getTime().after(end));
        return dates;
    }

    /**
     * A calendar at 00:00:00.000 of the given date's day.
     */
    private static Calendar startOfDay(Date date) {
        // Uses the device's default time zone.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * A calendar at 00:00 of today; set() on the date fields keeps that time.
     */
    private static Calendar newCalendar() {
        return startOfDay(new Date());
    }
}
