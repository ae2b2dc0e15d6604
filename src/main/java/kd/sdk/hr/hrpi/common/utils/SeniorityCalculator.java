/*
 * Measures service in years between two dates. The partial first year counts its days over that
 * year's length, each full year in between counts 1.0, the partial last year counts its days over
 * its own length, and the adjustment is added last. The default rounding mode comes from
 * HRPerSerLenSupport and applies only to the 50-digit divisions; the five-argument overload also
 * rounds the total to a chosen number of places. exponentialJump goes the other way and estimates
 * a date from a target year count. The remaining methods are plain date helpers.
 */
package kd.sdk.hr.hrpi.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;
import kd.sdk.hr.hrpi.common.enums.ServiceYearQueryModel;

/**
 * SeniorityCalculator
 *
 */
public class SeniorityCalculator {

    /**
     * 获取开始时间和结束时间之间的工龄（年为单位）
     * @param startDate
     * @param endDate
     * @return
     */
    public static BigDecimal calculateSeniority(Date startDate, Date endDate, BigDecimal adjustment, int decimalPlaces,
            RoundingMode roundingMode) {

        BigDecimal totalSeniority =SeniorityCalculator.calculateSeniority(startDate, endDate, adjustment);

        // A null result, which means start is after end, is returned without calling setScale.
        return totalSeniority == null ? totalSeniority :
                totalSeniority.setScale(decimalPlaces,roundingMode);
    }

    public static BigDecimal calculateSeniority(Date startDate, Date endDate, BigDecimal adjustment) {

        RoundingMode roundingMode = HRPerSerLenSupport.getBusiYearRoundingMode();

        return calculateSeniority(startDate,endDate, adjustment, roundingMode);
    }

