// Host stand-in for the HR platform's date helpers (day arithmetic, comparison by day, formatting).
package kd.hr.hbp.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

public class HRDateTimeUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static LocalDate toLocal(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDate date) {
        return Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** Today at 00:00. */
    public static Date curDate() {
        return toDate(LocalDate.now());
    }

    /** The platform's open-ended date 2999-12-31. */
    public static Date getSysMaxDate() {
        return toDate(LocalDate.of(2999, 12, 31));
    }

    public static Date addDay(Date date, long days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, Math.toIntExact(days));
        return cal.getTime();
    }

    /** The day before the given date, at 00:00. */
    public static Date getBeforeDay(Date date) {
        return toDate(toLocal(date).minusDays(1));
    }

    /** The date with its time of day cut off. */
    public static Date truncateDate(Date date) {
        return date == null ? null : toDate(toLocal(date));
    }

    /** The date with its time of day cut off. */
    public static Date dateFormatDate(Date date) {
        return truncateDate(date);
    }

    public static boolean dayAfter(Date date1, Date date2) {
        return toLocal(date1).isAfter(toLocal(date2));
    }

    public static boolean dayBefore(Date date1, Date date2) {
        return toLocal(date1).isBefore(toLocal(date2));
    }

    public static boolean dayEquals(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return date1 == date2;
        }
        return toLocal(date1).isEqual(toLocal(date2));
    }

    public static boolean isAfterNow(Date date) {
        return date != null && date.after(new Date());
    }

    /** Whole units between two dates; unit "yyyy" (years), "MM" (months) or days otherwise. */
    public static long dateDiff(String unit, Date from, Date to) {
        LocalDate a = toLocal(from);
        LocalDate b = toLocal(to);
        if ("yyyy".equals(unit)) {
            return ChronoUnit.YEARS.between(a, b);
        }
        if ("MM".equals(unit)) {
            return ChronoUnit.MONTHS.between(a, b);
        }
        return ChronoUnit.DAYS.between(a, b);
    }

    public static String format(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String format(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static Date parseDate(String text) throws ParseException {
        return parseDate(text, DATE_PATTERN);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    public static int getYear(Date date) {
        return toLocal(date).getYear();
    }

    public static int getMonth(Date date) {
        return toLocal(date).getMonthValue();
    }

    public static int getQuarter(Date date) {
        return (toLocal(date).getMonthValue() - 1) / 3 + 1;
    }

    public static int getWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.WEEK_OF_YEAR);
    }
}
