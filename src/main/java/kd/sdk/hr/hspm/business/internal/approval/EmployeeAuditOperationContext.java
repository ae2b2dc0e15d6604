/*
 * Collects the temporary parameters that an approval bill needs when it creates new data, reading
 * them once from the string variables of an OperateOption and from the attribute entity rows
 * passed in. The constructor turns the variables into numeric IDs, comma-separated field lists,
 * "1"-style flags and JSON maps for attachment and picture data. It then takes the entity name
 * from the first row, looks up that page's origin entity and single-row flag, and builds a service
 * helper for the origin entity, in that order because each step uses the one before. Everything
 * else is plain getters and setters that hand out the stored references without copying.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.history.EntityInheritTypeEnum;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.utils.CommonUtil;

/**
 * 提供审批单创建产生新数据的临时参数
 *
 */
@SdkInternal
public class EmployeeAuditOperationContext {
    /**
     * 是否是通用的审批
     */
    private String commonTpl;

    /**
     * 员工实体数据集合
     */
    private DynamicObject[] employeeAttEntityDys;

    // 操作按钮key
    private String operateKey;

    // 员工ID
    private Long employeeId;

    // 任职经历ID
    private Long assignmentId;

    // 配置的需要展示的审核数据的字段列表
    private List<String> auditFieldList;

    // 任职组织
    private Long orgId;

    // 任职人员管理组织
    private Long adminOrgId;

    // 业务数据字段列表
    private List<String> configFieldList;

    // 不替换附件ID列表
    private List<String> unChangeAttachmentKeys;

    // 组合信息查看ID
    private Long fileViewId;

    // 附件替换map
    private Map<String, String> attachmentIdMap = new ConcurrentHashMap<>();

    // 对应的实体类型
    private String entityName;

    //来自那个原页面的操作
    private String originName;

    //当前操作调用的基础服务
    private HRBaseServiceHelper entityServiceHelper;

    //固定字段列表
    private List<String> fixedFieldList;

    //标题字段列表
    private List<String> titleList;

    //摘要字段列表
    private List<String> summaryList;

    //标志当前这个实体对应的附件面板是否不能更改
    private boolean currOpUnChangeAttachmentPanel;
    // 标记是否变更
    private boolean dataChange;
    // 附件面板存储的数据
    private String attachmentPanelInfo;
    //可以替换的附件列表
    private List<String> changeAttachmentKeys;
    //当前业务单据下图片字段的关键信息
    private Map<String, Map<String, String>> pictureKeyValueMap = new ConcurrentHashMap<>();
    //标识当前实体是否是单例的，就是标准的只有一个数据
    private boolean singleRow;

