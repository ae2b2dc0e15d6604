/*
 * Computes company service length and social work age as decimal years from a start date, an end
 * date and a manual adjustment, and adds service length carried over from earlier records of the
 * same person. The single and batch entry points take the years between join date and end date and
 * add the adjustment. They then call getHisComserCount, which maps each person id to its
 * personindexid, gathers every current-version person sharing that index, and picks the service
 * length of the latest earlier record. Service-length year differences pass through the extension
 * plugin proxy, while calcYearsDiffWithRoundingMode holds the calendar algorithm defined here.
 * Rounding comes from a cached developer parameter, scale from entity field metadata, and every
 * date conversion uses the system default time zone.
 */
package kd.sdk.hr.hrpi.business.internal.support;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.DecimalProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.hr.HRDynamicObjectUtil;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.model.PerserModel;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.IHRPerserLenthCalculateExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.PersonSerLenEventArgs;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.defaultimpl.HRPerserlenthCalculateServiceImpl;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 人员服务年限算法工具类
 */
@SdkInternal
public class HRPerSerLenSupport {

    private static final Log LOGGER = LogFactory.getLog(HRPerSerLenSupport.class);
    //平年、闰年天数
    public static long      COMMON_YEAR_DAYS = 365, LEAP_YEAR_DAYS = 366;

    /**
     * Helper for the developer parameter entity, read by getDevParamConfigByBusinessKey only when
     * the cache has no entry.
     */
    private static final HRBaseServiceHelper DEV_PARAM_CONFIG = new HRBaseServiceHelper("hpfs_devconfig");
    /**
     * Helper for the service length records whose comsercount and joincomdate are read as history.
     */
    private static final HRBaseServiceHelper perserlenHelper  = new HRBaseServiceHelper("hrpi_perserlen");
    /**
     * Helper for person rows, used to translate between person id and personindexid.
     */
    private static final HRBaseServiceHelper personHelper     = new HRBaseServiceHelper("hrpi_person");

    /**
     * 批量计算人员任职资格表服务年限
     *
     * @param perserlenDys
     * @param relateDataMap
     */
    public static void calcComsercount4PersenDys(List<DynamicObject> perserlenDys, Map<Long, Map<String, DynamicObject>> relateDataMap) {
        // Null or empty input is logged and ignored, so the plugin is never called with an empty
        // list.
        if (null == perserlenDys || perserlenDys.size() == 0) {
            LOGGER.info("HRPerserlenHelper#calcComsercount4PersenDys request param perserlenDys is empty");
            return;
        }
        // The proxy's return value is discarded, so any result of the plugin has to come through
        // changes to the passed records or map.
        PersonSerLenEventArgs serLenEventArgs = new PersonSerLenEventArgs();
        serLenEventArgs.setPerserlenDyList(perserlenDys);
        serLenEventArgs.setRelateDataMap(relateDataMap);
        getServiceLengthPluginProxy().callReplaceIfPresent(plugin -> {
            plugin.onCalcComsercount4PersenDys(serLenEventArgs);
            return null;
        });
    }

    /**
     * 计算服务年限
     *
     * @param joincomDate joincomDate
     * @param adjustTime  adjustTIme
     */
    public static BigDecimal calcComsercount(Date joincomDate, BigDecimal adjustTime, Long personId) {
        // The end date is the latest employment record's enddate for one status period and the
        // current time otherwise; see getEndDateByEmployeeInfo.
        Date date = getUseDate(personId);
        return getCalcComsercount(joincomDate, adjustTime, personId, date);
    }

    /**
     * 通过当前任职经历获取
     *
     * @param joincomDate
     * @param adjustTime
     * @param employeeId
     * @return
     */
    public static BigDecimal calcComsercountByEmployeeId(Date joincomDate, BigDecimal adjustTime,
                                                         Long employeeId) {
        // A null, zero or unknown employee id yields zero; otherwise the end date comes from this
        // employee record rather than the person's latest one, and its person.id drives the
        // history lookup.
        DynamicObject employeeInfo = getEmployeeInfoByEmployeeId(employeeId);
        if (null == employeeInfo) {
            return BigDecimal.ZERO;
        }
        Date date = getEndDateByEmployeeInfo(employeeInfo);
        return getCalcComsercount(joincomDate, adjustTime, employeeInfo.getLong("person.id"), date);
    }

    /**
     * 计算服务年限
     *
     * @param joincomDate joincomDate
     * @param adjustTime  adjustTIme
     */
    public static BigDecimal calcComsercount(Date joincomDate, BigDecimal adjustTime, Long personId, Date useDate) {
        // The caller supplies the end date, so no employment query is made.
        return getCalcComsercount(joincomDate, adjustTime, personId, useDate);
    }

    /**
     * 计算服务年限
     *
     * @param joincomDate joincomDate
     * @param adjustTime  adjustTIme
     */
    public static BigDecimal calcComsercount(Date joincomDate, BigDecimal adjustTime, Long personId, Long employeeId) {
        // Like the three-argument form, but the employee id is passed on so the history lookup
        // ignores records of this same employee.
        Date date = getUseDate(personId);
        return getCalcComsercount(joincomDate, adjustTime, personId, date, employeeId);
    }

