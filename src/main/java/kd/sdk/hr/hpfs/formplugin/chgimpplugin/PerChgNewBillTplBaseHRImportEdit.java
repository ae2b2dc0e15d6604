/*
 * Fills in derived reference fields on imported change rows before they are saved. For each row it
 * reads an employee number from the employee or position reference, loads those employees and then
 * their primary assignment, and writes the assignment id into "bb_a_tid". When the entity also has
 * an employee management admin-org field, it writes the org version valid today, falling back to
 * the org's base id. Rows are changed in place in the shared JSON, and subclasses call this during
 * import.
 */
package kd.sdk.hr.hpfs.formplugin.chgimpplugin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRCollUtil;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.impt.common.dto.ImportBillData;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.business.internal.Repository.AssignmentRepository;
import kd.sdk.hr.hpfs.business.internal.Repository.EmployeeRepository;
import kd.sdk.hr.hpfs.utils.PerChgBillTplLoadUtils;

/**
 * 异动数据数据导入业务插件基础实现类
 */
@SdkInternal
public class PerChgNewBillTplBaseHRImportEdit {
    private static final Log LOG = LogFactory.getLog(PerChgNewBillTplBaseHRImportEdit.class);
    private static final String EMPLOYEE_EMPNUMBER = "employee.empnumber";

