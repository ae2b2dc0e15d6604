// Host stand-in for the HR common filters.
package kd.hr.hbp.common.hr;

import kd.bos.orm.query.QFilter;

public class HRQFilterUtil {

    public HRQFilterUtil() {
    }

    /** Valid data: datastatus = "1". */
    public static QFilter getDataStatusFilter() {
        return new QFilter("datastatus", "=", "1");
    }

    /** Current version: iscurrentversion = "1". */
    public static QFilter getCurrentQf() {
        return new QFilter("iscurrentversion", "=", "1");
    }
}