    /**
     * 获取服务年限
     *
     * @param joincomDate
     * @param adjustTime
     * @param personId
     * @param useDate
     * @return
     */
    public static BigDecimal getCalcComsercount(Date joincomDate, BigDecimal adjustTime, Long personId, Date useDate) {
        // adjustTime must not be null because add is called on it; the year difference is zero
        // when useDate is null or before joincomDate, and is rounded to the scale of the
        // comsercount field.
        BigDecimal serviceLen = adjustTime.add(
                calcYearsDiff(useDate, joincomDate, getFieldScale("hrpi_perserlen", "comsercount")));
        // A one-element list lets the batch history lookup be reused; getHisComserCount fills
        // lastComserCount on this model in place.
        List<PerserModel> perserModelList = new ArrayList<>(2);
        PerserModel perserModel = new PerserModel();
        perserModel.setPersonId(personId);
        perserModel.setJoincomDate(joincomDate);
        perserModelList.add(perserModel);
        LOGGER.info("==getCalcComsercount:{}==", perserModelList);
        getHisComserCount(perserModelList);
        if (CollectionUtils.isEmpty(perserModelList)) {
            return serviceLen;
        }
        BigDecimal lastComserCount = perserModelList.get(0).getLastComserCount();
        // Example: adjustTime 1.5, 3.2 years since joining and 2.0 carried from the previous
        // record give 6.7.
        return serviceLen.add(lastComserCount);
    }

    /**
     * 获取服务年限
     *
     * @param joincomDate
     * @param adjustTime
     * @param personId
     * @param useDate
     * @return
     */
    public static BigDecimal getCalcComsercount(Date joincomDate, BigDecimal adjustTime, Long personId, Date useDate,
                                                Long employeeId) {
        BigDecimal serviceLen = adjustTime.add(
                calcYearsDiff(useDate, joincomDate, getFieldScale("hrpi_perserlen", "comsercount")));
        List<PerserModel> perserModelList = new ArrayList<>(2);
        PerserModel perserModel = new PerserModel();
        perserModel.setPersonId(personId);
        perserModel.setJoincomDate(joincomDate);
        // The employee id is the only difference from the four-argument version; it makes
        // getHisComserCount skip history rows of that employee.
        perserModel.setEmployeeId(employeeId);
        perserModelList.add(perserModel);
        LOGGER.info("==getCalcComsercount:{}==", perserModelList);
        getHisComserCount(perserModelList);
        if (CollectionUtils.isEmpty(perserModelList)) {
            return serviceLen;
        }
        BigDecimal lastComserCount = perserModelList.get(0).getLastComserCount();
        return serviceLen.add(lastComserCount);
    }

    /**
     * 批量计算服务年限
     *
     * @param perserModelList
     */
    public static void getBatchCalcComsercount(List<PerserModel> perserModelList) {
        if (CollectionUtils.isEmpty(perserModelList)) {
            return;
        }
        LOGGER.info("==getBatchCalcComsercount.size:{}==", perserModelList.size());
        // 仅处理所需参数完整的perserModel
        List<PerserModel> filterPerserModelList = perserModelList.stream().filter(perserModel -> perserModel.getAdjustTime() != null && perserModel.getUseDate() != null && perserModel.getJoincomDate() != null && perserModel.getPersonId() != 0L && perserModel.getEmployeeId() != 0L)
                .collect(Collectors.toList());
        // History is fetched and comserCount computed only for models with every input present
        // and non-zero ids.
        getHisComserCount(filterPerserModelList);
        for (PerserModel perserModel : filterPerserModelList) {
            Long personid = perserModel.getPersonId();
            // Scale metadata is looked up again for each model; the difference is zero when
            // useDate precedes joincomDate.
            BigDecimal serviceLen = perserModel.getAdjustTime()
                    .add(calcYearsDiff(perserModel.getUseDate(), perserModel.getJoincomDate(),
                            getFieldScale("hrpi_perserlen", "comsercount")));
            if (serviceLen == null) {
                serviceLen = BigDecimal.ZERO;
            }

            // A null carried-over value counts as zero; models skipped by the lookup keep whatever
            // value they already held.
            BigDecimal lastComCount = perserModel.getLastComserCount();
            if (lastComCount == null) {
                lastComCount = BigDecimal.ZERO;
            }
            // The result is written back into the model; nothing is returned.
            perserModel.setComserCount(serviceLen.add(lastComCount));
        }
    }

    /**
     * 计算当前任职经历的结束时间
     * 如果用工关系状态标准状态不是离职，统一返回当前时间
     *
     * @param personId
     * @return
     */
    public static Date getUseDate(Long personId) {
        // A null or zero person id gives no record, which makes the end date the current time.
        DynamicObject personStatusDy = getPersonLabrelstatus(personId);
        return getEndDateByEmployeeInfo(personStatusDy);
    }

    /**
     * 根据人员任职经历获取任职结束日期
     *
     * @param employeeInfo
     * @return
     */
    public static Date getEndDateByEmployeeInfo(DynamicObject employeeInfo) {
        // Defaults to now; only a record whose status period id is 1020 uses its own enddate.
        Date date = new Date();
        if (employeeInfo != null) {
            DynamicObject laborrelstatusDy = employeeInfo.getDynamicObject("laborrelstatus");
            if (laborrelstatusDy != null) {
                long statusId = laborrelstatusDy.getDynamicObject("labrelstatusprd") != null
                        ? laborrelstatusDy.getLong("labrelstatusprd.id") : 0L;
                //离职的结束日期为离职日期，否则结束日期设置为当前时间
                if (statusId == 1020) {
                    date = employeeInfo.getDate("enddate");
                }
            }
        }
        // Covers a matching record with no enddate, so the result is never null.
        if (date == null) {
            date = new Date();
        }
        return date;
    }

