/*
 * Builds reusable QFilter conditions: equality on datastatus, status and enable against the string
 * "1", plus a 1=1 condition. Because the class extends HRQFilterUtil, that class's static helpers
 * can also be reached through it.
 */
package kd.sdk.hr.hrpi.common.utils;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.hr.HRQFilterUtil;
import kd.sdk.annotation.SdkInternal;

/**
 * QFilterUtil
 *
 */
@SdkInternal
public class QFilterUtil extends HRQFilterUtil {

    public QFilterUtil () {
    }

    /**
     * 数据状态 datastatus=1
     */
    public static QFilter getDataStatusFilter() {
        return new QFilter("datastatus", "=", "1");
    }

    /**
     * 状态 status=1
     */
    public static QFilter getStatusFilters() {
        return new QFilter("status", "=", "1");
    }

    /**
     * 永远为真过滤条件 1=1
     * @return QFilter
     */
    public  static QFilter alwaysEqualsFilter() {
        // Compares against the integer 1, whereas the other filters compare against the string
        // "1".
        QFilter alwaysEqualsFilter = new QFilter ("1", "=", 1);

        return alwaysEqualsFilter;
    }

    /**
     * 启用状态
     */
    public static QFilter getEnable() {
        return new QFilter("enable", "=", "1");
    }

}