    /**
     * Leaves every field at its default: the lists, IDs and helper stay null, while the two maps
     * start as empty ConcurrentHashMaps.
     */
    public EmployeeAuditOperationContext() {
    }
    /**
     * The option must not be null and employeeAttEntityDys must hold at least one row, since
     * element 0 is read below; a non-numeric ID variable makes Long.parseLong throw
     * NumberFormatException.
     */
    public EmployeeAuditOperationContext(String commonTpl, DynamicObject[] employeeAttEntityDys, String operateKey,
                                         OperateOption option) {
        this.commonTpl = commonTpl;
        this.employeeAttEntityDys = employeeAttEntityDys;
        this.operateKey = operateKey;

        // A missing or empty ID variable becomes 0L rather than null, so callers should test these
        // IDs against 0.
        this.employeeId = getOptionLongValue(option, "employee");
        this.assignmentId = getOptionLongValue(option, "assignment");
        // After this constructor every field list is non-null, and it is empty when its variable
        // is absent.
        this.auditFieldList = getFileViewFieldList(option, "audit_field");
        this.orgId = getOptionLongValue(option, "org");
        this.adminOrgId = getOptionLongValue(option, "adminorg");
        this.configFieldList = getFileViewFieldList(option, "config_field");
        this.fixedFieldList = getFileViewFieldList(option, "fixed_field");
        this.titleList = getFileViewFieldList(option, "title_field");
        this.summaryList = getFileViewFieldList(option, "summary_field");
        this.unChangeAttachmentKeys = getFileViewFieldList(option, "attachment_unchange");
        this.changeAttachmentKeys = getFileViewFieldList(option, "attachment_change");
        String cnfId = option.getVariableValue("cnfid", null);
        // A cnfid of null or "" gives 0L; any other text must parse as a long.
        this.fileViewId = HRStringUtils.isEmpty(cnfId) ? 0L : Long.parseLong(cnfId);

        // 如果入参里面指定了替换的附件ID
        String attId = option.getVariableValue("attachment_change_id", null);
        if (HRStringUtils.isNotEmpty(attId)) {
            // Replaces the initial empty map with the deserialized one; because Map.class is raw,
            // the String key and value types are not checked at runtime.
            this.attachmentIdMap = SerializationUtils.fromJsonString(attId, Map.class);
        }

        // Only the first row's entity type is read, so the name reflects that row alone.
        this.entityName = employeeAttEntityDys[0].getDataEntityType().getName();
        // Must run after entityName is assigned, because it looks up origin info by that name, and
        // before the helper below, which needs originName.
        setOriginPageInfo();
        // The helper is built for the origin entity returned by the lookup, not for entityName.
        this.entityServiceHelper = new HRBaseServiceHelper(this.originName);

        // A flag is true only when its variable is exactly "1"; "true", "yes" or an absent key all
        // give false.
        this.currOpUnChangeAttachmentPanel = getOptionBoolValue(option, "attachment_content_unchange");
        this.dataChange = getOptionBoolValue(option, "datachange");

        // A picture map is kept only when the variable is non-empty; otherwise the empty map from
        // the field initializer stays in place.
        String picOp = option.getVariableValue("picture_cache_op_value", null);
        if (HRStringUtils.isNotEmpty(picOp)) {
            this.pictureKeyValueMap = SerializationUtils.fromJsonString(picOp, Map.class);
        }
    }

    private void setOriginPageInfo() {
        // The returned map must carry "entityNumber" as a String and "isSingleRow" as a Boolean;
        // the second value is unboxed into the primitive field.
        Map<String,Object> retOrgNumInfoMap = CommonUtil.getOriginInfoByPageName(entityName);
        this.originName = (String)(retOrgNumInfoMap.get("entityNumber"));
        this.singleRow = (boolean)(retOrgNumInfoMap.get("isSingleRow"));
    }

    public boolean commonTpl() {
        // The comparison is made from the enum side, so a null commonTpl gives false instead of
        // throwing.
        return EntityInheritTypeEnum.COMMON_TPL.getType().equals(this.commonTpl);
    }

    /**
     * 获取入参中的Boolean字段
     */
    private boolean getOptionBoolValue(OperateOption option, String booleanKey) {
        String retValue = option.getVariableValue(booleanKey, "");
        // The empty default means a missing key counts as false; for example "1" gives true and
        // "0" gives false.
        return !(HRStringUtils.isEmpty(retValue))  && "1".equals(retValue);
    }
    /**
     * 获取入参中的Long字段
     */
    private Long getOptionLongValue(OperateOption option, String longKey) {
        String employeeObj = option.getVariableValue(longKey, "");
        // For example "12345" gives 12345L and "" gives 0L; leading spaces or decimals throw
        // NumberFormatException.
        return HRStringUtils.isEmpty(employeeObj) ? 0L : Long.parseLong(employeeObj);
    }
    /**
     * 获取入参中的list<String>字段
     */
    private List<String> getFileViewFieldList(OperateOption option, String strKey) {
        // Starts empty so that an absent or empty variable yields an empty list, never null.
        List<String> auditFieldList = new ArrayList<>();
        String auditField = option.getVariableValue(strKey, null);
        if (HRStringUtils.isNotEmpty(auditField)) {
            // String.split keeps inner empty entries but drops trailing ones and trims nothing, so
            // "a,,b," gives [a, "", b]; the copy into an ArrayList makes the list resizable.
            auditFieldList = new ArrayList<>(Arrays.asList(auditField.split(",")));
        }
        return auditFieldList;
    }

    public String getCommonTpl() {
        return commonTpl;
    }

    public void setCommonTpl(String commonTpl) {
        this.commonTpl = commonTpl;
    }