    /**
     * 获取人员最近任职经历的业务状态
     *
     * @param personId
     * @return
     */
    public static DynamicObject getPersonLabrelstatus(Long personId) {
        // A null or zero id returns null without querying.
        if (personId == null || Long.valueOf("0").compareTo(personId) == 0) {
            return null;
        }
        // Only current-version rows with datastatus 1 that are flagged as the latest record count;
        // queryOne loads just the status and end date that getEndDateByEmployeeInfo reads.
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1")
                .and(new QFilter("datastatus", "=", "1"));
        QFilter isLatestFilter = new QFilter("islatestrecord", "=", "1");
        HRBaseServiceHelper empentrelHepler = new HRBaseServiceHelper("hrpi_employee");
        QFilter filter = new QFilter("person.id", "=", personId).and(statusQFilter).and(isLatestFilter);
        return empentrelHepler.queryOne("laborrelstatus, enddate", filter);
    }

    /**
     * 根据人员任职经历获取核心人力云聚合实体
     *
     * @param employeeId
     * @return
     */
    public static DynamicObject getEmployeeInfoByEmployeeId(Long employeeId) {
        if (employeeId == null || Long.valueOf("0").compareTo(employeeId) == 0) {
            return null;
        }
        // Unlike getPersonLabrelstatus there is no latest-record filter, since the row is chosen
        // by its own id; the full object is loaded so callers can read person.id as well as the
        // status fields.
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1")
                .and(new QFilter("datastatus", "=", "1"));
        HRBaseServiceHelper employeeHelper = new HRBaseServiceHelper("hrpi_employee");
        QFilter filter = new QFilter("id", "=", employeeId).and(statusQFilter);
        return employeeHelper.loadDynamicObject(filter);
    }

    /**
     * 计算dateO与dateT间隔的年份
     * dateO>dateT
     **/
    public static BigDecimal calcYearsDiff(Date dateO, Date dateT) {
        // Default scale of one decimal place.
        return calcYearsDiff(dateO, dateT, 1);
    }

    /**
     * 计算dateO与dateT间隔的年份
     * dateO>dateT
     **/
    public static BigDecimal calcYearsDiff(Date dateO, Date dateT, Integer scale) {
        // Null dates or an end before the start are logged as errors and give zero, so callers can
        // add the result without null checks.
        if (null == dateO || null == dateT || dateO.before(dateT)) {
            LOGGER.error("date calculate failed , we will return zero");
            return BigDecimal.ZERO;
        }

        // Goes through the plugin-aware variant, so an extension can replace the result.
        return calcYearsDiffNew(dateO, dateT, scale);
    }

    /**
     * 计算开始时间与结束时间间隔的年数
     *
     * @param endDate-结束时间,startDate-开始时间
     * @return java.math.BigDecimal
     */
    public static BigDecimal calcYearsDiffNew(Date endDate, Date startDate) {
        // 使用业务年度舍入方式
        return calcYearsDiffWithRoundingMode(endDate, startDate, getBusiYearRoundingMode());
    }

    /**
     * 计算开始时间与结束时间间隔的年数，可由扩展插件替换算法
     *
     * @param endDate-结束时间,startDate-开始时间
     * @return java.math.BigDecimal
     */
    public static BigDecimal calcYearsDiffNew(Date endDate, Date startDate, Integer scale) {
        // The args carry both dates, the scale and the business rounding mode; the plugin writes
        // its answer into the result data, which the lambda returns.
        PersonSerLenEventArgs serLenEventArgs = new PersonSerLenEventArgs();
        serLenEventArgs.setEndDate(endDate);
        serLenEventArgs.setStartDate(startDate);
        serLenEventArgs.setScale(scale);
        serLenEventArgs.setRoundingMode(getBusiYearRoundingMode());
        // The proxy returns a list of results and only its first element is used.
        return getServiceLengthPluginProxy().callReplaceIfPresent(plugin -> {
            plugin.onCalcYearDiff(serLenEventArgs);
            return serLenEventArgs.getResultData();
        }).get(0);
    }

    /**
     * 计算开始时间与结束时间间隔的年数
     *
     * @param endDate-结束时间,startDate-开始时间，roundingMode指定舍入方式，传null时使用业务年度舍入方式
     * @return java.math.BigDecimal
     */
    public static BigDecimal calcYearsDiffWithRoundingMode(Date endDate, Date startDate, RoundingMode roundingMode) {
        // Defaults to scale one.
        return calcYearsDiffWithRoundingMode(endDate, startDate, roundingMode, 1);
    }

