/*
 * Checks saves and deletes of personnel information against the employee's temporary approval
 * bill. For "saveatt", the saved entities are copied into the origin entity type and merged with
 * draft records rebuilt from the approval bill's entries. The merged list is then checked for
 * required entry collections and passed to ApprovalBillSupport.invokeBatch with "save". For
 * "deleteatt", the loaded entities go to invokeBatch unchanged with "delete". Any errors returned
 * under the origin entity name are joined into one fatal error on the first data entity.
 */
package kd.sdk.hr.hspm.opplugin.reform.validate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.property.EntryProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.common.utils.CommonUtil;

/***
 * @description: 人员信息新增/修改/删除数据时结合临时审批数据进行校验
 */
@SdkPublic
public class EmployeeAuditValidator extends HRDataBaseValidator {
    private static final Log LOG = LogFactory.getLog(EmployeeAuditValidator.class);

    @Override
    public void validate() {
        super.validate();
        String operateKey = this.getOperateKey();
        // 保存校验
        if ("saveatt".equals(operateKey)) {
            // doValidate and invokeBatch receive the short keys "save" and "delete", not the
            // operation keys themselves.
            doValidate("save");
        }
        // 删除校验
        else if ("deleteatt".equals(operateKey)) {
            doValidate("delete");
        }
    }

    /***
     * 临时表校验
     * @param operateKey 操作编码
     */
    private void doValidate(String operateKey) {
        // 获取实体数据data
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        // An empty batch only logs a warning and adds no error.
        if (HRArrayUtils.isEmpty(dataEntities)) {
            LOG.warn("EmployeeAuditValidator#data is empty");
            return;
        }
        List<DynamicObject> validateEntityDys = new ArrayList<>(); // 需要校验的数据
        List<DynamicObject> entityDys = Arrays.stream(dataEntities).map(ExtendedDataEntity::getDataEntity).collect(Collectors.toList());
        // The first entity's type name stands for the whole batch. It is mapped to the origin
        // entity name, which is used for metadata, rebuilding drafts, invokeBatch and reading
        // errors.
        String showEntityName = entityDys.get(0).getDataEntityType().getName();
        String originName = CommonUtil.getOriginNameByPageName(showEntityName);

        // 新增/修改数据校验
        if ("save".equals(operateKey)) {
            // 获取草稿数据
            List<DynamicObject> waitApprovalDys = getWaitApprovalDy(entityDys, originName);
            // 将子实体复制到新的entity
            List<DynamicObject> validateDys = convertEntityDys(entityDys, originName);
            // 过滤临时表存在校验的数据
            if (!CollectionUtils.isEmpty(waitApprovalDys)) {
                // A draft whose id equals a saved id is skipped, so the saved version replaces it.
                // For example, saving id 5 while drafts hold ids 5 and 8 validates saved 5 plus
                // draft 8.
                Set<Long> idSet = validateDys.stream().map(validateDy -> validateDy.getLong("id")).collect(Collectors.toSet());
                waitApprovalDys.forEach(waitApprovalDy -> {
                    // 过滤保存的数据id和草稿主键id相同的
                    if (!idSet.contains(waitApprovalDy.getLong("id"))) {
                        validateDys.add(waitApprovalDy);
                    }
                });
            }
            validateEntityDys.addAll(validateDys);
            // A failed required-entry check has already added its own fatal error, so returning
            // here skips invokeBatch and avoids a second, overlapping message.
            boolean entryValidateSuccess = validateEntryMustInput(validateEntityDys, showEntityName);
            if (!entryValidateSuccess) {
                LOG.warn("EmployeeAuditValidator#entry validate not success");
                return;
            }
        }

        // 删除数据校验
        else if ("delete".equals(operateKey)) {
            // Deletes send only the loaded entities; no drafts are merged.
            validateEntityDys.addAll(entityDys);
        }
        // 校验
        Map<String, Object> retMap = ApprovalBillSupport.invokeBatch(originName, operateKey, validateEntityDys);
        Map<Long, String> errInfoMap = buildErrorMap(originName, retMap);
        // A null or empty map means the batch check found nothing to report.
        if (errInfoMap == null || errInfoMap.size() < 1) return;

        StringBuilder errorMsgs = new StringBuilder();
        // Messages are appended with no separator, in HashMap order, and all go on dataEntities[0]
        // even when another entity caused them.
        errInfoMap.values().forEach(errorMsgs::append);
        this.addFatalErrorMessage(dataEntities[0], errorMsgs.toString());
    }

