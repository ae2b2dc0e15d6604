/*
 * Date helpers built on HRDateTimeUtils: the start and end of a day, the whole-year gap from a
 * date to now, and the last usable end date before the system maximum.
 */
package kd.sdk.hr.hspm.common.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * hr通用日期相关工具类.
 */
@SdkInternal
public class HspmDateUtils extends HRDateTimeUtils {

    private static final Log LOG = LogFactory.getLog(HspmDateUtils.class);

    public static Date getMidnight() {
        return getMidnight(new Date());
    }

    public static Date getMidnight(Date date) {
        if (date == null) {
            return null;
        }
        // Truncates by formatting to the day and parsing back with a fixed time, e.g. 2020-05-06
        // 14:30 becomes 2020-05-06 00:00:00; a parse failure is logged and gives null.
        String dateStr = format(date, "yyyy-MM-dd");
        try {
            return parseDate(dateStr + " 00:00:00");
        } catch (ParseException parseException) {
            LOG.error("parse date error!", parseException);
            return null;
        }
    }

    public static Date getLastSecond() {
        return getLastSecond(new Date());
    }

    public static Date getLastSecond(Date date) {
        if (date == null) {
            return null;
        }
        // Same round trip as getMidnight but ending at 23:59:59.000, so milliseconds within the
        // last second fall after the returned value.
        String dateStr = format(date, "yyyy-MM-dd");
        try {
            return parseDate(dateStr + " 23:59:59");
        } catch (ParseException parseException) {
            LOG.error("parse date error!", parseException);
            return null;
        }
    }


    /**
     * 计算目标日期和当前系统日期的年份
     */
    public static BigDecimal dateDiff(Date date) {
        // A null date counts as zero years rather than failing.
        if (date == null) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(HRDateTimeUtils.dateDiff("yyyy", date, new Date()));
    }

    public static Date getMaxEndDate() {
        Date maxDate = getSysMaxDate();
        // One day before the system maximum date.
        return addDay(maxDate, -1L);
    }
}