    /**
     * 计算开始时间与结束时间间隔的年数
     *
     * @param endDate-结束时间,startDate-开始时间，roundingMode指定舍入方式，传null时使用业务年度舍入方式
     * @return java.math.BigDecimal
     */
    public static BigDecimal calcYearsDiffWithRoundingMode(Date endDate, Date startDate, RoundingMode roundingMode, Integer scale) {
        // Null or reversed dates give zero; equal dates pass and reach zero through the half-year
        // check.
        if (endDate == null || startDate == null || endDate.before(startDate)) {
            return BigDecimal.ZERO;
        }
        // A null mode falls back to the configured business rounding mode.
        if (null == roundingMode) {
            roundingMode = getBusiYearRoundingMode();
        }

        // Dates are reduced to calendar days in the system default zone, so the time of day is
        // ignored.
        LocalDate localStartDate = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate localEndDate = endDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        //每个间隔半年的日期，特殊计算
        BigDecimal specialYearLen = halfYearSpecialCalculate(localStartDate, localEndDate);
        // The check compares references, so it relies on halfYearSpecialCalculate returning the
        // BigDecimal.ZERO constant itself when no special case applies; any other object, even a
        // computed zero, returns here.
        if (specialYearLen != BigDecimal.ZERO) {
            return specialYearLen;
        }


        //开始时间年
        int startDateYear = localStartDate.getYear();
        //结束时间年
        int endDateYear = localEndDate.getYear();
        //计算最近节点日期
        Tuple<Date, BigDecimal> nearNodeTuple = calculateNearNodeDate(localStartDate, localEndDate);
        //返回的年数
        BigDecimal yearLen;
        //如果开始与当前在同一年
        if (endDateYear == startDateYear) {
            // Same-year spans are day counts over the end year's length rounded DOWN whatever the
            // configured mode, e.g. 2023-01-10 to 2023-04-20 is 100/365 ≈ 0.274, giving 0.2; this
            // holds for a start on February's last day too (2023-02-28 to 2023-08-15 gives 0.4).
            //间隔天数
            long days = localStartDate.until(localEndDate, ChronoUnit.DAYS);
            //计算年份的浮点数
            //此时，取地板
            yearLen = getYearLenWithRoundingMode(localEndDate, days, scale, RoundingMode.DOWN);
        } else {
            // Across years the span splits into a fraction of the start year, whole middle years
            // and a fraction of the end year, each fraction divided by its own year's length. With
            // HALF_UP and scale 1, 2020-03-15 to 2023-09-20 gives 291/366 ≈ 0.795 plus 2 plus
            // 262/365 ≈ 0.718, about 3.513, set to 3.5.
            LocalDate startDateCurYearLastDate = LocalDate.of(startDateYear, 12, 31);
            //开始时间到开始日期这一年年末的天数
            long firstYearDiffDays = localStartDate.until(startDateCurYearLastDate, ChronoUnit.DAYS);
            //中间年际间间隔
            BigDecimal midYearNum = BigDecimal.valueOf(endDateYear - startDateYear - 1);
            LocalDate endDateCurYearFirstDate = LocalDate.of(endDateYear, 1, 1);
            //结束日期这一年的天数
            long lastYearDiffDays = endDateCurYearFirstDate.until(localEndDate, ChronoUnit.DAYS);

            // Fractions keep 16 decimal places with the business rounding mode, so only the final
            // sum is rounded to the requested scale.
            BigDecimal startDateYearLen = getYearLen(localStartDate, firstYearDiffDays, 16);
            BigDecimal endDateYearLen = getYearLen(localEndDate, lastYearDiffDays, 16);

            yearLen = startDateYearLen.add(midYearNum).add(endDateYearLen).setScale(scale, roundingMode);
        }
        //如果最近的节点时间大，小于则用大，反之
        if (nearNodeTuple != null && ((endDate.after(nearNodeTuple.item1) && yearLen.compareTo(nearNodeTuple.item2) < 0) || (endDate.before(nearNodeTuple.item1) && yearLen.compareTo(nearNodeTuple.item2) > 0))) {
            // The value snaps to the nearest half-year node when rounding lands on the wrong side
            // of it: an end after the node never reports fewer years than the node, and an end
            // before it never reports more.
            yearLen = nearNodeTuple.item2;
        }
        return yearLen;
    }

