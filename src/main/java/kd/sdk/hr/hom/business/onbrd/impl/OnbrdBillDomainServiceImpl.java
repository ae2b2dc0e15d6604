/*
 * Implements the on-boarding bill service by delegating bill lookup to OnbrdBillRepository and
 * querying person data through HRBaseServiceHelper. The credential check walks a chain: credential
 * rows give global person ids, those give current employee rows, each group is reduced to the last
 * row of its oldemployee chain, and that employee's current employment relation supplies the id
 * and name returned for each credential number. Every method builds its own queries and no field
 * is kept.
 */
package kd.sdk.hr.hom.business.onbrd.impl;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hom.business.internal.collect.OnbrdBillRepository;
import kd.sdk.hr.hom.business.onbrd.IOnbrdBillDomainService;

/**
 * hom入转调任免单相关业务处理服务接口
 *
 */
@SdkPublic
public class OnbrdBillDomainServiceImpl implements IOnbrdBillDomainService {

    /**
     * Hides the given buttons when the bill is enrolled and mirrors the result into an isenroll
     * field if the form's entity defines one, returning the same flag.
     */
    @Override
    public boolean generateViewForEnrollStatus(Long onbrdId, IFormView view, String... btnStrs) {
        // Goes through getInstance, so a fresh instance runs the check rather than this one.
        boolean isEnroll = IOnbrdBillDomainService.getInstance().isEnrolled(onbrdId);
        IDataModel model = view.getModel();
        // Property keys are read from the entity type so that isenroll is only set on forms that
        // define it.
        DataEntityPropertyCollection properties = model.getDataEntityType().getProperties();
        if (isEnroll) {
            view.setVisible(Boolean.FALSE, btnStrs);
            if (properties.containsKey("isenroll")) {
                model.setValue("isenroll", true);
            }
            return true;
        }
        // Buttons are not shown again here; only the field is reset to false.
        if (properties.containsKey("isenroll")) {
            model.setValue("isenroll", false);
        }
        return false;
    }

