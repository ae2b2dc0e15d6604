/*
 * Computes work years, company service length and employment service length. Each result is an
 * optional adjustment plus a year difference from HRPerSerLenSupport.calcYearsDiffNew. Overloads
 * without an end date use the current time. Age is a whole number of years up to now. The decimal
 * scale is read from entity metadata in the current-time getWorkYear and in the end-date
 * getServiceLength; every other overload uses a fixed scale of 1.
 */
package kd.sdk.hr.hrpi.common.utils;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.DecimalProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;

/**
 * 人力公用类
 *
 */
public class HRBusinessDataUtil {

    private static   final Log LOGGER = LogFactory.getLog(HRBusinessDataUtil.class);
    private static final HRBaseServiceHelper EMPENTREL_HELPER = new HRBaseServiceHelper("hrpi_empentrel");
    private static final HRBaseServiceHelper EMPLOYEE_HELPER = new HRBaseServiceHelper("hrpi_employee");

    public  HRBusinessDataUtil() {}

    /**
     *  工作年限计算(根据当前时间调整截至时间)
     */
    public static BigDecimal getWorkYear(Date joinWorkTime,BigDecimal adjustLength) {
        // The scale comes from the workyear field of hrpi_perserlen, and is 0 if that field is
        // missing or not a decimal.
        return getDateDiff(new Date(),joinWorkTime,adjustLength,
            getFieldScale("hrpi_perserlen","workyear"));
    }

    /**
     * 工作年限计算(自定义截至时间)
     */
    public static BigDecimal getWorkYear(Date endDate,Date joinWorkTime,BigDecimal adjustLength) {
        // Unlike the current-time overload, this overload passes through the three-argument
        // getDateDiff and so always uses scale 1.
        return getDateDiff(endDate,joinWorkTime,adjustLength);
    }

    /**
     *  司龄计算
     */
    public static BigDecimal getComServiceLength(Date firstJoinComDate,BigDecimal adjustLength) {
        return getDateDiff(firstJoinComDate,adjustLength);
    }

    public  static  BigDecimal getComServiceLength(Date endDate,Date firstJoinComDate,BigDecimal adjustLength){
        return getDateDiff(endDate,firstJoinComDate,adjustLength);
    }

    /**
     *  员工在职司龄计算
     */
    public  static  BigDecimal getServiceLength(Date stateDate,BigDecimal adjustLength) {
        // Uses scale 1, while the overload taking an end date reads the scale of hrpi_empentrel
        // servicelength.
        return getDateDiff(stateDate, adjustLength);
    }

    public static BigDecimal getServiceLength(Date endDate, Date stateDate, BigDecimal adjustLength) {
        // 防止精度丢失 从元数据中获取精度
        int scale = getFieldScale("hrpi_empentrel","servicelength");
        return getDateDiff(endDate, stateDate, adjustLength, scale);
    }

    /**
     *  年龄计算
     */
    public  static   int getAge(Date birthday) {

        return calculateAgeData(birthday);
    }
    /**
     *  以当前时间为截至时间计算年限
     */
    private  static  BigDecimal getDateDiff(final Date startDate, final BigDecimal adjustLength) {

        return  getDateDiff(new Date(), startDate, adjustLength);
    }


    private static BigDecimal getDateDiff(Date nowDate, Date startDate, BigDecimal adjustLength) {
        return  getDateDiff(nowDate, startDate, adjustLength, 1);

    }


    private static BigDecimal getDateDiff(Date nowDate, Date startDate, BigDecimal adjustLength, Integer scale) {
        // A null adjustment counts as zero. For example, adjustment 1.5 plus a difference of 2.3
        // gives 3.8.
        if (adjustLength == null ) {
            adjustLength =   BigDecimal.ZERO;
        }
        return adjustLength.add(HRPerSerLenSupport.calcYearsDiffNew(nowDate,startDate, scale));
    }



    /**
     * 计算具体的年龄数据
     */
    private static int calculateAgeData(final Date birthday){

        if (birthday == null ) {
            // A null birthday yields age 0 rather than an exception.
            return 0;
        }
        // The year difference from birthday to now goes through toIntExact, which throws
        // ArithmeticException if the value does not fit in an int.
        return Math.toIntExact(HRDateTimeUtils.dateDiff("yyyy", birthday, new Date()));
    }

    /**
     * 从元数据获取字段精度
     */
    public static Integer getFieldScale(String entityNumber, String fieldStr) {
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entityNumber);
        DataEntityPropertyCollection properties = mainEntityType.getProperties();
        // When the field is absent or is not a DecimalProp, the method returns 0, so callers round
        // to whole years.
        if (properties.containsKey(fieldStr)) {
            IDataEntityProperty property = properties.get(fieldStr);
            if (property instanceof DecimalProp) {
                return ((DecimalProp)property).getScale();
            }
        }
        return 0;
    }

}