    /**
     * 计算最近节点时间
     */
    private static Tuple<Date, BigDecimal> calculateNearNodeDate(LocalDate startDate, LocalDate endDate) {
        // Spans under three months return null, which turns off the snapping in the caller.
        if (null == startDate || null == endDate) {
            return null;
        }
        long intervalMonths = betweenMonths(startDate, endDate);
        if (intervalMonths < 3) {
            return null;
        }
        // Rounds the month count to a multiple of six: a remainder of 1 to 3 rounds down and 4 or
        // 5 rounds up, so 9 months becomes 6 (0.5 years) and 10 months becomes 12 (1 year).
        long modulo = intervalMonths % 6;
        if (modulo != 0) {
            intervalMonths = modulo > 3 ? intervalMonths + (6 - modulo) : intervalMonths - modulo;
        }
        // The count is now a multiple of six, so dividing by 12 without a scale gives an exact
        // whole or .5 value.
        BigDecimal inervalOfYear = BigDecimal.valueOf(intervalMonths).divide(new BigDecimal("12"));
        Date sDate = Date.from(startDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
        // The start date serves as both base and start, so a month-end start yields a month-end
        // node, e.g. 2021-02-28 plus six months gives 2021-08-31.
        Date nearNodeDate = getAddMonthDate(sDate, sDate, inervalOfYear);

        return Tuple.create(nearNodeDate, inervalOfYear);

    }

    /**
     * 针对半年的几种特殊情况的返回值特殊处理
     */
    private static BigDecimal halfYearSpecialCalculate(LocalDate startDate, LocalDate endDate) {
        // Zero here is the BigDecimal.ZERO constant that the caller's reference check reads as no
        // special case.
        if (null == startDate || null == endDate) {
            return BigDecimal.ZERO;
        }
        // The month count ignores days, so only spans whose calendar months differ by a multiple
        // of six, zero included, can qualify.
        long intervalMonths = betweenMonths(startDate, endDate);
        //不是6或12的倍数
        if (intervalMonths % 6 != 0) {
            return BigDecimal.ZERO;
        }
        // Exact division: 6 months gives 0.5, 12 gives 1, 18 gives 1.5.
        BigDecimal inervalOfYear = BigDecimal.valueOf(intervalMonths).divide(new BigDecimal("12"));
        // 开始日期所在月的最后一天
        LocalDate lastDayOfMonth4StartDay = startDate.with(TemporalAdjusters.lastDayOfMonth());
        // 结束日期所在月的最后一天
        LocalDate lastDayOfMonth4EndDay = endDate.with(TemporalAdjusters.lastDayOfMonth());

        int dayOfMonth4StartDay = startDate.getDayOfMonth();
        int dayOfMonth4EndtDay = endDate.getDayOfMonth();

        //如果开始时间和结束时间都是一个月的最后一天，则返回inervalOfYear
        if (lastDayOfMonth4StartDay.equals(startDate) && lastDayOfMonth4EndDay.equals(endDate)) {
            return inervalOfYear;
        }
        //如果结束日期在2月的最后一天
        if (endDate.getMonthValue() == 2 && lastDayOfMonth4EndDay.equals(endDate)) {
            //开始日期的月份在8月
            if (startDate.getMonthValue() == 8) {
                //开始日期是29或30日
                if (29 == dayOfMonth4StartDay || 30 == dayOfMonth4StartDay) {
                    // For example 2023-08-29 to 2024-02-29 gives 0.5, as does 2022-08-30 to
                    // 2023-02-28.
                    return inervalOfYear;
                }
            }
        }
        // 开始日期不是月末，且两者日期值相同，则直接按半年计算
        if ((dayOfMonth4StartDay == dayOfMonth4EndtDay) && !lastDayOfMonth4StartDay.equals(startDate)) {
            //手动处理了结束日期在2月最后一天的case
            if (!lastDayOfMonth4EndDay.equals(endDate) || endDate.getMonthValue() == 2) {
                // Equal day numbers with a start that is not a month end count as exact, e.g.
                // 2021-01-30 to 2021-07-30 gives 0.5; with an end on the last day of a month other
                // than February, as in 2020-12-30 to 2021-06-30, the rule is skipped and zero
                // sends the caller to day counting.
                return inervalOfYear;
            }
        }

        return BigDecimal.ZERO;
    }

    /**
     * 时间间隔的月份
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static long betweenMonths(LocalDate startDate, LocalDate endDate) {
        // A null date gives 0.
        if (null == startDate || null == endDate) {
            return 0L;
        }
        int startYear = startDate.getYear();
        int startMonth = startDate.getMonthValue();

        int endYear = endDate.getYear();
        int endMonth = endDate.getMonthValue();
        // Only year and month are used, so 2021-01-31 to 2021-02-01 counts as one month and
        // 2021-01-01 to 2021-01-31 as zero; the product is computed in int before widening to
        // long.
        return (endYear - startYear) * 12 + (endMonth - startMonth);
    }

    /**
     * 计算年数
     *
     * @param localDate 计算日期
     * @param days      天数
     * @param scale     精度
     * @return java.math.BigDecimal
     */
    private static BigDecimal getYearLen(LocalDate localDate, long days, int scale) {
        // Uses the configured business rounding mode.
        return getYearLenWithRoundingMode(localDate, days, scale, getBusiYearRoundingMode());
    }

    /**
     * 计算年数
     *
     * @param localDate 计算日期
     * @param days      天数
     * @param scale     精度
     * @return java.math.BigDecimal
     */
    private static BigDecimal getYearLenWithRoundingMode(LocalDate localDate, long days, int scale, RoundingMode roundingMode) {
        if (null == roundingMode) {
            roundingMode = getBusiYearRoundingMode();
        }
        BigDecimal yearLen;
        // The year length comes from the passed date's year: the end date in the same-year case,
        // and the start or end date for the split-year fractions.
        if (localDate.isLeapYear()) {
            yearLen = BigDecimal.valueOf(days).divide(BigDecimal.valueOf(366L), scale, roundingMode);
        } else {
            yearLen = BigDecimal.valueOf(days).divide(BigDecimal.valueOf(365L), scale, roundingMode);
        }
        return yearLen;
    }

    /**
     * 日期某一日期添加若干年得到返回年份（年份为小数）
     *
     * @param date
     * @return
     */
    public static Date getAddMonthDate(Date date, BigDecimal precision) {
        // longValue truncates fractional months, so 0.25 years adds 3 months and 0.3 years (3.6
        // months) also adds 3; plusMonths clamps to the last valid day, so January 31 plus one
        // month gives the end of February.
        BigDecimal month = BigDecimal.valueOf(12).multiply(precision);
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate realLocalDate = localDate.plusMonths(month.longValue());
        return Date.from(realLocalDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }


    /**
     * 日期某一日期添加若干年得到返回年份（年份为小数）
     * 注意与上面的getAddMonthDate不同，这里需要做原始日期与添加月数后日期的月底比较
     *
     * @param date
     * @return
     */
    public static Date getAddMonthDate(Date baseDate, Date startDate, BigDecimal precision) {
        // Months are truncated the same way as in the two-argument form.
        BigDecimal month = BigDecimal.valueOf(12).multiply(precision);
        LocalDate localDate = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate realLocalDate = localDate.plusMonths(month.longValue());
        // Month-end alignment follows baseDate, not startDate: a month-end base moves the result
        // to the last day of its month.
        boolean lastDayOfMonth = lastDayOfMonth(baseDate);
        if (lastDayOfMonth) {
            LocalDate realLastDayOfMonth = realLocalDate.with(TemporalAdjusters.lastDayOfMonth());
            if (!realLastDayOfMonth.equals(realLocalDate)) {
                realLocalDate = realLastDayOfMonth;
            }
        } else {
            LocalDate baseLocalDate = baseDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // 处理8-29、8-30的特殊问题.
            if (BigDecimal.valueOf(0.5).equals(precision)) {
                if (8 == baseLocalDate.getMonthValue() && (29 == baseLocalDate.getDayOfMonth() || 30 == baseLocalDate.getDayOfMonth())) {
                    // Applies only when the computed date lands in August, as when startDate is in
                    // February and baseDate is August 29 or 30; e.g. base 2021-08-30 and start
                    // 2021-02-28 give 2021-08-30 instead of 2021-08-28.
                    if (8 == realLocalDate.getMonthValue()) {
                        int year = realLocalDate.getYear();
                        int monthValue = realLocalDate.getMonthValue();
                        int dayOfMonth = baseLocalDate.getDayOfMonth();
                        realLocalDate = LocalDate.of(year, monthValue, dayOfMonth);
                    }
                }
            }
        }
        // The result is midnight at the start of that day in the system default zone.
        return Date.from(realLocalDate.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
    }


    /**
     * 判断给定日期是否是当月最后一天
     *
     * @param date
     * @return
     */
    private static boolean lastDayOfMonth(Date date) {
        // Uses the system default zone, matching the other conversions in this class.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate lastDayOfMonth = localDate.with(TemporalAdjusters.lastDayOfMonth());
        return lastDayOfMonth.equals(localDate);
    }


    /**
     * 获取业务年度舍入方式
     *
     * @return
     */
    public static RoundingMode getBusiYearRoundingMode() {
        // 1.获取业务年度舍入方式
        String roundingModeStr = getDevParamConfigByBusinessKey("hspm_business_year_rounding_mode", "businessvalue");
        // A missing or unrecognised name makes valueOf throw NullPointerException or
        // IllegalArgumentException, which falls back to HALF_UP; valueOf is case sensitive, unlike
        // the check below.
        try {
            // UNNECESSARY is replaced because BigDecimal division and setScale throw
            // ArithmeticException in that mode whenever rounding is needed, which most year
            // fractions require.
            if (HRStringUtils.equalsIgnoreCase(roundingModeStr, "UNNECESSARY")) {
                roundingModeStr = "HALF_UP";
            }
            return RoundingMode.valueOf(roundingModeStr);
        } catch (IllegalArgumentException | NullPointerException e) {
            LOGGER.warn("", e);
            return RoundingMode.HALF_UP;
        }
    }

    /**
     * 选择业务key之后特殊业务key单独获取业务值
     *
     * @param businessKey
     * @return
     */
    public static String getDevParamConfigByBusinessKey(String businessKey, String queryValue) {
        // Cache-first lookup: the cached value is the Base64-serialised config row, so one cached
        // entry serves any field of it.
        IHRAppCache ihrAppCache = HRAppCache.get("hpfs:DevelopParamConfig");
        String cache = ihrAppCache.get(businessKey, String.class);
        if (StringUtils.isNotBlank(cache)) {
            DynamicObject cacheObject = (DynamicObject) SerializationUtils.deSerializeFromBase64(cache);
            if (cacheObject != null) {
                return cacheObject.getString(queryValue);
            }
        }
        // Only businessvalue and largebusinessvalue_tag are loaded, so queryValue has to be one of
        // these.
        DynamicObject configObject = DEV_PARAM_CONFIG.queryOriginalOne("businessvalue,largebusinessvalue_tag",
                new QFilter[] {new QFilter("businesskey", "=", businessKey)});
        if (configObject != null) {
            // Only found rows are cached; a missing key is queried again on every call.
            ihrAppCache.put(businessKey, SerializationUtils.serializeToBase64(configObject));
        }
        return configObject == null ? "" : configObject.getString(queryValue);
    }

    /**
     * 获取历史任职信息的原公司服务年限，依据入职时间筛选
     *
     * @param perserModelList
     */
    public static void getHisComserCount(List<PerserModel> perserModelList) {
        // Fills lastComserCount on each model in place; every early return below leaves all models
        // unchanged.
        if (CollectionUtils.isEmpty(perserModelList)) {
            return;
        }
        LOGGER.info("==getHisComserCount perserModelList.size:{}=", perserModelList.size());
        Set<Long> personIds = perserModelList.stream().map(PerserModel::getPersonId).collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(personIds)) {
            return;
        }
        // 人员状态和当前版本数据过滤
        QFilter statusFilter = new QFilter("iscurrentversion", "=", "1")
                .and(new QFilter("datastatus", "=", "1"));
        QFilter idFilter = new QFilter("id", "in", personIds);
        // First step: find the personindexid of each requested person among current-version rows
        // with datastatus 1.
        DynamicObject[] personDys = personHelper.query("id, personindexid", new QFilter[] {statusFilter, idFilter});
        if (personDys == null || personDys.length == 0) {
            return;
        }

        // Duplicate ids keep the last row seen.
        Map<Long, Long> personIdpidTmp = Arrays.stream(personDys)
                .collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy.getLong("personindexid"), (oldVal, newVal) -> newVal));
        // personIdpidMap防止personIds中没有当前状态的人员，避免空指针
        Map<Long, Long> personIdpidMap = personIds.stream()
                .collect(Collectors.toMap(personId -> personId, personId -> personIdpidTmp.get(personId) == null ? 0L : personIdpidTmp.get(personId), (oldVal, newVal) -> newVal));
        if (CollectionUtils.isEmpty(personIdpidMap)) {
            return;
        }
        // Second step: load every current-version person sharing one of those index ids; requested
        // persons without a match carry index 0, which is also among the filter values.
        QFilter pidFilter = new QFilter("personindexid", "in", personIdpidMap.values());
        DynamicObject[] personDysByPid = personHelper.query("id, personindexid",
                new QFilter[] {pidFilter, statusFilter});
        Map<Long, List<DynamicObject>> pidpersonDysMap = Arrays.stream(personDysByPid)
                .collect(Collectors.groupingBy(dy -> dy.getLong("personindexid")));

        // Maps each requested person id to all person ids sharing its index, itself included when
        // found; persons with index 0 or an empty group get no entry.
        Map<Long, List<Long>> personIdpersonDysMap = new HashMap<>(pidpersonDysMap.size());
        for (Map.Entry<Long, Long> entry : personIdpidMap.entrySet()) {
            Long personId = entry.getKey();
            Long pid = entry.getValue();
            if (pid == 0L) {
                continue;
            }
            List<DynamicObject> personList = pidpersonDysMap.get(pid);
            if (CollectionUtils.isEmpty(personList)) {
                continue;
            }
            personIdpersonDysMap.put(personId, personList.stream().map(dy -> dy.getLong("id")).collect(Collectors.toList()));
        }
        if (CollectionUtils.isEmpty(personIdpersonDysMap)) {
            return;
        }

        List<Long> allPersonIds = new ArrayList<>();
        for (Map.Entry<Long, List<Long>> entry : personIdpersonDysMap.entrySet()) {
            if (CollectionUtils.isEmpty(entry.getValue())) {
                continue;
            }
            allPersonIds.addAll(entry.getValue());
        }
        if (CollectionUtils.isEmpty(allPersonIds)) {
            return;
        }
        // Third step: load the service length records of all related persons in one query.
        QFilter personIdFilter = new QFilter("person.id", "in", allPersonIds);
        DynamicObject[] perserDysByPersonId = perserlenHelper.query("comsercount, joincomdate, person.id, employee",
                new QFilter[] {personIdFilter, statusFilter});
        // Every requested person gets an entry, empty when it had no related persons.
        Map<Long, List<DynamicObject>> personIdPerserDyMap = new HashMap<>(personIds.size());

        for (Long personId : personIds) {
            List<Long> personIdsList = personIdpersonDysMap.get(personId);
            if (CollectionUtils.isEmpty(personIdsList)) {
                personIdPerserDyMap.put(personId, new ArrayList<>(1));
                continue;
            }
            List<DynamicObject> personPerserList = new ArrayList<>();
            for (Long personid : personIdsList) {
                // Scans the full result once for each related person, so the cost grows with
                // persons times records.
                for (DynamicObject perserDy : perserDysByPersonId) {
                    if (perserDy.getLong("person.id") != personid) {
                        continue;
                    }
                    personPerserList.add(perserDy);
                }
            }
            personIdPerserDyMap.put(personId, personPerserList);
        }

        for (PerserModel perserModel : perserModelList) {
            Long personId = perserModel.getPersonId();
            List<DynamicObject> personPerserList = personIdPerserDyMap.get(personId);
            if (CollectionUtils.isEmpty(personPerserList)) {
                perserModel.setLastComserCount(BigDecimal.ZERO);
                continue;
            }
            Date joinDate = perserModel.getJoincomDate();
            long employeeId = perserModel.getEmployeeId();
            // A model with records but no join date is skipped and keeps its previous
            // lastComserCount.
            if (joinDate == null) {
                continue;
            }
            // Picks the record with the latest joincomdate strictly before this model's join date,
            // excluding records of the model's own employee; e.g. records joined in 2015 (2.0) and
            // 2019 (4.5) with a model joined in 2022 carry over 4.5.
            Optional<DynamicObject> maxJoinComDateOnbrd = personPerserList.stream()
                    .filter(perser -> perser.getDate("joincomdate") != null).filter(perser -> joinDate.after(perser.getDate("joincomdate")))
                    .filter(perser -> employeeId != perser.getLong("employee.id"))
                    .max(Comparator.comparing(dy -> dy.getDate("joincomdate")));
            if (maxJoinComDateOnbrd.isPresent()) {
                BigDecimal comsercount = maxJoinComDateOnbrd.get().getBigDecimal("comsercount");
                perserModel.setLastComserCount(comsercount);
                continue;
            }
            // No earlier record means nothing is carried over.
            perserModel.setLastComserCount(BigDecimal.ZERO);
        }
    }