    /**
     * 获取开始时间和结束时间之间的工龄（年为单位）
     * @param startDate
     * @param endDate
     * @return
     */
    public static BigDecimal calculateSeniority(Date startDate, Date endDate,
            BigDecimal adjustment, RoundingMode roundingMode) {

        // Returns null when start is after end, and equal dates go on to count one day. A null
        // date throws NullPointerException.
        if (startDate.after(endDate)) {
            return null;
        }

        // 获取开始时间和结束时间的年份（精确到秒）
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);
        // Milliseconds are cleared only on the calendars, which are used just to read the years.
        // Day counts below use the original Date values.
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);
        endCal.set(Calendar.MILLISECOND, 0);

        int startYear = startCal.get(Calendar.YEAR);
        int endYear = endCal.get(Calendar.YEAR);

        BigDecimal totalSeniority = new BigDecimal("0.0");

        // 如果开始和结束在同一年,直接计算差值
        if (startYear == endYear) {
            // 计算天数
            long daysInFirstYear = getDaysBetween(startDate, endDate)+1;
            // The day count adds 1 so both end days are included. For example, 2023-01-01 to
            // 2023-01-10 gives 9+1=10 days, and 10/365 ≈ 0.0274.
            long totalDaysFirstYear = isLeapYear(startYear) ? 366 : 365;

            // 使用BigDecimal确保精确计算
            BigDecimal yearDays = new BigDecimal(Long.toString(daysInFirstYear));
            BigDecimal yearTotalDays = new BigDecimal(Long.toString(totalDaysFirstYear));

            // 一年内的工龄（以年为单位）
            BigDecimal yearRatio = yearDays.divide(yearTotalDays, 50,
                    roundingMode);

            // 加上调整值
            if (adjustment != null) {
                // The adjustment is added to the fraction only; the fraction is not rounded beyond
                // the 50-digit division.
                BigDecimal adjustmentBD = new BigDecimal(adjustment.toString());
                yearRatio = yearRatio.add(adjustmentBD);
            }
            return yearRatio;
        }

        // 计算第一年的工龄（精确到秒）
        Calendar firstYearEnd = Calendar.getInstance();
        // The end of the first year is Dec 31 23:59:59. A start of 2023-07-01 00:00 gives
        // floor(183 days + 86399 s) = 183, then +1 = 184 days, so 184/365 ≈ 0.5041.
        firstYearEnd.set(startYear, Calendar.DECEMBER, 31, 23, 59, 59);
        firstYearEnd.set(Calendar.MILLISECOND, 0);
        long daysInFirstYear = getDaysBetween(startDate, firstYearEnd.getTime())
                + 1;
        long totalDaysFirstYear = isLeapYear(startYear) ? 366 : 365;
        BigDecimal firstYearDays = new BigDecimal(Long.toString(daysInFirstYear));
        BigDecimal firstYearTotalDays = new BigDecimal(Long.toString(totalDaysFirstYear));
        BigDecimal firstYearRatio = firstYearDays.divide(firstYearTotalDays, 50,
                roundingMode);
        totalSeniority = totalSeniority.add(firstYearRatio);

        // 计算中间整年的工龄
        for (int year = startYear + 1; year < endYear; year++) {
            // Every full calendar year counts exactly 1.0 whatever its length. For example, 2020
            // to 2023 adds 2.0 for 2021 and 2022.
            totalSeniority = totalSeniority.add(new BigDecimal("1.0"));
        }

        // 计算最后一年的工龄（精确到秒）
        Calendar lastYearStart = Calendar.getInstance();
        // Counting from Jan 1 00:00:00 of the end year, an end of 2024-03-01 00:00 gives 60+1 = 61
        // days and 61/366 ≈ 0.1667. Together with the first-year example above, the total is ≈
        // 0.6708.
        lastYearStart.set(endYear, Calendar.JANUARY, 1, 0, 0, 0);
        lastYearStart.set(Calendar.MILLISECOND, 0);
        long daysInLastYear = getDaysBetween(lastYearStart.getTime(), endDate)
                + 1;
        long totalDaysLastYear = isLeapYear(endYear) ? 366 : 365;
        BigDecimal lastYearDays = new BigDecimal(Long.toString(daysInLastYear));
        BigDecimal lastYearTotalDays = new BigDecimal(Long.toString(totalDaysLastYear));
        BigDecimal lastYearRatio = lastYearDays.divide(lastYearTotalDays, 50,
                roundingMode);
        totalSeniority = totalSeniority.add(lastYearRatio);

        // 加上调整值
        if (adjustment != null) {
            BigDecimal adjustmentBD = new BigDecimal(adjustment.toString());
            totalSeniority = totalSeniority.add(adjustmentBD);
        }

        return totalSeniority;
    }

    /**
     * 指数跳跃
     * @param startDate 开始日期
     * @param adjustment 调整参数
     * @param target 目标年份
     * @param serviceYearQueryModel 计算器（工龄、司龄、等等）
     * @return
     */
    public static Date exponentialJump(Date startDate, BigDecimal adjustment,
            Double target, ServiceYearQueryModel serviceYearQueryModel) {

        // 剔除调整值
        BigDecimal serYear = BigDecimal.valueOf(target).subtract(adjustment);

        // The adjustment must not be null. Years are turned into days at 364 per year, and the
        // cast truncates. For example, target 3.0 with adjustment 0.5 gives 2.5×364 = 910 days
        // added to the start date.
        double daysInt = serYear.doubleValue() * 364;

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.add(Calendar.DAY_OF_YEAR, (int) daysInt);// 增加指数天数
        startCalendar.set(Calendar.MILLISECOND, 0);// 仅保留到秒

        Date date = startCalendar.getTime();

        return date;
    }

    /**
     * 获取两个日期之间间隔天数
     * @param startDate
     * @param    endDate
     * @return
     */
    public static long getDaysBetween(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        // Integer division drops any partial day, so 36 hours gives 1. The result is negative when
        // end is before start.
        return diff / (1000 * 60 * 60 * 24);
    }

    /**
     * 判断是否是闰年
     * @param   year
     * @return  boolean
     */
    public static boolean isLeapYear(int year) {

        // Gregorian rule: 2000 is a leap year and 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * 解析日期
     * @param  dateStr
     * @param format
     * @return java.util.Date
     */
    public static Date parseDate(String dateStr, String format)
            throws Exception {

        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. Text that cannot be parsed raises a ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.parse(dateStr);
    }

    /**
     * 格式化日期
     * @param date
     * @param format
     * @return java.lang.String
     */
    public static String formatDate(Date date, String format) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }


}