    @Override
    public boolean isEnrolled(Long onbrdId) {
        // Loads only enrollstatus, and an empty result gives false.
        DynamicObject onbrdBillInfo = findOnbrdBillById("enrollstatus", onbrdId);
        if (!HRObjectUtils.isEmpty(onbrdBillInfo)) {
            String enrollStatus = onbrdBillInfo.getString("enrollstatus");
            // Only the status values 3 and 4 count as enrolled; every other value gives false.
            if (HRStringUtils.equals("3", enrollStatus)
                || HRStringUtils.equals("4", enrollStatus)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DynamicObject findOnbrdBillById(String selectProperties, Object pk) {
        // Passes both arguments through unchanged; per the interface, selectProperties may be
        // null.
        return OnbrdBillRepository.findOnbrdBillById(selectProperties, pk);
    }

    @Override
    public Map<String, Map<String, Object>> isFormerEmployeeByCreNumberAndCreType(List<String> credentialsNumbers, Long credentialsType) {
        // The map is mutable and is returned even when empty, so callers never receive null.
        Map<String, Map<String, Object>> resultMap = Maps.newHashMapWithExpectedSize(2);
        // A null or empty number list, a null type or a type id of 0 returns before any query
        // runs.
        if (CollectionUtils.isEmpty(credentialsNumbers) || credentialsType == null || credentialsType == 0) {
            return resultMap;
        }
        DynamicObject[] percres = getPercreByTypeAndNumbers(credentialsType, credentialsNumbers);
        if (HRArrayUtils.isEmpty(percres)) {
            return resultMap;
        }
        // If two credential rows share a number, the later row wins in globalPersonMap, while
        // globalPersonIds removes repeats so one person is looked up once.
        Map<String, Long> globalPersonMap = Maps.newHashMapWithExpectedSize(percres.length);
        Set<Long> globalPersonIds = Sets.newHashSetWithExpectedSize(percres.length);
        for (DynamicObject percre : percres) {
            long globalPersonId = percre.getLong("employee.globalperson.id");
            globalPersonMap.put(percre.getString("number"), globalPersonId);
            globalPersonIds.add(globalPersonId);
        }
        DynamicObject[] employees = getEmployeeByGlobalPersonId(globalPersonIds);
        if (HRArrayUtils.isEmpty(employees)) {
            return resultMap;
        }
        // 1）按照globalPersonId分组。
        Map<Long, List<DynamicObject>> employeesMap =
                Arrays.stream(employees).collect(Collectors.groupingBy(employee -> employee.getLong("globalperson.id")));
        // 2）每组数据取最后一条历史数据
        List<Long> lastEmployeeIds = new ArrayList<>(employeesMap.size());
        // Groups for which no last employee is found add nothing, so their credentials get no
        // entry.
        employeesMap.forEach((globalPersonId, employeeList) -> {
            DynamicObject employee = findLastPerson(employeeList);
            if (!HRObjectUtils.isEmpty(employee)) {
                lastEmployeeIds.add(employee.getLong("id"));
            }
        });
        // Employees lacking a current employment relation drop out here; in the toMap below, the
        // merge (n, o) -> n keeps the first relation met for a global person id.
        DynamicObject[] empentrels = findEmpentrel(lastEmployeeIds);
        if (HRArrayUtils.isEmpty(empentrels)) {
            return resultMap;
        }
        // 3）根据globalPersonId取一条数据，回查任职记录。
        Map<Long, DynamicObject> empentrelMap = Arrays.stream(empentrels)
                .collect(Collectors.toMap(empentrel -> empentrel.getLong("employee.globalperson.id"), empentrel -> empentrel, (n, o) -> n));
        // Each credential number maps through its global person id to at most one relation row;
        // numbers without one are left out of the result.
        globalPersonMap.forEach((credentialsNumber, globalPersonId) -> {
            DynamicObject empentrel = empentrelMap.get(globalPersonId);
            // 证件号码对应在职人员或原任职记录
            if (!HRObjectUtils.isEmpty(empentrel)) {
                // Example: number X maps to global person 7, whose relation row holds employee 12
                // named N, giving X mapped to {bb_em_tid: 12, name: N}.
                Map<String, Object> employeeMap = Maps.newHashMapWithExpectedSize(2);
                employeeMap.put("bb_em_tid", empentrel.getLong("employee.id"));
                employeeMap.put("name", empentrel.getString("employee.name"));
                resultMap.put(credentialsNumber, employeeMap);
            }
        });

        // Only credential numbers that resolved through every step are keys here.
        return resultMap;
    }

    /**
     * 根据证件类型与证件号码获取证件数据
     */
    private DynamicObject[] getPercreByTypeAndNumbers(Long type, List<String> numbers) {
        // Both filters must match, so the same number under another credential type is not found.
        QFilter typeFilter = new QFilter("credentialstype", "=", type);
        QFilter numberFilter = new QFilter("number", "in", numbers);
        return new HRBaseServiceHelper("hrpi_percre")
                .loadDynamicObjectArray(new QFilter[] {typeFilter, numberFilter});
    }

    /**
     * 根据全局人员主键获取当前版本的人员数据
     */
    private DynamicObject[] getEmployeeByGlobalPersonId(Collection<Long> personIds) {
        // Only rows with datastatus 1, isdeleted 0 and iscurrentversion 1 are returned, which per
        // the method doc means current-version person data.
        QFilter globalFilter = new QFilter("globalperson", "in", personIds);
        return new HRBaseServiceHelper("hrpi_employee").loadDynamicObjectArray(
                new QFilter[] {globalFilter, new QFilter("datastatus", "=", "1"),
                        new QFilter("isdeleted", "=", "0"),
                        new QFilter("iscurrentversion", "=", "1")});
    }

    /**
     * 查找原是任职记录主键的员工最新一条员工对象
     */
    private DynamicObject findLastPerson(List<DynamicObject> employeeObjs) {
        // groupingBy never yields an empty group, so this guard only matters for other callers.
        if (employeeObjs == null || employeeObjs.isEmpty()) {
            return null;
        }
        // The chain starts at the group's first element, which follows the order the query
        // returned.
        return getLastPerson(employeeObjs.get(0), employeeObjs);
    }

    /**
     * 根据员工主键查询最新任职记录的信息
     */
    private DynamicObject[] findEmpentrel(Collection<Long> employeeIds) {
        QFilter qFilter = new QFilter("employee", "in", employeeIds);
        QFilter currentFilter = new QFilter("iscurrentdata", "=", "1");
        // employee.id, employee.name and employee.globalperson.id are later read from these rows,
        // so employee must stay in this list.
        String selectField = "startdate, enddate, employee, laborrelstatus, ishired";
        return new HRBaseServiceHelper("hrpi_empentrel")
                .query(selectField, new QFilter[] {qFilter, currentFilter});
    }

    /**
     * 查找原是任职记录主键的员工最新一条员工对象
     */
    private DynamicObject getLastPerson(DynamicObject dynamicObject, List<DynamicObject> dynamicObjectList) {
        // An effectively final copy lets the lambda use the row while dynamicObject is reassigned
        // below.
        DynamicObject finalDynamicObject = dynamicObject;
        // Finds the row whose oldemployee points at the current row, that is, its successor.
        Optional<DynamicObject> first = dynamicObjectList.stream()
                .filter(emp -> HRObjectUtils.equals(Long.valueOf(finalDynamicObject.getLong("id")),
                        Long.valueOf(emp.getLong("oldemployee.id")))).findFirst();
        // The second test stops recursion when a row names itself as its own oldemployee.
        if (first.isPresent()
                && !HRObjectUtils.equals(Long.valueOf(finalDynamicObject.getLong("id")), Long.valueOf(first.get().getLong("id")))) {
            // Example: for rows A, B with oldemployee A, and C with oldemployee B, starting at A
            // follows A to B to C and returns C, since no row points at C.
            dynamicObject = getLastPerson(first.get(), dynamicObjectList);
        }
        // Either the last successor reached, or the starting row when none points at it.
        return dynamicObject;
    }
}