    /**
     * 实时计算服务年限
     *
     * @param joincomDate joincomDate
     * @param adjustTime  adjustTIme
     * @param pid 人员索引id
     * @param useDate
     * @return comsercount
     */
    public static BigDecimal calcComsercountByPid(Date joincomDate, BigDecimal adjustTime, Long pid, Date useDate) {
        // Same formula as getCalcComsercount, but the history is found directly from the person
        // index id, with no employee exclusion.
        BigDecimal serviceLen = adjustTime.add(calcYearsDiff(useDate, joincomDate, getFieldScale("hrpi_perserlen", "comsercount")));

        BigDecimal comserCount = calcRecOnbrdComsercounByPid(pid, joincomDate);

        return serviceLen.add(comserCount);
    }


    /**
     * 计算上一段入职经历入职的服务年限
     *
     * @param pid
     * @param joincomDate
     * @return
     */
    public static BigDecimal calcRecOnbrdComsercounByPid(Long pid, Date joincomDate) {
        BigDecimal comsercount = BigDecimal.ZERO;
        // A null or zero index id carries nothing over.
        if (pid == null || pid == 0L) {
            return comsercount;
        }
        // 人员状态和当前版本数据过滤
        QFilter statusFilter = new QFilter("iscurrentversion", "=", "1")
                .and(new QFilter("datastatus", "=", "1"));
        QFilter pidFilter = new QFilter("personindexid", "=", pid);
        DynamicObject[] personDysByPid = personHelper.query("id, personindexid",
                new QFilter[] {pidFilter, statusFilter});
        if (personDysByPid == null || personDysByPid.length == 0) {
            return comsercount;
        }
        List<Long> personIds = Arrays.stream(personDysByPid).map(dy -> dy.getLong("id")).collect(Collectors.toList());
        QFilter personIdsQFilter = new QFilter("person.id", "in", personIds);
        // Records of every current-version person under this index are candidates.
        DynamicObject[] perserDysByPersonId = perserlenHelper.query("comsercount, joincomdate, person.id",
                new QFilter[] {personIdsQFilter, statusFilter});
        if (perserDysByPersonId == null || perserDysByPersonId.length == 0) {
            return comsercount;
        }
        // 获得上一段任职经历的原公司的服务年限（通过人员索引id查找）
        Optional<DynamicObject> maxJoinComDateOnbrd = Arrays.stream(perserDysByPersonId)
                .filter(perser -> perser.getDate("joincomdate") != null).filter(perser -> joincomDate.after(perser.getDate("joincomdate")))
                .max(Comparator.comparing(dy -> dy.getDate("joincomdate")));
        // Takes the comsercount of the record with the latest joincomdate strictly before
        // joincomDate; a record that joined on the same day does not count.
        if (maxJoinComDateOnbrd.isPresent()) {
            comsercount = maxJoinComDateOnbrd.get().getBigDecimal("comsercount");
        }
        return comsercount;
    }

