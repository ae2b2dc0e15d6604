/*
 * Gives the default implementation of the service-length plugin: batch comsercount for
 * service-length records, and the year difference between two dates. The batch path maps each
 * record to a PerserModel and drops models without a join date. It then sets a use date for each
 * model: the employee's enddate when the labor-relation status maps to the end node, otherwise the
 * current time. The employee is taken first from the related-data map, then from current employee
 * versions loaded from the database. Records with related person data are computed one at a time
 * by person index id, the rest go through one batch call, and every result is written back into
 * the original records.
 */
package kd.sdk.hr.hrpi.business.extpoint.perserlength.defaultimpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.util.hr.HRDynamicObjectUtil;
import kd.hr.hbp.common.hr.HRPerserlenConstants;
import kd.hr.hbp.common.model.PerserModel;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.IHRPerserLenthCalculateExtPlugin;
import kd.sdk.hr.hrpi.business.extpoint.perserlength.PersonSerLenEventArgs;
import kd.sdk.hr.hrpi.business.internal.support.HRPerSerLenSupport;

/**
 * <p>集团服务年限计算默认方式,根据两个日期相差年数的方式计算</p>
 */
@SdkInternal
public class HRPerserlenthCalculateServiceImpl implements IHRPerserLenthCalculateExtPlugin {

    private static final Log LOGGER = LogFactory.getLog(HRPerserlenthCalculateServiceImpl.class);

    /**
     * 批量计算工龄
     * @param personSerLenEventArgs 计算工龄的上下文
     */
    @Override
    public void onCalcComsercount4PersenDys(PersonSerLenEventArgs personSerLenEventArgs) {
        List<DynamicObject> perserlenDys = personSerLenEventArgs.getPerserlenDyList();
        Map<Long, Map<String, DynamicObject>> relateDataMap = personSerLenEventArgs.getRelateDataMap();

        // Ids collected here are left out of the later batch call, so no record is computed twice.
        Set<Long> newPerserlenId = new HashSet<>();  // 已按人员信息计算过工龄的服务年限ID

        List<PerserModel> perserModelList = perserlenDys.stream().map(perserlenDy -> {
            PerserModel perserModel = new PerserModel();
            perserModel.setPerserlenId(perserlenDy.getLong("id"));
            perserModel.setPersonId(HRDynamicObjectUtil.getBasicDataValue(perserlenDy, "person" ));
            perserModel.setEmployeeId(HRDynamicObjectUtil.getBasicDataValue(perserlenDy, "employee" ));
            perserModel.setJoincomDate(perserlenDy.getDate("joincomdate"));
            // 工龄调整值
            perserModel.setAdjustTime(perserlenDy.getBigDecimal("adjustcomtime"));
            return perserModel;
        }).collect(Collectors.toList());

        // 过滤参加集团日期为空的
        perserModelList.removeIf(perserModel -> null == perserModel.getJoincomDate());


        // 获取用工类型对应的状态的节点
        //  1.在职：无结束时间，工龄按系统时间计算，使用系统时间即为结束时间
        //  2.离职：有结束时间，工龄按离职日期计算，使用离职日期即为结束时间
        Map<Long, Long> laborrelStatusAndPrdMap = HRPerSerLenSupport.getLaborrelStatusAndPrdMap();

        // Without a related-data map every model still lacks a use date, and the database lookup
        // below resolves it.
        if (null != relateDataMap) {
            perserModelList.forEach(perserModel -> {
                // A record absent from the map gets an empty map, so the lookup yields null
                // instead of throwing.
                DynamicObject employeeDy = relateDataMap.getOrDefault(perserModel.getPerserlenId(), new HashMap<>())
                    .get("employee");
                if (!HRObjectUtils.isEmpty(employeeDy)) {
                    // 获取用工类型对应的状态的节点
                   Long labrelstatusprdId = laborrelStatusAndPrdMap.get(HRDynamicObjectUtil.getBasicDataValue(employeeDy, "laborrelstatus"));

                    // 获取使用日期
                    Date enddate = HRPerserlenConstants.VALUE_LABRELSTATUSPRD_END.equals(labrelstatusprdId) ?
                        employeeDy.getDate("enddate") : new Date();
                    // If the status has no entry in laborrelStatusAndPrdMap, labrelstatusprdId is
                    // null, equals fails and the current time is used.
                    perserModel.setUseDate(enddate);
                }

            // 有人员信息时按人员直接计算工龄，未设置使用日期则取当前时间
            DynamicObject personDy = relateDataMap.getOrDefault(perserModel.getPerserlenId(), new HashMap<>()).get("person");
               // Person data takes precedence over the batch path. The end date is the use date
               // set just above, or the current time when there was no employee, and the result is
               // stored on the model at once.
               if (!HRObjectUtils.isEmpty(personDy)) {
                    long pid = personDy.getLong("personindexid");
                    Date enddate = null == perserModel.getUseDate() ? new Date():perserModel.getUseDate();
                    // 计算工龄
                    BigDecimal comsercount =  HRPerSerLenSupport.calcComsercountByPid(perserModel.getJoincomDate(), perserModel.getAdjustTime(), pid, enddate);
                    // 设置计算的工龄值
                    perserModel.setComserCount(comsercount);
                    newPerserlenId.add(perserModel.getPerserlenId());
                }
            });
        }

        // 过滤出使用日期为空的员工 ID List
        List<Long> employeeIds = perserModelList.stream()
            .filter(perserModel -> null == perserModel.getUseDate())
            .map(perserModel -> perserModel.getEmployeeId())
            .collect(Collectors.toList());

        // An empty id list returns null, which makes the block below skip.
        DynamicObject[] employeeDys = this.listEmployeeInfoByEmployeeIds(employeeIds);

        // If no employee rows load, models without a use date keep it null and go to the batch
        // call unchanged.
        if(HRArrayUtils.isNotEmpty(employeeDys)) {
            // toMap would throw if two loaded rows shared an id.
            Map<Long, DynamicObject> empIdEmpDyMap = Arrays.stream(employeeDys).collect(
                Collectors.toMap(emp -> emp.getLong("id"), Function.identity()));

            perserModelList.stream().filter(perserModel -> null == perserModel.getUseDate())
                .forEach(perserModel -> {
                    DynamicObject employeeDy = empIdEmpDyMap.get(perserModel.getEmployeeId());
                    if (!HRObjectUtils.isEmpty(employeeDy)) {
                        // 获取用工类型对应的状态的节点
                        Long labrelstatusprdId = laborrelStatusAndPrdMap.get(HRDynamicObjectUtil.getBasicDataValue(employeeDy, "laborrelstatus"));
                        // 获取使用日期
                        Date enddate = HRPerserlenConstants.VALUE_LABRELSTATUSPRD_END.equals(labrelstatusprdId) ?
                            employeeDy.getDate("enddate") : new Date();
                        perserModel.setUseDate(enddate);
                    } else {
                        // An employee id not found among the loaded rows falls back to the current
                        // time.
                        perserModel.setUseDate(new Date());
                    }
                });
        }

        List<PerserModel> toCalculatePerserModelList = perserModelList.stream()
            .filter(perserModel -> !newPerserlenId.contains(perserModel.getPerserlenId()))
            .collect(Collectors.toList());

        // The return value is ignored, so results are taken from comserCount on these same models
        // afterwards.
        HRPerSerLenSupport.getBatchCalcComsercount(toCalculatePerserModelList);

        // 将计算结果设置到服务年限实体中
        Map<Long, PerserModel> resultMap = perserModelList.stream()
            .collect(Collectors.toMap(PerserModel::getPerserlenId, Function.identity()));
        // Records dropped for lacking a join date have no entry, so their comsercount is left as
        // it was.
        perserlenDys.forEach(perserlenDy -> {
            PerserModel perserModel = resultMap.get(perserlenDy.getLong("id"));
            if (null != perserModel) {
                perserlenDy.set("comsercount", perserModel.getComserCount());
            }
        });
    }

