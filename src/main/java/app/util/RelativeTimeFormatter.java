/*
 * Turns a millisecond timestamp into a short Chinese label relative to the current time, using a
 * finer form the closer the two moments are on the calendar. Both label methods format the stored
 * timestamp and the current time with the same pattern and cut year, month, day, hour and minute
 * out of the strings. They then walk one decision tree: different year, same month, or an earlier
 * month of the same year. getRelativeTime keeps the clock time in every label, while
 * getShortRelativeTime shows it only for the same day. All calendar fields come from formatDate,
 * which uses the default time zone and locale.
 */
package app.util;

import cn.jiguang.api.JCoreInterface;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class RelativeTimeFormatter {

    /**
     * Moment to describe, in milliseconds since the epoch; the constructor sets it and both label
     * methods read it.
     */
    public long timestamp;

    public RelativeTimeFormatter(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns HH:mm for today, 昨天 (yesterday) or 前天 (the day before) plus HH:mm, a weekday name
     * plus HH:mm within the same month, M-D HH:mm otherwise, or YYYY-M-D HH:mm when the year
     * differs. The comparison uses calendar day numbers, not elapsed hours, so 23:50 on one day
     * against 00:10 on the next gives 昨天.
     */
    public String getRelativeTime() {
        String creationTime, currentTime, relativeTime = "";
        long currenTime_milliseconds;
        long Timequantum_days, Timequantum_hours, Timequantum_minutes, Timequantum_seconds;
        String creationTime_year, currenTime_year;
        int creationTime_month, currenTime_month;
        int creationTime_day, currenTime_day;
        String creationTime_hour;
        String creationTime_minute;
        String currenTime_hour;
        String currenTime_minute;


        // The same Date object is used again later for the weekday lookup in the same-month
        // branch.
        Date date = new Date(timestamp);
        creationTime = this.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        // The fixed pattern puts the year at 0-4, month at 5-7, day at 8-10, hour at 11-13 and
        // minute at 14-16, which holds while the year has four digits. Month and day are parsed to
        // int and lose leading zeros (03 becomes 3), while hour and minute stay strings and keep
        // them (09 stays 09).
        creationTime_year = creationTime.substring(0, 4);
        creationTime_month = Integer.parseInt(creationTime.substring(5, 7));
        creationTime_day = Integer.parseInt(creationTime.substring(8, 10));
        creationTime_hour = creationTime.substring(11, 13);
        creationTime_minute = creationTime.substring(14, 16);

        // The current time comes from JCoreInterface.getReportTime(), which the code treats as
        // seconds and scales to milliseconds.
        currenTime_milliseconds = JCoreInterface.getReportTime() * 1000;
        currentTime = this.formatDate(new Date(currenTime_milliseconds), "yyyy-MM-dd HH:mm:ss");
        currenTime_year = currentTime.substring(0, 4);
        currenTime_month = Integer.parseInt(currentTime.substring(5, 7));
        currenTime_day = Integer.parseInt(currentTime.substring(8, 10));
        currenTime_hour = currentTime.substring(11, 13);
        currenTime_minute = currentTime.substring(14, 16);

        // Elapsed time is floored to whole units, so 90 minutes gives 0 days, 1 hour and 90
        // minutes; a timestamp in the future gives negative values.
        Timequantum_days = (currenTime_milliseconds - timestamp) / (1000 * 60 * 60 * 24);
        Timequantum_hours = (currenTime_milliseconds - timestamp) / (1000 * 60 * 60);
        Timequantum_minutes = (currenTime_milliseconds - timestamp) / (1000 * 60);
        Timequantum_seconds = (currenTime_milliseconds - timestamp) / (1000);

        //如果年份不一样
        if (!creationTime_year.equals(currenTime_year)) {
            // Years are compared as four-character strings, so any difference, earlier or later,
            // gives the full form with the year.
            relativeTime = creationTime_year + "-" + creationTime_month + "-" + creationTime_day + " " + creationTime_hour + ":" + creationTime_minute;
            return relativeTime;
        }
        //年份一样，月也一样
        if (creationTime_month == currenTime_month) {
            // Same year and month, so the day difference picks the label. A negative difference,
            // meaning a timestamp later in the current month, fails every test below and falls
            // through to the M-D form.
            if (creationTime_day == currenTime_day) {
                relativeTime = creationTime_hour + ":" + creationTime_minute;
            } else if ((currenTime_day - creationTime_day) == 1) {
                relativeTime = "昨天 " + creationTime_hour + ":" + creationTime_minute;
            } else if ((currenTime_day - creationTime_day) == 2) {
                relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;
            } else if ((currenTime_day - creationTime_day) > 2 && (currenTime_day - creationTime_day) < 8) {
                // Differences of 3 to 7 days show the weekday. getDay returns 0 for Sunday through
                // 6 for Saturday in the default time zone, so 0 reaches the final else and becomes
                // 周日; a Wednesday five days back gives 周三 HH:mm.
                int day = date.getDay();
                if (day == 1) {
                    relativeTime = "周一 " + creationTime_hour + ":" + creationTime_minute;
                } else if (day == 2) {
                    relativeTime = "周二 " + creationTime_hour + ":" + creationTime_minute;
                } else if (day == 3) {
                    relativeTime = "周三 " + creationTime_hour + ":" + creationTime_minute;
                } else if (day == 4) {
                    relativeTime = "周四 " + creationTime_hour + ":" + creationTime_minute;
                } else if (day == 5) {
                    relativeTime = "周五 " + creationTime_hour + ":" + creationTime_minute;
                } else if (day == 6) {
                    relativeTime = "周六 " + creationTime_hour + ":" + creationTime_minute;
                } else {
                    relativeTime = "周日 " + creationTime_hour + ":" + creationTime_minute;
                }
            } else {
                // Eight or more days back, or a later day of the month, shows month-day without
                // the year.
                relativeTime = creationTime_month + "-" + creationTime_day + " " + creationTime_hour + ":" + creationTime_minute;
            }
            return relativeTime;
        }
        //年份一样，月不一样
        switch (creationTime_month) {
            // The months differ within the same year, and the creation month's length decides
            // which last days count as yesterday or the day before when today is day 1 or 2. Only
            // day numbers are checked here, so day 31 with today on day 2 gives 前天.
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                // In 31-day months, day 30 to day 1 and day 31 to day 2 are two days apart, and
                // day 31 to day 1 is one day.
                if (currenTime_day == 1 && creationTime_day == 30) {
                    relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;

                } else if (currenTime_day == 1 && creationTime_day == 31) {
                    relativeTime = "昨天 " + creationTime_hour + ":" + creationTime_minute;

                } else if (currenTime_day == 2 && creationTime_day == 31) {
                    relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day + " " + creationTime_hour + ":" + creationTime_minute;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                // In 30-day months the same rule moves down one day: 29 to 1 gives 前天 and 30 to 1
                // gives 昨天.
                if (currenTime_day == 1 && creationTime_day == 29) {
                    relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;

                } else if (currenTime_day == 1 && creationTime_day == 30) {
                    relativeTime = "昨天 " + creationTime_hour + ":" + creationTime_minute;

                } else if (currenTime_day == 2 && creationTime_day == 30) {
                    relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day + " " + creationTime_hour + ":" + creationTime_minute;
                }
                break;
            case 2:
                // February has 28 days, or 29 in a leap year: its last day to day 1 is one day; the
                // day before it to day 1 and the last day to day 2 are two days.
                int febLast = new GregorianCalendar().isLeapYear(Integer.parseInt(creationTime_year)) ? 29 : 28;
                // The leap test uses the creation year, which equals the current year on this
                // path.
                if ((currenTime_day == 1 && creationTime_day == febLast - 1) || (currenTime_day == 2 && creationTime_day == febLast)) {
                    relativeTime = "前天 " + creationTime_hour + ":" + creationTime_minute;

                } else if (currenTime_day == 1 && creationTime_day == febLast) {
                    relativeTime = "昨天 " + creationTime_hour + ":" + creationTime_minute;

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day + " " + creationTime_hour + ":" + creationTime_minute;
                }
                break;
        }
        // Months 1 to 12 each have a case, so relativeTime is always set by the switch before it
        // is returned.
        return relativeTime;
    }

    /**
     * Follows the same decision tree as getRelativeTime but drops the clock time from every label
     * except the same-day HH:mm, and the different-year form is YYYY-M-D. Keep the branches of the
     * two methods in step when changing either.
     */
    public String getShortRelativeTime() {
        String creationTime, currentTime, relativeTime = "";
        long currenTime_milliseconds;
        long Timequantum_days, Timequantum_hours, Timequantum_minutes, Timequantum_seconds;
        String creationTime_year, currenTime_year;
        int creationTime_month, currenTime_month;
        int creationTime_day, currenTime_day;
        String creationTime_hour;
        String creationTime_minute;
        String currenTime_hour;
        String currenTime_minute;


        Date date = new Date(timestamp);
        creationTime = this.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        creationTime_year = creationTime.substring(0, 4);
        creationTime_month = Integer.parseInt(creationTime.substring(5, 7));
        creationTime_day = Integer.parseInt(creationTime.substring(8, 10));
        creationTime_hour = creationTime.substring(11, 13);
        creationTime_minute = creationTime.substring(14, 16);

        // The current time is read at call time, so two calls can give different labels for the
        // same timestamp.
        currenTime_milliseconds = JCoreInterface.getReportTime() * 1000;
        currentTime = this.formatDate(new Date(currenTime_milliseconds), "yyyy-MM-dd HH:mm:ss");
        currenTime_year = currentTime.substring(0, 4);
        currenTime_month = Integer.parseInt(currentTime.substring(5, 7));
        currenTime_day = Integer.parseInt(currentTime.substring(8, 10));
        currenTime_hour = currentTime.substring(11, 13);
        currenTime_minute = currentTime.substring(14, 16);

        Timequantum_days = (currenTime_milliseconds - timestamp) / (1000 * 60 * 60 * 24);
        Timequantum_hours = (currenTime_milliseconds - timestamp) / (1000 * 60 * 60);
        Timequantum_minutes = (currenTime_milliseconds - timestamp) / (1000 * 60);
        Timequantum_seconds = (currenTime_milliseconds - timestamp) / (1000);

        //如果年份不一样
        if (!creationTime_year.equals(currenTime_year)) {
            relativeTime = creationTime_year + "-" + creationTime_month + "-" + creationTime_day;
            return relativeTime;
        }
        //年份一样，月也一样
        if (creationTime_month == currenTime_month) {
            if (creationTime_day == currenTime_day) {
                relativeTime = creationTime_hour + ":" + creationTime_minute;
            } else if ((currenTime_day - creationTime_day) == 1) {
                relativeTime = "昨天";
            } else if ((currenTime_day - creationTime_day) == 2) {
                relativeTime = "前天";
            } else if ((currenTime_day - creationTime_day) > 2 && (currenTime_day - creationTime_day) < 8) {
                // Same weekday mapping as getRelativeTime, giving the name alone.
                int day = date.getDay();
                if (day == 1) {
                    relativeTime = "周一";
                } else if (day == 2) {
                    relativeTime = "周二";
                } else if (day == 3) {
                    relativeTime = "周三";
                } else if (day == 4) {
                    relativeTime = "周四";
                } else if (day == 5) {
                    relativeTime = "周五";
                } else if (day == 6) {
                    relativeTime = "周六";
                } else {
                    relativeTime = "周日";
                }
            } else {
                relativeTime = creationTime_month + "-" + creationTime_day;
            }
            return relativeTime;
        }
        //年份一样，月不一样
        switch (creationTime_month) {
            // Mirrors the cross-month rule of getRelativeTime: only the last one or two days of
            // the creation month, against today's day 1 or 2, give 昨天 or 前天.
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (currenTime_day == 1 && creationTime_day == 30) {
                    relativeTime = "前天";

                } else if (currenTime_day == 1 && creationTime_day == 31) {
                    relativeTime = "昨天";

                } else if (currenTime_day == 2 && creationTime_day == 31) {
                    relativeTime = "前天";

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (currenTime_day == 1 && creationTime_day == 29) {
                    relativeTime = "前天";

                } else if (currenTime_day == 1 && creationTime_day == 30) {
                    relativeTime = "昨天";

                } else if (currenTime_day == 2 && creationTime_day == 30) {
                    relativeTime = "前天";

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day;
                }
                break;
            case 2:
                int febLast = new GregorianCalendar().isLeapYear(Integer.parseInt(creationTime_year)) ? 29 : 28;
                if ((currenTime_day == 1 && creationTime_day == febLast - 1) || (currenTime_day == 2 && creationTime_day == febLast)) {
                    relativeTime = "前天";

                } else if (currenTime_day == 1 && creationTime_day == febLast) {
                    relativeTime = "昨天";

                } else {
                    relativeTime = creationTime_month + "-" + creationTime_day;
                }
                break;
        }
        return relativeTime;
    }

    /**
     * 日期格式化
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static String formatDate(Date date, String dateFormat) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // calls; that class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }


}