    /**
     * 获得社会工龄
     *
     * @param perserDy
     * @return
     */
    public static BigDecimal getSocialWorkage(DynamicObject perserDy) {
        if (perserDy == null) {
            return BigDecimal.ZERO;
        }
        Date joinworktime = perserDy.getDate("joinworktime");
        BigDecimal adjustworktime = perserDy.getBigDecimal("adjustworkage");
        return getSocialWorkage(joinworktime, adjustworktime);
    }

    /**
     * 获得社会工龄
     *
     * @param joinWorktime
     * @param adjustworkage
     * @return
     */
    public static BigDecimal getSocialWorkage(Date joinWorktime, BigDecimal adjustworkage) {
        if (joinWorktime == null) {
            LOGGER.error("==joinWorktime is null==");
            return BigDecimal.ZERO;
        }
        // A missing adjustment counts as zero here, while the service-length paths need adjustTime
        // to be present.
        if (adjustworkage == null) {
            adjustworkage = BigDecimal.ZERO;
        }
        // Measured up to the current time and rounded to the scale of the socialworkage field; a
        // future joinWorktime leaves only the adjustment.
        BigDecimal socialWorkage = adjustworkage.add(calcYearsDiff(new Date(), joinWorktime, getFieldScale("hrpi_perserlen", "socialworkage")));
        return socialWorkage;
    }

