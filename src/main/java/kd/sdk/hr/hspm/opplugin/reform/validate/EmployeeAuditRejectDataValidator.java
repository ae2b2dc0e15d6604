/*
 * Stops the delete of records that ApprovalBillSupport reports as rejected for one employee. On
 * the "deleteatt" operation it collects the ids of all data entities and reads the employee id
 * from the operation option. It then asks ApprovalBillSupport.getRejectDeleteDataIds for the
 * subset of those ids, and each entity in that subset gets a fatal error. Other operation keys
 * pass through unchecked.
 */
package kd.sdk.hr.hspm.opplugin.reform.validate;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;

/**
 * @description：删除时对被驳回的数据进行过滤提示
 */
@SdkPublic
public class EmployeeAuditRejectDataValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        String operateKey = this.getOperateKey();
        OperateOption option = this.getOption();
        // 删除操作时对驳回的条目进行控制
        if ("deleteatt".equals(operateKey)) {
            ExtendedDataEntity[] dataEntities = this.getDataEntities();
            List<DynamicObject> dataList = Arrays.stream(dataEntities)
                    .map(ExtendedDataEntity::getDataEntity)
                    .collect(Collectors.toList());
            List<Long> dbPkIdList = dataList.stream()
                    .map(dy -> dy.getLong("id"))
                    .collect(Collectors.toList());
            // If the option has no "employee" variable, or its value is empty, validation ends
            // with no error and every entity passes.
            boolean empVar = option.containsVariable("employee");
            if (!empVar) {
                return;
            }
            String employee = option.getVariableValue("employee");
            if (HRStringUtils.isEmpty(employee)) {
                return;
            }
            // The employee variable must hold a decimal long; otherwise Long.parseLong throws
            // NumberFormatException.
            long employeeId = Long.parseLong(employee);
            Set<Long> rejectDelDataIds = ApprovalBillSupport.getRejectDeleteDataIds(dbPkIdList, employeeId);
            // Errors are added per entity, so only the matched entities are stopped and the rest
            // of the batch proceeds.
            for (ExtendedDataEntity dataEntity : dataEntities) {
                DynamicObject dy = dataEntity.getDataEntity();
                if (rejectDelDataIds.contains(dy.getLong("id"))) {
                    this.addFatalErrorMessage(dataEntity, ResManager.loadKDString("被驳回的数据如需修改或删除，请先操作【放弃】后，再重试。",
                            "EmployeeAuditValidator_0", "sdk-hr"));
                }
            }

        }
    }
}