    /**
     * 默认计算两个时间相差年数的方式
     * @param personSerLenEventArgs 计算的上下文
     */
    @Override
    public void onCalcYearDiff(PersonSerLenEventArgs personSerLenEventArgs) {
        // Passes the end date before the start date, together with the business year rounding mode
        // and the args' scale, and stores the resulting BigDecimal as the args' result data.
        Date endDate = personSerLenEventArgs.getEndDate();
        Date startDate = personSerLenEventArgs.getStartDate();
        Integer scale = personSerLenEventArgs.getScale();
        personSerLenEventArgs.setResultData(HRPerSerLenSupport.calcYearsDiffWithRoundingMode(endDate,startDate,HRPerSerLenSupport.getBusiYearRoundingMode(),scale));
    }


    /**
     * 批量获取员工当前版本的有效信息
     * @param employeeIds
     * @return
     */
    private DynamicObject[] listEmployeeInfoByEmployeeIds(Collection<Long> employeeIds){
        // Null or empty input returns null rather than an empty array, and the caller checks with
        // isNotEmpty.
        if(employeeIds==null ||employeeIds.size()==0){
            return null;
        }
        // Only rows that are the current version with datastatus 1 are loaded, so each employee id
        // matches its current valid row.
        QFilter statusQFilter = new QFilter("iscurrentversion", "=", "1")
            .and(new QFilter("datastatus", "=", "1"));
        HRBaseServiceHelper employeeHelper = new HRBaseServiceHelper(
            "hrpi_employee");
        QFilter filter = new QFilter("id", "in", employeeIds).and(statusQFilter);
        return employeeHelper.loadDynamicObjectArray(new QFilter[] { filter });
    }


}