    /**
     * 获取字段精度
     *
     * @param fieldStr
     * @return integer
     */
    private static Integer getFieldScale(String entityNumber, String fieldStr) {
        // Metadata is read on every call; a missing field or one that is not a decimal gives scale
        // 0.
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(entityNumber);
        DataEntityPropertyCollection properties = mainEntityType.getProperties();
        if (properties.containsKey(fieldStr)) {
            IDataEntityProperty property = properties.get(fieldStr);
            if (property instanceof DecimalProp) {
                return ((DecimalProp) property).getScale();
            }
        }
        return 0;
    }

    /**
     * 获取用工关系状态和子状态的映射
     *
     * @return laborrelstatusMap.
     */
    public static Map<Long, Long> getLaborrelStatusAndPrdMap() {
        // Loads only rows with status C and enable 1, through the business data cache.
        Map<Object, DynamicObject> laborrelstatusMap = BusinessDataServiceHelper.loadFromCache("hbss_laborrelstatus",
                new QFilter[] {new QFilter("status", "=", "C"), new QFilter("enable", "=", "1")});
        if (CollectionUtils.isEmpty(laborrelstatusMap)) {
            return new HashMap<>(1);
        }
        // The cast requires the cache keys to be Long ids; each value is the labrelstatusprd
        // basic-data value of that status.
        return laborrelstatusMap.entrySet().stream().collect(Collectors.toMap(entry -> (Long) entry.getKey(),
                entry -> HRDynamicObjectUtil.getBasicDataValue(entry.getValue(), "labrelstatusprd")));
    }
    
    
	/**
	 * 获取服务年限自定义算法的扩展插件
	 * 
	 * @return HRPluginProxy
	 */
	public static HRPluginProxy<IHRPerserLenthCalculateExtPlugin> getServiceLengthPluginProxy() {
		// A new proxy is built on every call, with HRPerserlenthCalculateServiceImpl passed as the
		// default service and the extension point interface name as its key.
		HRPluginProxy<IHRPerserLenthCalculateExtPlugin> hrPluginProxy = new HRPluginProxy<>(
				new HRPerserlenthCalculateServiceImpl(), IHRPerserLenthCalculateExtPlugin.class,
				"kd.sdk.hr.hrpi.business.extpoint.perserlength.IHRPerserLenthCalculateExtPlugin",
				null);
		return hrPluginProxy;
	}
}