    /**
     * Returns false after adding one fatal error that lists every required entry collection left
     * empty in any record. Empty input, or a type with no entry properties, passes. The entry
     * properties and the required set come from the first record only, so every record is checked
     * against that type.
     */
    private boolean validateEntryMustInput(List<DynamicObject> validateEntityDys, String showEntityName) {
        boolean validate = true;
        if (CollectionUtils.isEmpty(validateEntityDys)) {
            return true;
        }
        DynamicObject dy = validateEntityDys.get(0);
        // 获取分录属性
        List<IDataEntityProperty> entryPropList = dy.getDataEntityType().getProperties().stream()
                .filter(property -> property instanceof EntryProp)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(entryPropList)) {
            return true;
        }
        // The "cnfid" option selects the business scene passed to FileCommonSupport; it is 0 when
        // absent or empty.
        String cnfId = this.getOption().getVariableValue("cnfid", null);
        long fileViewId = HRStringUtils.isEmpty(cnfId) ? 0L : Long.parseLong(cnfId);  // 业务场景id
        FileCommonSupport fileCommonSupport = new FileCommonSupport(null, "1", fileViewId);
        // 必录分录
        Set<String> mustInputEntryByDy = fileCommonSupport.getMustInputEntryByDy(dy, showEntityName);

        // 必填信息校验
        StringBuilder errorMsg = new StringBuilder();
        for (DynamicObject validateEntityDy : validateEntityDys) {
            for (IDataEntityProperty entryProp : entryPropList) {
                String entryName = entryProp.getName();
                String localeValue = entryProp.getDisplayName().getLocaleValue();
                DynamicObjectCollection entryDys = validateEntityDy.getDynamicObjectCollection(entryName);
                // One message is added per record and empty required entry, so the same entry name
                // repeats when several records leave it empty.
                if (mustInputEntryByDy.contains(entryName) && CollectionUtils.isEmpty(entryDys)) {
                    validate = false;
                    errorMsg.append(ResManager.loadKDString("请填写“%s”。", "EmployeeAuditValidator_1", "sdk-hr", localeValue));
                }
            }

        }
        if (!validate) {
            this.addFatalErrorMessage(dataEntities[0], errorMsg.toString());
        }
        return validate;
    }

    /***
     * 复制子实体到新的entity
     * @param entityDys  Dy
     * @param originName 实体名称
     * @return 复制实体集合
     */
    private List<DynamicObject> convertEntityDys(List<DynamicObject> entityDys, String originName) {
        // Each page entity is copied into a new instance of the origin type, giving it the same
        // shape as the rebuilt drafts. The id is set explicitly after the copy so the id-based
        // draft filtering in doValidate matches.
        DynamicObjectType dataEntityType = EntityMetadataCache.getDataEntityType(originName);
        List<DynamicObject> result = new ArrayList<>(entityDys.size());
        for (DynamicObject entityDy : entityDys) {
            DynamicObject newDy = (DynamicObject) dataEntityType.createInstance();
            HRDynamicObjectUtils.copy(entityDy, newDy);
            newDy.set("id", entityDy.getLong("id"));
            result.add(newDy);
        }
        return result;
    }

    /***
     * 临时审批流获取草稿状态的数据
     * @param entityDys  Dy
     * @param originName 原始实体名称
     * @return dys
     */
    private List<DynamicObject> getWaitApprovalDy(List<DynamicObject> entityDys, String originName) {
        List<DynamicObject> result = new ArrayList<>();
        // 1.获取草稿数据
        long employeeId;
        DynamicObject dy = entityDys.get(0);
        // The employee id comes from the first entity's "employee" reference when its type has
        // one; otherwise the entity's own id is used. Either way the whole batch is treated as
        // belonging to one employee.
        if (dy.getDataEntityType().getProperties().containsKey("employee")) {
            employeeId = entityDys.get(0).getLong("employee.id");
        } else {
            employeeId = entityDys.get(0).getLong("id");
        }
        // With no temporary approval bill there are no drafts, and only the saved entities are
        // validated.
        DynamicObject approvalBill = ApprovalBillSupport.getTempStoreWorkFlowBillByEmp(employeeId);
        if (HRObjectUtils.isEmpty(approvalBill)) {
            return result;
        }
        // 2.获取草稿条目数据
        String entityName = entityDys.get(0).getDataEntityType().getName();
        DynamicObjectCollection entryItems = approvalBill.getDynamicObjectCollection("entryentity");
        // Only bill entries for the current page entity name are kept, grouped by dataid. Each
        // group holds all item rows describing one draft record.
        Map<Long, List<DynamicObject>> dataMap = entryItems.stream()
                .filter(item -> item.getString("entityname").equals(entityName))
                .collect(Collectors.groupingBy(item -> item.getLong("dataid")));
        // 3.草稿表数据转换成人员信息集数据
        dataMap.forEach((dataId, items) -> {
            // The flags pick how a record is rebuilt: "isnew" generates a new record, otherwise
            // "change" applies the items to the existing data. Groups with an empty map or neither
            // flag add nothing.
            Map<String, Boolean> operateTypeMap = ApprovalBillSupport.getDataOperateTypeByApprovalItems(items);
            if (operateTypeMap.size() < 1) {
                LOG.warn("getDataOperateTypeByApprovalItems is null,dataId:{}", dataId);
                return;
            }
            // 新增类型
            if (operateTypeMap.getOrDefault("isnew", false)) {
                DynamicObject newDy = ApprovalBillSupport.generateDyByApprovalItems(true, originName, dataId, items);
                result.add(newDy);
            }
            // 修改类型
            else if (operateTypeMap.getOrDefault("change", false)) {
                DynamicObject updateDy = ApprovalBillSupport.getUpdateDyByApprovalItems(true, originName, dataId, items);
                result.add(updateDy);
            }

        });
        return result;
    }

    /***
     * 构造校验后的错误信息
     * @param originName 原始实体名称
     * @param retMap     校验后的错误信息
     * @return errInfoMap
     */
    private Map<Long, String> buildErrorMap(String originName, Map<String, Object> retMap) {
        // Walks retMap's "errorResponseDataList", then each item's "errorMap", then the entry
        // under originName, then its "entryErrorMap", and merges everything into one map. A later
        // duplicate key overwrites an earlier one. Returns null for an empty list, and an empty
        // map when retMap is empty or the value is not a List; the caller treats both as no error.
        Map<Long, String> errInfoMap = new HashMap<>();
        if (HRMapUtils.isNotEmpty(retMap)) {
            Object errorObj = retMap.get("errorResponseDataList");
            if (errorObj instanceof List) {
                List<Map<String, Object>> errorResponseDataList = (List<Map<String, Object>>) errorObj;
                if (CollectionUtils.isEmpty(errorResponseDataList)) {
                    return null;
                }
                List<Map<String, Object>> errorList = errorResponseDataList.stream()
                        .map(err -> (Map<String, Object>) err.get("errorMap"))
                        .collect(Collectors.toList());

                if (CollectionUtils.isEmpty(errorList)) {
                    return null;
                }
                for (Map<String, Object> errMap : errorList) {
                    if (HRMapUtils.isEmpty(errMap)) {
                        continue;
                    }
                    Map<String, Object> err = (Map<String, Object>) errMap.get(originName);
                    if (HRMapUtils.isNotEmpty(err)) {
                        Map<Long, String> entryErrorMap = (Map<Long, String>) err.get("entryErrorMap");
                        if (HRMapUtils.isNotEmpty(entryErrorMap)) {
                            errInfoMap.putAll(entryErrorMap);
                        }
                    }
                }
            }
        }
        return errInfoMap;
    }
}
