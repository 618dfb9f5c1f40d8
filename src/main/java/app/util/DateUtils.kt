/*
 * Formats and parses dates with SimpleDateFormat patterns, and computes day, week, month, quarter
 * and year boundaries in the default time zone from Calendar objects built fresh on each call. The
 * boundary properties build on one another: the week and month properties read currentYear,
 * currentMonth, weekStart or lastWeekStart, and then pass the date to toStartOfDayTimestamp or
 * toEndOfDayTimestamp to set the time of day. The boundary properties read the clock again on each
 * access, so two reads taken around midnight can disagree. No state is kept between calls, and
 * every formatter is created per call.
 */
package app.util

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * 时间日期操作类
 */
object DateUtils {
    // DateUtils.instance names this object
    val instance get() = this

    // 日期按照 `yyyy-MM-dd` 格式化
    fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)

    // 格式化为时间的格式 `yyyy-MM-dd HH:mm:ss`
    fun formatDateTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)

    // 日期按照 `yyyy-MM-dd HH:mm` 格式化
    fun formatDateMinute(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)

    /**
     * 根据当前时间和格式得到格式时间
     *
     * format 格式  默认是"yyyyMMddHHmmss"
     */
    fun formatCurrentTime(format: String = ""): String =
        (if (format.isEmpty()) SimpleDateFormat("yyyyMMddHHmmss") else SimpleDateFormat(format))
            .format(Date())

    // 格式化为年月的格式 `yyyy 年MM 月`
    fun formatYearMonth(date: Date): String = SimpleDateFormat("yyyy 年MM 月").format(date)

    // 获取 2 个日期之间日期差距天数
    fun getDiffDays(begin: Date?, end: Date?): Int {
        // Both arguments are required. A null on either side throws IllegalArgumentException
        // rather than returning 0.
        if (begin == null || end == null) {
            throw IllegalArgumentException("getDiffDays param is null!")
        }
        val diff: Long = end!!.time - begin.time
        // The millisecond gap is divided by 86,400,000 with integer division, which truncates
        // toward zero. A gap of 36 hours gives 1, and an end 36 hours before begin gives -1. Time
        // of day counts, so 23:00 to 01:00 the next day gives 0.
        return (diff / (1000 * 60 * 60 * 24)).toInt()
    }

    // 得到当前年月 yyyy-MM
    val currentYearMonth: String?
        get() {
            val date = Date()
            return SimpleDateFormat("yyyy-MM").format(date)
        }

    // 得到当前年份 Year
    val currentYear: Int
        get() {
            val currentTime = Date()
            // Returns the year of the current moment. The month-boundary properties call this on
            // every read.
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = currentTime
            return calendar.get(Calendar.YEAR)
        }

    // 得到当前月份 Month
    val currentMonth: Int
        get() {
            val currentTime = Date()
            val calendar = Calendar.getInstance() as GregorianCalendar
            calendar.time = currentTime
            // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12. The month-boundary properties
            // subtract 1 or 2 from this to get a 0-based month again.
            return calendar.get(Calendar.MONTH) + 1
        }

    // 获取包含日期和时间的现在
    val nowDateTime: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    // 今天开始时间：00:00:00
    val todayStart: Date
        get() {
            val calendar = GregorianCalendar()
            // Every time field down to milliseconds is cleared, so the result is exactly local
            // midnight today. tomorrow and yesterdayStart shift this by one day.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time
        }

    // 今天结束时间：23:59:59
    val todayEnd: Date
        get() {
            val calendar = GregorianCalendar()
            // MILLISECOND is not set, so it keeps the clock's current millisecond. tomorrowEnd and
            // yesterdayEnd inherit that value.
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            return calendar.time
        }

    // 明天开始时间：00:00:00
    val tomorrow: Date
        get() {
            val calendar = GregorianCalendar()
            calendar.time = todayStart
            // add on DAY_OF_MONTH carries over month and year ends, so on Dec 31 this gives Jan 1
            // of the next year at 00:00:00.000.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return calendar.time
        }

    // 昨天开始时间：00:00:00
    val yesterdayStart: Date
        get() {
            val calendar = GregorianCalendar()
            calendar.time = todayStart
            // This is the same shift in the other direction. On Mar 1 it gives Feb 28 or Feb 29 at
            // midnight.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            return calendar.time
        }

    // 明天结束时间：23:59:59   与“今天”结合使用 用于时间段对等
    val tomorrowEnd: Date
        get() {
            val calendar = GregorianCalendar()
            calendar.time = todayEnd
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return calendar.time
        }

    // 昨天结束时间：23:59:59
    val yesterdayEnd: Date
        get() {
            val calendar = GregorianCalendar()
            calendar.time = todayEnd
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            return calendar.time
        }

    // 昨天开始时间的毫秒数：00:00:00.000
    val yesterdayStartMillis: Long
        get() {
            val currentTime = Date()
            val calendar = Calendar.getInstance()
            calendar.time = currentTime
            // The day is moved back first and the time fields are set afterwards. The result is
            // yesterday's local midnight as epoch milliseconds, computed without todayStart.
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

    // 昨天结束时间的毫秒数：23:59:59.999
    val yesterdayEndMillis: Long
        get() {
            val currentTime = Date()
            val calendar = Calendar.getInstance()
            calendar.time = currentTime
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 59
            calendar[Calendar.SECOND] = 59
            // MILLISECOND 999 makes this the last millisecond of yesterday, so a range check
            // against it can be inclusive.
            calendar[Calendar.MILLISECOND] = 999
            return calendar.timeInMillis
        }

    // 本周开始时间（周一）：00:00:00
    val weekStart: Date
        get() {
            val todayDate = Date()
            val date = Calendar.getInstance()
            date.time = todayDate
            var day_of_week = date.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Sunday is raised to 8 so that it
            // counts as the last day of a week starting on Monday.
            if (day_of_week == 1) {
                day_of_week += 7
            }
            // 2 - day_of_week is the day offset back to Monday. Wednesday (4) gives -2, Monday (2)
            // gives 0 and Sunday (8) gives -6.
            val first_day = 2 - day_of_week
            date.add(Calendar.DATE, first_day)
            return toStartOfDayTimestamp(date.time)
        }

    // 本周结束时间：23:59:59
    val thisWeekEnd: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = weekStart
            // Adding 6 on DAY_OF_WEEK moves the date six days forward, from Monday to Sunday.
            // toEndOfDayTimestamp then sets the time to 23:59:59.999.
            calendar.add(Calendar.DAY_OF_WEEK, 6)
            return toEndOfDayTimestamp(calendar.time)
        }

    // 上周开始时间：00:00:00
    val lastWeekStart: Date
        get() {
            val todayDate = Date()
            val date = Calendar.getInstance()
            date.time = todayDate
            var day_of_week = date.get(Calendar.DAY_OF_WEEK)
            if (day_of_week == 1) {
                day_of_week += 7
            }
            // This is the weekStart offset minus another 7 days. On a Wednesday it is -9, the
            // Monday of the previous week.
            val first_day = 2 - day_of_week - 7
            date.add(Calendar.DATE, first_day)
            return toStartOfDayTimestamp(date.time)
        }

    // 上周结束时间：23:59:59
    val lastWeekEnd: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar.time = lastWeekStart
            calendar.add(Calendar.DAY_OF_WEEK, 6)
            return toEndOfDayTimestamp(calendar.time)
        }

    // 上月第一天开始时间：00:00:00
    val firstDayOfMonthBeforeLast: Date
        get() {
            val calendar = Calendar.getInstance()
            // currentMonth is 1-based, so currentMonth - 2 is the previous month in Calendar's
            // 0-based numbering: in May, 5 - 2 = 3 is April. In January the value is -1, which the
            // lenient calendar rolls to December of the previous year. Only year, month and day
            // are set here; toStartOfDayTimestamp clears the time.
            calendar[currentYear, currentMonth - 2] = 1
            return toStartOfDayTimestamp(calendar.time)
        }

    // 本月第一天开始时间：00:00:00
    val firstDayOfLastMonth: Date
        get() {
            val calendar = Calendar.getInstance()
            // currentMonth - 1 is the current month in 0-based numbering, so the result is the
            // first day of the current month at 00:00:00.000.
            calendar[currentYear, currentMonth - 1] = 1
            return toStartOfDayTimestamp(calendar.time)
        }

    // 上月结束时间：23:59:59
    val endOfMonthBeforeLast: Date
        get() {
            //日历类生成实例的默认时区
            val calendar = Calendar.getInstance()
            //指定当前日期的年份，月份(0-11)，日期
            calendar[currentYear, currentMonth - 2] = 1
            //获取某月最大天数
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // The day is set to 1 before getActualMaximum so that the calendar holds a valid date
            // in the target month. Keeping today's day, for example the 31st, could roll the
            // calendar into the following month first. The maximum then becomes the day; for
            // February of a leap year that is 29.
            calendar[currentYear, currentMonth - 2] = lastDay
            return toEndOfDayTimestamp(calendar.time)
        }

    // 本月结束时间：23:59:59
    val lastMonthEnd: Date
        get() {
            //日历类生成实例的默认时区
            val calendar = Calendar.getInstance()
            //指定当前日期的年份，月份(0-11)，日期
            calendar[currentYear, currentMonth - 1] = 1
            //获取某月最大天数
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // These are the same steps with currentMonth - 1, so the result is the last day of the
            // current month at 23:59:59.999.
            calendar[currentYear, currentMonth - 1] = lastDay
            return toEndOfDayTimestamp(calendar.time)
        }

    // 本年第一天：01-01 00:00:00
    val firstDayOfYear: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = currentYear
            calendar[Calendar.MONTH] = 0
            // Month 0 and day 1 give January 1 of currentYear. The time comes from
            // toStartOfDayTimestamp.
            calendar[Calendar.DAY_OF_MONTH] = 1
            return toStartOfDayTimestamp(calendar.time)
        }

    // 本年最后一天：12-31 23:59:59
    val yearEnd: Date
        get() {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR] = currentYear
            calendar[Calendar.MONTH] = 12 - 1
            // MONTH 11 is December in 0-based numbering. Every December has 31 days, so day 31 is
            // always valid.
            calendar[Calendar.DAY_OF_MONTH] = 31
            return toEndOfDayTimestamp(calendar.time)
        }

    // 结束时间早于开始时间时返回 true，格式 yyyy-MM-dd HH:mm:ss
    fun isEndAfterBegin(beginTime: String, endTime: String): Boolean {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val begin = dateFormat.parse(beginTime)
        // Both strings must match yyyy-MM-dd HH:mm:ss, or parse throws ParseException. Equal times
        // give false.
        val end = dateFormat.parse(endTime)
        val between = end.time - begin.time // 得到两者的毫秒数
        return between < 0
    }

    /*获取网络时间，失败时返回本地时间*/
    val networkTime: Date
        get() {
            try {
                val url =
                    URL("https://www.baidu.com")
                // Only the response's Date header is used. connect sends the request, and
                // URLConnection.date reads that header as epoch milliseconds. Both timeouts are 5
                // seconds.
                val uc: URLConnection = url.openConnection()
                uc.readTimeout = 5000
                uc.connectTimeout = 5000
                try {
                    uc.connect()
                    val date: Long = uc.date
                    return Date(date)
                } finally {
                    (uc as? HttpURLConnection)?.disconnect()
                }
            } catch (e: Exception) {
            }
            // Execution reaches this point when connecting or reading fails, timeouts included,
            // because the catch swallows every Exception. The result is then the device clock.
            return Date()
        }

    //获取两个日期之间间隔的毫秒数
    fun getMillisBetween(beginDate: Date, endDate: Date): Long =
        endDate.time - beginDate.time

    fun minDate(x: Date?, y: Date?): Date? {
        // A null on one side returns the other, so only two nulls give null. For equal dates after
        // is false, and x is returned.
        if (x == null) return y
        if (y == null) return x
        return if (x.after(y)) y else x
    }

    fun maxDate(x: Date?, y: Date?): Date? {
        if (x == null) return y
        if (y == null) return x
        // For equal dates after is false, so y is returned.
        return if (x.after(y)) x else y
    }

    // 日期加上几天
    fun addDays(srcDate: Date, number: Int): Date {
        val calendar = GregorianCalendar()
        calendar.time = srcDate
        // Assigning an out-of-range DAY_OF_MONTH lets the lenient calendar carry into other
        // months: Jan 30 plus 5 gives Feb 4. A negative number moves backwards. The time of day is
        // kept.
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + number
        return calendar.time
    }

    // 日期减去几天
    fun minusDays(srcDate: Date, number: Int): Date {
        val calendar = GregorianCalendar()
        calendar.time = srcDate
        // This uses the same carry as addDays. Mar 2 minus 3 gives day -1 of March, which is Feb
        // 27 in a non-leap year.
        calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - number
        return calendar.time
    }

    // month 格式：2017-01
    fun shiftMonth(month: String?, gap: Int): String? {
        val str = SimpleDateFormat("yyyy-MM")
        try {
            val date = str.parse(month)
            val cDate = GregorianCalendar()
            cDate.time = date
            // Calendar.add carries across years. "2017-11" with gap 3 becomes 2018-02, and with
            // gap -11 becomes 2016-12.
            cDate.add(Calendar.MONTH, gap)
            var ret = "" + cDate[Calendar.YEAR].toString()
            var m = cDate[Calendar.MONTH] + 1
            // Months below 10 get a leading zero, so the output keeps the yyyy-MM form of the
            // input.
            ret += "-${if(m < 10) "0$m" else "$m" }"
            return ret
        } catch (e2: ParseException) {
            e2.printStackTrace()
            // Text that does not parse as yyyy-MM prints the stack trace and returns an empty
            // string, not null.
            return ""
        }
    }

    /**
     * Months are 0-based (Calendar.JANUARY = 0 to DECEMBER = 11), and both ends are inclusive.
     * Each month becomes one list from buildDatesInMonth. For example, startYear 2020, startMonth
     * 10, endYear 2021 and endMonth 1 give November and December 2020, then January and February
     * 2021: four lists.
     */
    fun buildMonthRanges(startYear: Int, startMonth: Int, endYear: Int, endMonth: Int, interval: Int): List<List<Date>> {
        val retMtx = mutableListOf<List<Date>>()

        if (startYear == endYear) {
            // Within one year, a start month later than the end month gives an empty list.
            if (startMonth <= endMonth) {
                var m = startMonth
                while (m <= endMonth) {
                    retMtx.add(buildDatesInMonth(startYear, m, interval))
                    m++
                }
            }
            return retMtx
        }
        var m = startMonth
        while (m <= Calendar.DECEMBER) {
            retMtx.add(buildDatesInMonth(startYear, m, interval))
            m++
        }
        // Years strictly between the two contribute all twelve months. This range is empty when
        // endYear is not greater than startYear + 1.
        for (i in startYear + 1 until endYear) {
            m = Calendar.JANUARY
            while (m <= Calendar.DECEMBER) {
                retMtx.add(buildDatesInMonth(i, m, interval))
                m++
            }
        }
        // A negative endMonth skips the end year entirely. Otherwise January through endMonth are
        // added, and the break comes after the add so that endMonth itself is included.
        if (endMonth >= Calendar.JANUARY) {
            m = Calendar.JANUARY
            while (true) {
                retMtx.add(buildDatesInMonth(endYear, m, interval))
                if (m == endMonth) break
                m++
            }
        }
        return retMtx
    }

    /**
     * Produces midnight dates starting on day 1 and stepping interval days, then appends the
     * month's last day.
     */
    private fun buildDatesInMonth(year: Int, month: Int, interval: Int): List<Date> {
        val list = mutableListOf<Date>()
        val cur = GregorianCalendar(year, month, 1)
        val monthLength = cur.getActualMaximum(Calendar.DATE)
        var i = 1
        // The strict < keeps the loop from adding the last day, which is appended after the loop,
        // so that day never appears twice. With interval 10, a 31-day month gives days 1, 11, 21
        // and 31, and a 30-day month gives 1, 11, 21 and 30.
        while (i < monthLength) {
            list.add(cur.time)
            cur.add(Calendar.DATE, interval)
            i += interval
        }
        // ensure the last date
        list.add(GregorianCalendar(year, month, monthLength).time)
        return list
    }

    // 返回到季的第一天
    fun getQuarterStart(date: Date): Date {
        val quarterOfYear = intArrayOf(1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4)
        val cal = Calendar.getInstance()
        cal.time = date
        val curMonth = cal[Calendar.MONTH]
        // Here quarterOfYear maps a 0-based month to quarter 1–4, and quarter*3-3 gives the
        // quarter's first month: 0, 3, 6 or 9. Only the day and MONTH change, so time of day
        // is kept from date.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal[Calendar.MONTH] = quarterOfYear[curMonth] * 3 - 3
        return cal.time
    }

    // 指定日期（为空时取当前）当天 00:00:00.000
    fun toStartOfDayTimestamp(forDate: Date?): Timestamp {
        val cal = Calendar.getInstance()
        if (forDate != null) cal.time = forDate
        // The Kotlin indexed set with five indices calls Calendar.set(year, month, date,
        // hourOfDay, minute, second), so the assigned 0 is the second. Year, month and date are
        // set to their own values, so only the time changes.
        cal[cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE], 0, 0] = 0
        cal[Calendar.MILLISECOND] = 0
        // java.sql.Timestamp is a subclass of Date, which lets weekStart and the month properties
        // return this value as a Date.
        return Timestamp(cal.timeInMillis)
    }

    // 当前时间 HH:mm:ss
    val currentTime: String
        get() = SimpleDateFormat("HH:mm:ss").format(Date())

    // 当前时间 HH:mm:ss.SSS
    val currentTimeWithMillis: String
        get() = SimpleDateFormat("HH:mm:ss.SSS").format(Date())

    // 当前日期 yyyy-MM-dd
    val todayDate: String
        get() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    fun parseToMillis(timeStr: String?): Long {
        // Null or empty input gives 0, the epoch. Any other text must match yyyy-MM-dd HH:mm:ss,
        // or parse throws ParseException.
        if (timeStr.isNullOrEmpty()) return 0
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = format.parse(timeStr)
        return date.time
    }

    // 秒数格式化为 x天HH:mm:ss
    fun formatDuration(seconds: Long): String {
        // Splits seconds into whole days, hours of the remaining day, minutes of the remaining
        // hour, and seconds. For example, 90061 gives 1, 1, 1, 1, written as 1天01:01:01.
        val days = seconds / (60 * 60 * 24)
        val hours = seconds % (60 * 60 * 24) / (60 * 60)
        val minutes = seconds % (60 * 60) / 60
        val secs = seconds % 60
        // The branches only decide which leading parts are written as fixed zeros. Whenever days
        // is 0 the text starts with 0天, so 59 seconds gives 0天00:00:59.
        return if (days > 0) {
            "${days}天${if (hours < 10) "0$hours" else "$hours"}:${if (minutes < 10) "0$minutes" else "$minutes"}:${if (secs < 10) "0$secs" else "$secs"}"
        } else {
            if (hours > 0) {
                "0天${if (hours < 10) "0$hours" else "$hours"}:${if (minutes < 10) "0$minutes" else "$minutes"}:${if (secs < 10) "0$secs" else "$secs"}"
            } else {
                if (minutes > 0) {
                    "0天00:${if (minutes < 10) "0$minutes" else "$minutes"}:${if (secs < 10) "0$secs" else "$secs"}"
                } else {
                    "0天00:00:${if (secs < 10) "0$secs" else "$secs"}"
                }
            }
        }
    }

    // 秒数格式化为 x 天 x 时 x 分 x 秒
    fun formatDurationFull(seconds: Long): String {
        // This uses the same split as formatDuration. For example, 3661 gives 0 days, 1 hour, 1
        // minute and 1 second, written with the 天, 时, 分 and 秒 labels and two-digit padding.
        val days = seconds / (60 * 60 * 24)
        val hours = seconds % (60 * 60 * 24) / (60 * 60)
        val minutes = seconds % (60 * 60) / 60
        val secs = seconds % 60
        return if (days > 0) {
            "$days 天 ${if (hours < 10) "0$hours" else "$hours"} 时 ${if (minutes < 10) "0$minutes" else "$minutes"} 分 ${if (secs < 10) "0$secs" else "$secs"} 秒 "
        } else {
            if (hours > 0) {
                "0 天 ${if (hours < 10) "0$hours" else "$hours"} 时 ${if (minutes < 10) "0$minutes" else "$minutes"} 分  ${if (secs < 10) "0$secs" else "$secs"} 秒"
            } else {
                // Zero seconds falls through to the final branch, which writes every part as 00.
                if (minutes > 0) {
                    "0 天 00 时 ${if (minutes < 10) "0$minutes" else "$minutes"}  分 ${if (secs < 10) "0$secs" else "$secs"} 秒"
                } else if (secs > 0) {
                    "0 天 00 时 00 分 ${if (secs < 10) "0$secs" else "$secs"} 秒"
                } else {
                    "0 天 00 时 00 分 00 秒"
                }
            }
        }
    }

    // 指定日期（为空时取当前）当天 23:59:59.999
    fun toEndOfDayTimestamp(date: Date?): Timestamp {
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date!!
        }
        // As in toStartOfDayTimestamp, the five-index set is the six-argument Calendar.set, so the
        // assigned 59 is the second. Together with millisecond 999, the result is the last
        // millisecond of that day.
        calendar[calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59] =
            59
        calendar.set(Calendar.MILLISECOND, 999)
        return Timestamp(calendar.timeInMillis)
    }

    // The callers' getX() forms of the properties above
    @JvmName("networkTimeOf") fun getNetworkTime(): Date = networkTime
    /**
     * JvmName is required because each property already has a JVM getter named getX. Without a
     * different JVM name, these functions would clash with those getters' signatures.
     */
    @JvmName("todayStartOf") fun getTodayStart(): Date = todayStart
    @JvmName("todayEndOf") fun getTodayEnd(): Date = todayEnd
    @JvmName("yesterdayStartOf") fun getYesterdayStart(): Date = yesterdayStart
    @JvmName("yesterdayEndOf") fun getYesterdayEnd(): Date = yesterdayEnd
    @JvmName("weekStartOf") fun getWeekStart(): Date = weekStart
    @JvmName("thisWeekEndOf") fun getThisWeekEnd(): Date = thisWeekEnd
    @JvmName("firstDayOfLastMonthOf") fun getFirstDayOfLastMonth(): Date = firstDayOfLastMonth
    @JvmName("lastMonthEndOf") fun getLastMonthEnd(): Date = lastMonthEnd
    @JvmName("nowDateTimeOf") fun getNowDateTime(): String = nowDateTime
}
