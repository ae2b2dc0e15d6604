/*
 * Computes a year count for one measure type from a list of dated period records, as of a calc
 * date. doCalc first fills the type lazily, then asks registered extension plugins through
 * calcExtServerYear and returns their result when one is produced. Otherwise it looks for the
 * record whose start and end bracket the date, and failing that the record that ended most
 * recently before it, and turns that record into a result with calculatePeriod. Subclasses name
 * the start, adjustment and result fields and may move the end date used for the chosen record.
 * The record list must be set through its setter before doCalc, and both paths share the rounding
 * mode and scale held in the fields.
 */
package kd.sdk.hr.hrpi.business.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.PersonSerLenEventArgs;
import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;
import kd.sdk.hr.hrpi.business.internal.support.PersonSerLenSupport;
import kd.sdk.hr.hrpi.common.entity.CalcResult;
import kd.sdk.hr.hrpi.common.enums.ServiceYearType;
import kd.sdk.hr.hrpi.common.utils.HRBusinessDataUtil;
import kd.sdk.hr.hrpi.common.utils.SeniorityCalculator;

/**
 * 抽象的计量年数计算
 *
 */
@SdkInternal
public abstract class AbstractServiceYearCalc implements IServiceYearCalc {
    private static final Log LOGGER = LogFactory.getLog(AbstractServiceYearCalc.class);
    /**
     * 计量年数类型，为其实现类对应类型
     */
    protected ServiceYearType serviceYearType;

    /**
     * 开始日期
     */
    protected Date startDate;

    /**
     * 结束日期
     */
    protected Date endDate;

    /**
     * 调整年数
     */
    protected BigDecimal adjustYear;

    /**
     * 参与计算的数据列表
     */
    protected List<DynamicObject> serviceYearDynamicObjectList;

    /**
     * 计算时间
     */
    protected Date calcDate;

    /**
     * 用于舍位计算
     */
    protected RoundingMode roundingMode = HRPerSerLenSupport.getBusiYearRoundingMode();

    /**
     * 精度
     */
    protected int decimalPlaces = HRBusinessDataUtil.getFieldScale(getFieldPageKey(), getFieldKey());

    public ServiceYearType getServiceYearType() {
        return serviceYearType;
    }