    /**
     * Returns the array held by this object, so callers that change its rows also change what this
     * context sees.
     */
    public DynamicObject[] getEmployeeAttEntityDys() {
        return employeeAttEntityDys;
    }

    public void setEmployeeAttEntityDys(DynamicObject[] employeeAttEntityDys) {
        this.employeeAttEntityDys = employeeAttEntityDys;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void setOperateKey(String operateKey) {
        this.operateKey = operateKey;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public List<String> getAuditFieldList() {
        return auditFieldList;
    }

    public void setAuditFieldList(List<String> auditFieldList) {
        this.auditFieldList = auditFieldList;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getAdminOrgId() {
        return adminOrgId;
    }

    public void setAdminOrgId(Long adminOrgId) {
        this.adminOrgId = adminOrgId;
    }

    public List<String> getConfigFieldList() {
        return configFieldList;
    }

    public void setConfigFieldList(List<String> configFieldList) {
        this.configFieldList = configFieldList;
    }

    public List<String> getUnChangeAttachmentKeys() {
        return unChangeAttachmentKeys;
    }

    public void setUnChangeAttachmentKeys(List<String> unChangeAttachmentKeys) {
        this.unChangeAttachmentKeys = unChangeAttachmentKeys;
    }

    /**
     * Holds 0 when no cnfid was given.
     */
    public Long getFileViewId() {
        return fileViewId;
    }

    public void setFileViewId(Long fileViewId) {
        this.fileViewId = fileViewId;
    }

    /**
     * Holds whatever map the setter or constructor stored; its values are whatever the
     * attachment_change_id JSON held.
     */
    public Map<String, String> getAttachmentIdMap() {
        return attachmentIdMap;
    }

    public void setAttachmentIdMap(Map<String, String> attachmentIdMap) {
        this.attachmentIdMap = attachmentIdMap;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    /**
     * The helper is created only by the full constructor; after the no-arg constructor it stays
     * null until set.
     */
    public HRBaseServiceHelper getEntityServiceHelper() {
        return entityServiceHelper;
    }

    public void setEntityServiceHelper(HRBaseServiceHelper entityServiceHelper) {
        this.entityServiceHelper = entityServiceHelper;
    }

    public List<String> getFixedFieldList() {
        return fixedFieldList;
    }

    public void setFixedFieldList(List<String> fixedFieldList) {
        this.fixedFieldList = fixedFieldList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public List<String> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(List<String> summaryList) {
        this.summaryList = summaryList;
    }

    /**
     * Set from attachment_content_unchange, true only for "1".
     */
    public boolean isCurrOpUnChangeAttachmentPanel() {
        return currOpUnChangeAttachmentPanel;
    }

    public void setCurrOpUnChangeAttachmentPanel(boolean currOpUnChangeAttachmentPanel) {
        this.currOpUnChangeAttachmentPanel = currOpUnChangeAttachmentPanel;
    }

    public boolean isDataChange() {
        return dataChange;
    }

    public void setDataChange(boolean dataChange) {
        this.dataChange = dataChange;
    }

    /**
     * The constructor never fills this value; it is available only after a call to the setter.
     */
    public String getAttachmentPanelInfo() {
        return attachmentPanelInfo;
    }

    public void setAttachmentPanelInfo(String attachmentPanelInfo) {
        this.attachmentPanelInfo = attachmentPanelInfo;
    }

    public List<String> getChangeAttachmentKeys() {
        return changeAttachmentKeys;
    }

    public void setChangeAttachmentKeys(List<String> changeAttachmentKeys) {
        this.changeAttachmentKeys = changeAttachmentKeys;
    }

    /**
     * Maps each key to an inner String map, as deserialized from picture_cache_op_value when
     * present, without runtime checks on the inner types.
     */
    public Map<String, Map<String, String>> getPictureKeyValueMap() {
        return pictureKeyValueMap;
    }

    public void setPictureKeyValueMap(Map<String, Map<String, String>> pictureKeyValueMap) {
        this.pictureKeyValueMap = pictureKeyValueMap;
    }

    /**
     * Copied from the origin info lookup at construction and not recomputed if entityName is later
     * changed through its setter.
     */
    public boolean isSingleRow() {
        return singleRow;
    }

    public void setSingleRow(boolean singleRow) {
        this.singleRow = singleRow;
    }
}
