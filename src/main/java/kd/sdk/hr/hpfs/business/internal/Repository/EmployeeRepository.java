/*
 * Queries hrpi_employee in two ways. By employee number it keeps one current, non-deleted version
 * per number. By id it reads the assignment reference stored on the employee as the primary
 * assignment. All methods share one HRBaseServiceHelper, and the id lookups return null or an
 * empty map rather than throwing when nothing matches.
 */
package kd.sdk.hr.hpfs.business.internal.Repository;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class EmployeeRepository {

    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hrpi_employee");

    /**
     * 根据员工编号查询employee，同一编号只保留bsed最新的一条
     *
     * @param empNums  员工编号集合
     * @param properties 查询字段，多个字段逗号分隔
     * @return 员工列表
     */
    public static List<DynamicObject> queryByEmpNumbers(List<String> empNums, String properties) {
        QFilter numberFilter = new QFilter("empnumber", "in", empNums);
        QFilter isCurrentFilter = new QFilter("iscurrentversion", "=", "1");
        QFilter isDeletedFilter = new QFilter("isdeleted", "=", Boolean.FALSE);
        // Sorting by bsed in descending order puts the newest row for each number first, and the
        // dedup loop below relies on that.
        String orderBy = "bsed desc";
        DynamicObject[] employees;
        if (HRStringUtils.isEmpty(properties)) {
            employees = SERVICE_HELPER.load(new QFilter[]{numberFilter, isCurrentFilter, isDeletedFilter}, orderBy);
        } else {
            employees = SERVICE_HELPER.load(properties, new QFilter[]{numberFilter, isCurrentFilter, isDeletedFilter}, orderBy);
        }
        // The capacity is only a hint: numbers with no match are simply absent, so the list can be
        // shorter than empNums.
        List<DynamicObject> employeeList = new ArrayList<>(empNums.size());
        Set<String> numberSet = Sets.newHashSetWithExpectedSize(employees.length);
        for (DynamicObject employee : employees) {
            // Set.add returns false for a number already seen, so only the first, newest row per
            // number is kept. For example, rows E01 with the later bsed, E01 with the earlier
            // bsed, and then E02 yield E01 with the later bsed and E02.
            if (numberSet.add(employee.getString("empnumber"))) {
                employeeList.add(employee);
            }
        }
        return employeeList;
    }

    /**
     * 根据人员ID，获取主任职经历信息
     * @param empId 人员ID
     * @return 主职任职经历对象
     */
    public static  DynamicObject queryPrimaryAssignmentByEmployeeId(Long empId) {
        DynamicObject employee = SERVICE_HELPER.loadOne("assignment", new QFilter[]{new QFilter("id", "=", empId )});
        // A missing employee yields null instead of an exception.
        return Optional.ofNullable(employee).map( dy -> dy.getDynamicObject("assignment")).orElse(null);
    }

    /**
     * 根据人员ID，获取主任职经历信息
     * @param empIds 人员ID
     * @return 主职任职经历对象 <empId,任职经历实体>
     */
    public static Map<Long, DynamicObject> queryPrimaryAssignmentByEmployeeIds(Collection<Long> empIds) {
        // Empty or null input returns an immutable empty map without querying.
        if (CollectionUtils.isEmpty(empIds)) {
            return Collections.emptyMap();
        }
        QFilter employeeFilter = new QFilter("id", "in", empIds);
        DynamicObject[] relationDys = SERVICE_HELPER.load("assignment", new QFilter[]{employeeFilter});
        if (relationDys.length == 0) {
            return Collections.emptyMap();
        }
        // Keys are the employee ids. If an id appears twice, the merge function keeps the first
        // value.
        return Arrays.stream(relationDys).filter(employee -> employee.getDynamicObject("assignment") != null).collect(Collectors.toMap(employee -> employee.getLong("id"), employee -> employee.getDynamicObject("assignment"), (v1, v2) -> v1));
    }
}