    public void setServiceYearType(ServiceYearType serviceYearType) {
        this.serviceYearType = serviceYearType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public BigDecimal getAdjustYear() {
        return adjustYear;
    }

    public void setAdjustYear(BigDecimal adjustYear) {
        this.adjustYear = adjustYear;
    }

    public List<DynamicObject> getServiceYearDynamicObjectList() {
        return serviceYearDynamicObjectList;
    }

    public void setServiceYearDynamicObjectList(List<DynamicObject> serviceYearDynamicObjectList) {
        this.serviceYearDynamicObjectList = serviceYearDynamicObjectList;
    }

    public Date getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(Date calcDate) {
        this.calcDate = calcDate;
    }

    /**
     * 核心计算方法
     *
     * @param date   计算日期
     * @return CalcResult
     */
    protected CalcResult doCalc(Date date) {
        // Runs before the plugin branch because calcExtServerYear switches on serviceYearType.
        initServiceYearType();
        // 存在扩展插件时优先使用插件计算结果
        if (!CollectionUtils.isEmpty(PersonSerLenSupport.getPluginProxy().getPlugins())) {
            CalcResult resultData = calcExtServerYear(date);
            if (resultData != null) {
                return resultData;
            }
        }
        // With no records there is nothing to measure, so the result is a failure with an empty
        // message; this check comes after the plugin branch, so plugins are still consulted with a
        // null or empty list.
        if (serviceYearDynamicObjectList == null || serviceYearDynamicObjectList.isEmpty()) {
            return CalcResult.fail("");
        }
        if (date == null) {
            // A null date means the current date; only the record-based path gets this default,
            // since the plugin branch above already ran with the original value.
            date = HRDateTimeUtils.curDate();
        }
        // References are loaded in one batch for the whole list using the entity type of the first
        // record, so the list is expected to hold records of a single type.
        IDataEntityType entityType = serviceYearDynamicObjectList.get(0).getDataEntityType();
        BusinessDataServiceHelper.loadRefence(serviceYearDynamicObjectList.toArray(new DynamicObject[0]), entityType);
        String startDateField = getStartDateField();
        String endDateField = getEndDateField();
        // Used as the segment end when a record's end field reads as null, treating that record as
        // open-ended.
        Date sysMaxDate = HRDateTimeUtils.getSysMaxDate();
        for (DynamicObject dynamicObject : serviceYearDynamicObjectList) {
            // 开始日期为空时跳过；结束日期为空的记录不限期
            if (Objects.isNull(dynamicObject.get(startDateField))) {
                LOGGER.info("date_is_null");
                continue;
            }
            Date segStartDate = dynamicObject.getDate(startDateField);
            Date segEndDate = Optional.ofNullable(dynamicObject.getDate(endDateField)).orElse(sysMaxDate);
            // Both bounds are inclusive and the first matching record wins: for a record running
            // 2021-01-01 to 2021-12-31, a date of 2021-12-31 matches while 2022-01-01 does not.
            if (!date.before(segStartDate) && !date.after(segEndDate)) {
                // By default calculatePeriod measures up to the calc date itself; subclasses can
                // change that end through resolveActualEndDate.
                return calculatePeriod(dynamicObject, resolveActualEndDate(dynamicObject, date));
            }
        }
        // Reached only when no record contains the date; e.g. records ending 2021-06-30 and
        // 2022-12-31 with date 2023-03-01 pick the second record, measured up to 2023-03-01 by
        // default.
        DynamicObject previousPeriod = findPreviousPeriod(date);
        if (previousPeriod != null) {
            return calculatePeriod(previousPeriod, resolvePreviousPeriodEndDate(previousPeriod, date));
        }
        // When the date lies outside every record and no record ends before it, such as a date
        // before the earliest start, the result is a failure.
        return CalcResult.fail("");
    }

    /**
     * Fills serviceYearType only once; a type already set by a subclass or through the setter is
     * kept and doInitServiceYearType is not called.
     */
    private void initServiceYearType() {
        if (serviceYearType != null) {
            return;
        }
        doInitServiceYearType();
    }

    /**
     * 初始化计量年数类型，供子类按自身上下文实现
     */
    protected void doInitServiceYearType() {
    }

    /**
     * 使用ext插件实现自定义计算结果返回
     *
     * @param date   计算日期
     * @return CalcResult
     */
    private CalcResult calcExtServerYear(Date date) {
        // Builds the plugin arguments: the whole record list, the date, a map naming the fields to
        // read, and this calculator's scale and rounding mode.
        LOGGER.info("PersonSerLenSupport_getPluginProxy_getPlugins_start");
        Map<String, Object> otherParams = new HashMap<>(16);
        otherParams.put("calculateField", getFieldKey());
        otherParams.put("serviceStartField", getStartDateField());
        otherParams.put("serviceEndField", getEndDateField());
        otherParams.put("adjustField", getAdjustmentField());

        LOGGER.info("calculateField:{}, serviceStartField:{}, serviceEndField:{}, adjustField:{}",
                getFieldKey(), getStartDateField(), getEndDateField(), getAdjustmentField());

        PersonSerLenEventArgs personSerLenEventArgs =
                new PersonSerLenEventArgs(serviceYearDynamicObjectList, date, otherParams);
        // Hands the plugin the same scale and rounding mode that calculatePeriod uses.
        personSerLenEventArgs.setScale(decimalPlaces);
        personSerLenEventArgs.setRoundingMode(roundingMode);
        personSerLenEventArgs.setEndDate(date);

        // Each type goes to its own support method, which is expected to store its answer in the
        // arguments; a type with no case here is only logged and no support method runs.
        switch (serviceYearType) {
            case SOCIALWORKAGE:
                PersonSerLenSupport.calSocialWorkAgeByEndDate(personSerLenEventArgs);
                break;
            case COMSERVICEYEAR:
                PersonSerLenSupport.calCompanyWorkAgeByEndDate(personSerLenEventArgs);
                break;
            case COMSERCOUNT:
                PersonSerLenSupport.calComSerAgeByEndDate(personSerLenEventArgs);
                break;
            case WORKYEAR:
                PersonSerLenSupport.calWorkYearAgeByEndDate(personSerLenEventArgs);
                break;
            case JOINCOMSERCOUNT:
                PersonSerLenSupport.calJoinComSerCountByEndDate(personSerLenEventArgs);
                break;
            default:
                LOGGER.info("Unknown service year type: {}", serviceYearType);
                break;
        }
        BigDecimal resultData = personSerLenEventArgs.getResultData();
        if (resultData != null) {
            LOGGER.info("resultData: {}, decimalPlaces: {}, roundingMode: {}",
                    resultData, decimalPlaces, roundingMode);
            // The raw value is kept as year and a copy rounded to decimalPlaces becomes
            // formatYear; e.g. 3.14159 with 2 places and HALF_UP gives 3.14.
            BigDecimal formatSeniority = resultData.setScale(decimalPlaces, roundingMode);
            return CalcResult.success(resultData, formatSeniority, decimalPlaces);
        }
        LOGGER.info("resultData is null");
        // Null tells doCalc to fall back to its own record-based calculation.
        return null;
    }

    /**
     * Measures one record from its start field to calcEndDate, adding the record's adjustment,
     * which counts as zero when empty.
     */
    protected CalcResult calculatePeriod(DynamicObject dynamicObject, Date calcEndDate) {
        Date segStartDate = dynamicObject.getDate(getStartDateField());
        // A record without a start date cannot be measured and fails with an empty message.
        if (segStartDate == null) {
            return CalcResult.fail("");
        }
        BigDecimal adjustment = dynamicObject.getBigDecimal(getAdjustmentField());
        RoundingMode roundingMode = this.roundingMode;
        int decimalPlaces = this.decimalPlaces;
        BigDecimal totalSeniority = SeniorityCalculator.calculateSeniority(
                segStartDate, calcEndDate, adjustment != null ? adjustment : BigDecimal.ZERO, roundingMode);
        // The total is kept unrounded as year and rounded to decimalPlaces for formatYear; a null
        // total gives a null formatYear yet is still returned as a success.
        BigDecimal formatSeniority = totalSeniority == null ? null : totalSeniority.setScale(decimalPlaces, roundingMode);
        return CalcResult.success(totalSeniority, formatSeniority, decimalPlaces);
    }

    /**
     * Field holding a record's start date; read both by the bracket test in doCalc and by
     * calculatePeriod.
     */
    protected abstract String getStartDateField();

    /**
     * Field holding a record's end date; read by the bracket test in doCalc, the plugin map and
     * findPreviousPeriod. A record whose end is empty runs without end.
     */
    protected String getEndDateField() {
        return "enddate";
    }

    /**
     * Field holding the year adjustment that calculatePeriod adds to the measured span.
     */
    protected abstract String getAdjustmentField();

    /**
     * Together with getFieldKey this locates the result field whose scale becomes decimalPlaces;
     * both are called from a field initializer, so they run during construction, before any
     * subclass field initializers.
     */
    protected abstract String getFieldPageKey();

    /**
     * Also passed to plugins under the key calculateField.
     */
    protected abstract String getFieldKey();

    /**
     * Hook for the end date when the calc date falls inside the record; the default measures up to
     * the calc date.
     */
    protected Date resolveActualEndDate(DynamicObject dynamicObject, Date date) {
        return date;
    }

    /**
     * Hook for the end date when falling back to an earlier record; by default the calc date, not
     * the record's own end date, is passed on.
     */
    protected Date resolvePreviousPeriodEndDate(DynamicObject previousPeriod, Date date) {
        return date;
    }

    /**
     * Returns the record with the latest end date strictly before the date and skips records
     * without one. On a tie the first record in list order is kept, and null comes back when no
     * record qualifies.
     */
    protected DynamicObject findPreviousPeriod(Date date) {
        DynamicObject result = null;
        Date latestEndDate = null;
        for (DynamicObject dynamicObject : serviceYearDynamicObjectList) {
            Date segEndDate = dynamicObject.getDate(getEndDateField());
            if (segEndDate != null && segEndDate.before(date)) {
                if (latestEndDate == null || segEndDate.after(latestEndDate)) {
                    latestEndDate = segEndDate;
                    result = dynamicObject;
                }
            }
        }
        return result;
    }
}