    /**
     * billDataList must not be empty, since the first row's main entity decides for the whole
     * batch whether these fields exist.
     */
    protected void buildAssignmentProperty(final List<ImportBillData> billDataList, final String dataKey) {
        LOG.info("dataKey:{}", dataKey);
        String mainEntityId = billDataList.get(0).getMainEntityId();
        // 如果当前异动实体，不包含bb_a_tid字段，不用设置任职经历字段值及员工管理组织
        if (HRObjectUtils
            .isEmpty(MetadataServiceHelper.getDataEntityType(mainEntityId).getAllFields().get("bb_a_tid"))) {
            return;
        }
        //收集导入数据中的员工号
        List<String> empNumbers = new ArrayList<>(billDataList.size());
        for (ImportBillData importBillData : billDataList) {
            JSONObject dataJson = importBillData.getData().getJSONObject(dataKey);
            if (dataJson == null) {
                LOG.warn(" dataJson is null by dataKey");
                // A single row without the dataKey object stops the whole batch, so no row gets
                // its fields set.
                return;
            }
            String empNumber = getEmpNumber(dataJson);
            if (HRStringUtils.isNotEmpty(empNumber)) {
                empNumbers.add(empNumber);
            }
        }
        //empNumber 集合判空
        if (HRCollUtil.isEmpty(empNumbers)) {
            return;
        }
        //获取员工信息
        List<DynamicObject> employees = EmployeeRepository.queryByEmpNumbers(empNumbers, "empnumber");
        List<Long> employeeIds =
            employees.stream().map(employee -> employee.getLong("id")).collect(Collectors.toList());
        if (HRCollUtil.isEmpty(employeeIds)) {
            LOG.warn(" no employee data by empNumber,{}", empNumbers);
            return;
        }
        // 根据员工ID查询员工主任职记录
        Map<Long, DynamicObject> employeeIdAssignmentMap =
            EmployeeRepository.queryPrimaryAssignmentByEmployeeIds(employeeIds);
        if (employeeIdAssignmentMap.isEmpty()) {
            LOG.warn(" no assignment data by employeeIds,{}", employeeIds);
            return;
        }
        //获取任职经历id集合
        List<Long> assignmentIds =
            employeeIdAssignmentMap.values().stream().map(assignment -> assignment.getLong("id"))
                .collect(Collectors.toList());
        LOG.info("assignmentIds:{}", assignmentIds);
        // The assignments are reloaded by id so that each one carries employee.empnumber, which is
        // the key used to match it to an import row.
        DynamicObject[] assignments = AssignmentRepository.queryByIds(assignmentIds);
        // 员工号相同的任职经历保留第一条
        Map<String, DynamicObject> employeeAssignmentMap = Arrays.stream(assignments).collect(
            Collectors.toMap(assignment -> assignment.getString(EMPLOYEE_EMPNUMBER), assignment -> assignment,
                (existing, replacement) -> existing));
        //员工号与主任职经历转map为空
        if (HRMapUtils.isEmpty(employeeAssignmentMap)) {
            LOG.warn(" no assignment data by employeeIds,{}", employeeIds);
            return;
        }
        // 如果当前异动实体，不包含员工管理组织字段，则不用设置
        IDataEntityProperty empAdminOrgProp =
            MetadataServiceHelper.getDataEntityType(mainEntityId).getAllFields().get("empmanageadminorg");
        // Stays empty when the entity has no admin-org field, so lookups further down never find a
        // version.
        Map<Long, DynamicObject> orgInfoMap = new HashMap<>(16);
        if (empAdminOrgProp != null) {
            // 员工管理组织
            List<Long> adminOrgBoIds = employeeIdAssignmentMap.values().stream()
                .map(assignment -> assignment.getLong("adminorg.id")).collect(Collectors.toList());
            // The current date is passed, so the org versions returned are those in effect at
            // import time, keyed by the org's base id.
            orgInfoMap =
                (Map<Long, DynamicObject>)HRMServiceHelper.invokeHRMPService("haos", "IHAOSBatchAdminOrgInfoQueryService",
                    "queryAdminOrgDetailInfoByBoidToMap", new Object[] {adminOrgBoIds, new Date(), "id"});
            LOG.warn(" no adminorg data by adminOrgBoIds:{},orgInfoMap:{}", adminOrgBoIds, orgInfoMap);
        }

        // Second pass over the same rows; dataJson cannot be null here because the first pass
        // already returned if any row lacked it.
        for (ImportBillData importBillData : billDataList) {
            JSONObject dataJson = importBillData.getData().getJSONObject(dataKey);
            String empNumber = getEmpNumber(dataJson);
            if (HRStringUtils.isNotEmpty(empNumber)) {
                DynamicObject assignment = employeeAssignmentMap.get(empNumber);
                if (HRObjectUtils.isEmpty(assignment)) {
                    continue;
                }
                JSONObject assignmentJson = new JSONObject();
                // The "$imptattr" marker set to "id" tells the import to resolve the reference by
                // its id value rather than by number or name.
                assignmentJson.put("$imptattr", "id");
                assignmentJson.put("id", assignment.getLong("id"));
                dataJson.put("bb_a_tid", assignmentJson);
                // 员工管理组织
                if (empAdminOrgProp != null) {
                    JSONObject empAdminOrgJson = new JSONObject();
                    empAdminOrgJson.put("$imptattr", "id");
                    long adminOrgBoId = assignment.getLong("adminorg.id");
                    // The key is the org base id; when the service did not return that org, the
                    // base id itself is written instead of a version id.
                    DynamicObject adminOrgVersion = orgInfoMap.get(adminOrgBoId);
                    if (adminOrgVersion != null) {
                        empAdminOrgJson.put("id", adminOrgVersion.getLong("id"));
                    } else {
                        empAdminOrgJson.put("id", adminOrgBoId);
                    }
                    dataJson.put("empmanageadminorg", empAdminOrgJson);
                }
            }
        }
    }

    /**
     * Delegates to the shared loader utility, so subclasses use the same conversion for the fields
     * the template actually imported.
     */
    protected void convertDynamicObjects(final DynamicObject[] billDys, final Collection<String> importFields) {
        PerChgBillTplLoadUtils.convertDynamicObjects(billDys, importFields);
    }

    /**
     * 获取dataJson中，员工号字段值
     * @param dataJson
     * @return
     */
    private String getEmpNumber(final JSONObject dataJson) {
        // "bb_em_tid" wins when both keys are present; "bb_po_tid" is read only when the employee
        // key is missing.
        JSONObject employeeJson = null;
        if (dataJson.containsKey("bb_em_tid")) {
            employeeJson = dataJson.getObject("bb_em_tid", JSONObject.class);
        } else if (dataJson.containsKey("bb_po_tid")) {
            employeeJson = dataJson.getObject("bb_po_tid", JSONObject.class);
        }
        if (employeeJson == null || HRStringUtils.isEmpty(employeeJson.getString("empnumber"))) {
            LOG.warn("importTemplate properties  not Contains bb_em_tid.number property");
            return null;
        }
        return employeeJson.getString("empnumber");
    }

}
