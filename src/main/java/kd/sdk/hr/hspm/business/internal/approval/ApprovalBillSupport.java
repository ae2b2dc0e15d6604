/*
 * Serves the personnel-file approval flow built on the hspm_infoapproval bill, in which one bill
 * per employee collects field-level change rows in its entryentity collection. Form plugins call
 * it to open the change and approval record pages, to check and submit a pending bill, to decide
 * which buttons show or hide, and to withdraw a bill. Query helpers pick bills by employee, bill
 * status and entry conditions, then prune the entry rows in memory where the query alone cannot
 * isolate them. At audit time the staged rows are turned back into entity objects and field
 * values, merged with database rows, compared for changes, and applied through operations or batch
 * services. The page cache holds the state shared between calls: the preview flag, person id, head
 * page id, per-group "-entrycache" JSON lists and the isFirstOpen flag.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.PictureProp;
import kd.bos.exception.KDBizException;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.MessageCallBackType;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.ProgresssListener;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.control.ProgressBarAp;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.mvc.list.ListView;
import kd.bos.mvc.list.MobileListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.workflow.EventServiceHelper;
import kd.bos.servicehelper.workflow.WorkflowServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.constants.HRBaseConstants;
import kd.hr.hbp.common.constants.history.EntityInheritTypeEnum;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRBaseUtils;
import kd.hr.hbp.common.util.HRDynamicObjectUtils;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hbp.business.helper.history.HisModelServiceHelper;
import kd.sdk.hr.hspm.business.helper.file.HSPMFileServiceHelper;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.strategy.auditstrategy.BillDeleteStrategy;
import kd.sdk.hr.hspm.common.constants.HSPMConstants;
import kd.sdk.hr.hspm.common.entity.approval.CompareChangeEntity;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.utils.BusinessUtils;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;
import kd.sdk.hr.hspm.common.utils.ParamAnalysisUtil;

/**
 * 审批流处理辅助类
 */
@SdkInternal
public class ApprovalBillSupport implements HRBaseConstants {
    private static final Log LOG = LogFactory.getLog(ApprovalBillSupport.class);
    /** 【信息组审批表】服务HELPER */
    private static final HRBaseServiceHelper INFOAPPROVAL_HELPER = new HRBaseServiceHelper("hspm_infoapproval");

    /**
     * Callback id of the confirm dialog opened by handleTipFromDb, so the plugin passed to
     * submitConfirm gets the OK or Cancel answer under this key.
     */
    public static final String KEY_APPROVAL_SUMBIT_CALLBACK = "ApprovalSubmitCallBack";

    /**
     * Shared operation service used only by doInvokeOperation; submit and withdraw each create
     * their own OperationServiceImpl.
     */
    private static final OperationServiceImpl OP_SERVICE = new OperationServiceImpl();
    /**错误兜底信息*/
    private static final String ERROR_TIP = ResManager.loadKDString("程序异常，请联系管理员。",
            "AbstractAuditBillStrategy_0", "sdk-hr", new Object[0]);

    /**
     *  查看变更记录
     * @param view
     */
    public static void viewChangeRecord(IFormView view) {
        // Any non-empty preview flag in the page cache makes the method return without opening
        // anything, so preview pages never open the change record.
        String ispreview = view.getPageCache().get("ispreview");
        if (HRStringUtils.isNotEmpty(ispreview)) {
            return;
        }

        // 兼容老数据查询，无权限校验
        boolean isOldHss = "hss_businessoffice".equals(view.getFormShowParameter().getParentFormId());
        LOG.info("viewAuditRecord isOldHss:{}", isOldHss);
        // When the parent form is hss_businessoffice the permission check is skipped entirely;
        // otherwise the user needs the listed permission item on hspm_changerecord in the current
        // app, or an error notification is shown and nothing opens.
        if (!isOldHss && !CommonUtil.hasPerm("hspm_changerecord", "47150e89000000ac",
                view.getFormShowParameter().getAppId(), view)) {
            view.showErrorNotification(HRBaseUtils.getNoPermMsg());
            return;
        }
        FormShowParameter showParameter;
        // Mobile views open the mobile change-record form as a floating page; every other view
        // opens the desktop form in a new main tab.
        if (isMobile(view)) {
            showParameter = new MobileFormShowParameter();
            showParameter.setFormId("hspm_changerecordmob");
            showParameter.getOpenStyle().setShowType(ShowType.Floating);
        } else {
            showParameter = new FormShowParameter();
            showParameter.setFormId("hspm_changerecord");
            showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);

            // The person id must already be in the page cache: Long.valueOf throws
            // NumberFormatException when the entry is missing or not numeric, before any form
            // opens.
            Long personId = Long.valueOf(view.getPageCache().get("personId"));
            // The page id joins the caller's page id, the form id and the person id, so each
            // person's change-record tab gets a fixed id of its own.
            showParameter.setPageId(view.getPageId() + "hspm_changerecord" + personId);
        }
        // 老数据查询无权限，模拟有权限
        showParameter.setHasRight(true);
        view.showForm(showParameter);
    }


    /**
     * 查看审批记录
     */
    public static void viewAuditRecord(IFormView view) {
        String ispreview = view.getPageCache().get("ispreview");
        if (HRStringUtils.isNotEmpty(ispreview)) {
            return;
        }
        // 兼容老数据查询，无权限校验
        boolean isOldHss = "hss_businessoffice".equals(view.getFormShowParameter().getParentFormId());
        LOG.info("viewAuditRecord isOldHss:{}", isOldHss);
        if (!isOldHss && !CommonUtil.hasPerm("hspm_infoapproval", "47150e89000000ac",
                view.getFormShowParameter().getAppId(), view)) {
            view.showErrorNotification(HRBaseUtils.getNoPermMsg());
            return;
        }

        // A missing employee parameter becomes 0, and the list below then filters on employee 0.
        Object employee = view.getFormShowParameter().getCustomParam("employee");
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());

        ListShowParameter showParameter;
        if (isMobile(view)) {
            showParameter = new MobileListShowParameter();
            showParameter.setFormId("bos_moblist");
            showParameter.getOpenStyle().setShowType(ShowType.Floating);
        } else {
            showParameter = new ListShowParameter();
            showParameter.setFormId("bos_list");
            showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            // Only the desktop list gets a fixed page id built from the caller page and the
            // employee id; the mobile list keeps the id the platform assigns.
            showParameter.setPageId(view.getPageId() + "viewAuditRecord" + employeeId);
        }

        // 老数据查询无权限，模拟有权限
        showParameter.setHasRight(true);
        showParameter.setBillFormId("hspm_infoapproval");
        ListFilterParameter listFilterParameter = showParameter.getListFilterParameter();
        // Bills in status A are left out of the audit record list; getWithDrawResult reports A
        // under its default temporary-save label.
        listFilterParameter.getQFilters().add(new QFilter("billstatus", "!=", "A"));
        // Limits the list to approval bills of this one employee.
        listFilterParameter.getQFilters().add(new QFilter("employee", "=", employeeId));
        showParameter.setListFilterParameter(listFilterParameter);
        view.showForm(showParameter);
    }

    /**
     * 判断是否移动端
     *
     * @param view
     */
    private static boolean isMobile(IFormView view) {
        return view instanceof MobileFormView;
    }


    /**
     * 返回当前页面缓存中各信息组更新实体的字段信息
     *
     * @param view
     * @return
     */
    public static Map<String, List<Map<String, Object>>> getAuditFieldMap(IFormView view) {
        // Walks the whole page cache; only keys ending in "-entrycache" are read, and the rest of
        // the key is the group name, so "hspm_employee-entrycache" is returned under
        // "hspm_employee".
        Map<String, List<Map<String, Object>>> updateFieldMap = new HashMap<>();
        Map<String, String> allCache = view.getPageCache().getAll();
        for (Map.Entry<String, String> entry : allCache.entrySet()) {
            String key = entry.getKey();
            if (HRStringUtils.isEmpty(key)) {
                continue;
            }
            if (!key.endsWith("-entrycache")) {
                continue;
            }
            String cacheValue = entry.getValue();
            // groupFields格式：
            // [{"entityName":"hspm_employee","fieldname":"name","displayname":"姓名", dataid:"1","groupname":"hspm_employee","firstgroup":"人员","firstgroupnum:"hspm_employee",
            // groupDisPlayName":"人员","","oldValue":"1","newValue":"zhangsan","type":"text","combo":false,
            // "mulitilanguageset":"","oldText":"老数据","newText":"新数据"}]
            List<Map<String, Object>> groupFields = (List) SerializationUtils
                    .fromJsonString(cacheValue, List.class);

            updateFieldMap.put(key.replace("-entrycache", ""), groupFields);
        }
        return updateFieldMap;
    }

    /**
     * 通过dataId获取当前person维度的待审核的信息组审批数据，含变更字段的修改记录
     *
     * @param employeeId
     * @param dataId
     * @param entityName
     * @param isFilterEntry 是否过滤只保留entityName和dataId的值,isDetail,isFilterEntry=true;非详情页面查看是否需要禁编,isFilterEntry=false
     * @return
     */
    public static DynamicObject getAuditInfoByDataId(long employeeId, long dataId, String entityName, boolean isFilterEntry) {
        // Delegates with an empty showType, so the exact dataId match rule (not the form rule)
        // applies when rows are pruned.
        return getAuditInfoByDataId(employeeId, dataId, entityName, isFilterEntry, "");
    }

    /**
     * 通过dataId,employeeId获取当前person维度的待审核的信息组审批数据，含变更字段的修改记录
     *
     * @param employeeId
     * @param dataId
     * @param entityName
     * @param isFilterEntry 是否过滤只保留entityName和dataId的值,ishashOtherEntry,true;非详情页面查看是否需要禁编ishashOtherEntry,false
     * @param showType      兼容新逻辑旧数据未获取
     * @return
     */
    public static DynamicObject getAuditInfoByDataId(long employeeId, long dataId, String entityName,
                                                     boolean isFilterEntry, String showType) {
        // An employee id of 0 or an empty entity name returns null after a warning, with no query.
        if (employeeId == 0 || HRStringUtils.isEmpty(entityName)) {
            LOG.warn("employeeId or entityname is null,employee：{},entityName:{}", employeeId, entityName);
            return null;
        }

        QFilter empFilter = new QFilter("employee", "=", employeeId);
        QFilter entityFilter = new QFilter("entryentity.entityname", "=", entityName);
        // A dataId of 0 or less adds no data-id condition, so any bill with a row for the entity
        // matches.
        if (dataId > 0) {
            QFilter entityDataFilter = new QFilter("entryentity.dataid", "=", dataId);
            entityFilter.and(entityDataFilter);
        }
        // Statuses A, B, D and G are the open bills; C, E and F, which getWithDrawResult labels
        // approved, not approved and discarded, are never returned.
        List<String> statusList = Arrays.asList("A", "B", "D", "G");
        QFilter statusFilter = new QFilter(
                "billstatus", "in", statusList);
        // The entry conditions decide which bill loads; when isFilterEntry is set, rows for other
        // entities or data ids are pruned from the loaded bill in memory below.
        DynamicObject bill = INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{empFilter, statusFilter, entityFilter});
        if (bill == null) {
            return bill;
        }
        DynamicObjectCollection entityDyc = bill.getDynamicObjectCollection("entryentity");
        if (entityDyc == null) {
            return bill;
        }
        if (isFilterEntry) {
            // Rows for another entity are always dropped. With showType "form" a positive dataId
            // drops rows of other data ids while dataId 0 keeps every row of the entity; in any
            // other mode a row must equal dataId exactly. Example: rows with dataid 5 and 7 and
            // dataId 0 are both kept in form mode and both dropped otherwise. The returned bill is
            // changed in place.
            entityDyc.removeIf(dy -> !entityName.equals(dy.getString("entityname"))
                    || ("form".equals(showType) && dataId > 0 && dataId != dy.getLong("dataid"))
                    || (!"form".equals(showType) && dataId != dy.getLong("dataid")));
        }
        return bill;
    }

    /**
     * 通过dataId获取当前person维度的待审核的信息组审批数据，含变更字段的修改记录
     *
     * @param employeeId
     * @param dataId
     * @param entityName
     * @param entryName
     * @return
     */
    public static DynamicObject getAuditInfoByDataId4Entry(long employeeId, long dataId, String entityName, String entryName) {
        // Same guard as getAuditInfoByDataId: employee 0 or an empty entity name gives null
        // without a query.
        if (employeeId == 0 || HRStringUtils.isEmpty(entityName)) {
            LOG.warn("employeeId or entityname is null,employee：{},entityName:{}", employeeId, entityName);
            return null;
        }

        QFilter empFilter = new QFilter("employee", "=", employeeId);
        QFilter entityFilter = new QFilter("entryentity.entityname", "=", entityName);
        QFilter entityDataFilter = new QFilter("entryentity.dataid", "=", dataId);
        // secondgroupnum holds the entry (sub-table) name, so only bills with a row for this entry
        // are loaded.
        QFilter entryNameFilter = new QFilter("entryentity.secondgroupnum", "=",
                entryName);
        List<String> statusList = Arrays.asList("A", "B", "D", "G");
        QFilter statusFilter = new QFilter(
                "billstatus", "in", statusList);

        QFilter[] filterArr = { empFilter, entityDataFilter, statusFilter, entityFilter, entryNameFilter };
        DynamicObject bill = INFOAPPROVAL_HELPER.loadDynamicObject(filterArr);
        if (bill == null) {
            return bill;
        }
        DynamicObjectCollection entityDyc = bill.getDynamicObjectCollection("entryentity");
        if (entityDyc == null) {
            return bill;
        }
        // Pruning keeps only rows that match entity, data id and entry name together, since the
        // separate query conditions may each be met by different rows.
        entityDyc.removeIf(dy -> !entityName.equals(dy.getString("entityname"))
                || dataId != dy.getLong("dataid")
                || !entryName.equals(dy.getString("secondgroupnum")));
        return bill;
    }

    /**
     * 通过dataId获取当前person维度的待审核的附件信息组审批数据，含变更字段的修改记录
     *
     * @param employeeId
     * @param dataId
     * @param entityName
     * @return
     */
    public static DynamicObject getAuditInfoOnlyAttachment(long employeeId, long dataId, String entityName) {
        if (employeeId == 0 || HRStringUtils.isEmpty(entityName)) {
            LOG.warn("employeeId or entityname is null,employee：{},entityName:{}", employeeId, entityName);
            return null;
        }

        QFilter empFilter = new QFilter("employee", "=", employeeId);
        QFilter entityFilter = new QFilter("entryentity.entityname", "=", entityName);
        QFilter entityDataFilter = new QFilter("entryentity.dataid", "=", dataId);
        // The attachment type code is parsed to an int for the query, while the in-memory pruning
        // below compares the same code as a string.
        QFilter entityTypeFilter = new QFilter("entryentity.fieldtype", "=", Integer.parseInt(FieldTypeEnum.ATTACHMENT.getType()));
        List<String> statusList = Arrays.asList("A", "B", "D", "G");
        QFilter statusFilter = new QFilter(
                "billstatus", "in", statusList);

        QFilter[] qFilters = { empFilter, entityDataFilter, statusFilter, entityFilter, entityTypeFilter };
        DynamicObject bill = INFOAPPROVAL_HELPER.loadDynamicObject(qFilters);
        if (bill == null) {
            return bill;
        }
        DynamicObjectCollection entityDyc = bill.getDynamicObjectCollection("entryentity");
        if (entityDyc == null) {
            return bill;
        }
        // Leaves only the attachment rows of this entity and data id on the returned bill.
        entityDyc.removeIf(dy -> !entityName.equals(dy.getString("entityname"))
                || dataId != dy.getLong("dataid")
                || !FieldTypeEnum.ATTACHMENT.getType().equals(dy.getString("fieldtype")));
        return bill;
    }

    /**
     * 提交前增加校验，先校验是否存在本地分组变更数据
     * 
     * @param view
     * @param formPlugin
     */
    public static void submitConfirm(IFormView view, IFormPlugin formPlugin) {
        // Only asks for confirmation; nothing is submitted here. submitCheck has already shown a
        // tip when there is nothing to submit, and the confirm answer comes back to formPlugin
        // under KEY_APPROVAL_SUMBIT_CALLBACK.
        DynamicObject tempStoreBill = submitCheck(view);
        if (tempStoreBill != null) {
            handleTipFromDb(view, formPlugin, tempStoreBill);
        }
    }

    /**
     * Returns the employee's open bill when it has something to submit, or null after showing the
     * no-fields tip; submitConfirm and submit both depend on this gate.
     */
    private static DynamicObject submitCheck(IFormView view) {
        String noAuditField = ResManager.loadKDString("暂无需要审核的字段。", "ApprovalHelper_1",
                "sdk-hr", new Object[0]);
        DynamicObject assignment = (DynamicObject) view.getModel().getValue("assignment");
        if (assignment == null) {
            view.showTipNotification(noAuditField);
            return null;
        }
        // The employee comes from the assignment field on the current model, not from a show
        // parameter.
        long employeeId = assignment.getLong("employee.id");
        // getAuditBill looks at statuses A, B, D and G with no first-submit condition.
        DynamicObject tempStoreBill = getAuditBill(employeeId);
        if (tempStoreBill == null) {
            view.showTipNotification(noAuditField);
            return null;
        }

        DynamicObjectCollection entryEntity = tempStoreBill.getDynamicObjectCollection("entryentity");
        if (entryEntity == null || entryEntity.isEmpty()) {
            view.showTipNotification(noAuditField);
            // 数据异常暂存单
            INFOAPPROVAL_HELPER.deleteOne(tempStoreBill.getLong("id"));
            return null;
        }
        // A bill qualifies if it is in status G or still has at least one row flagged
        // isfirstsubmit. Example: a B bill whose rows were all submitted before gets the tip and
        // null.
        DynamicObject tempDy = entryEntity.stream().filter(dy -> dy.getBoolean("isfirstsubmit")).findAny().orElse(null);
        if (!"G".equals(tempStoreBill.getString("billstatus")) && tempDy == null) {
            view.showTipNotification(noAuditField);
            return null;
        }
        return tempStoreBill;
    }

    /**
     * 提交前校验，根据待审核数据库中待审核的信息组提示
     * 
     * @param view
     * @param formPlugin
     * @param bill
     */
    private static void handleTipFromDb(IFormView view, IFormPlugin formPlugin, DynamicObject bill) {
        ConfirmCallBackListener confirm = new ConfirmCallBackListener(KEY_APPROVAL_SUMBIT_CALLBACK, formPlugin);
        StringBuilder sb = new StringBuilder();
        sb.append(ResManager.loadKDString("需审核信息组：", "ApprovalHelper_8",
                "sdk-hr", new Object[0]));
        DynamicObjectCollection dynamicObjectCollection = bill.getDynamicObjectCollection("entryentity");
        Set<String> firstGroupSet;
        // For a G bill every row's first group is listed; for other statuses only rows still
        // pending first submission are. The set drops duplicate group names and does not keep row
        // order.
        if ("G".equals(bill.getString("billstatus"))) {
            firstGroupSet = dynamicObjectCollection.stream()
                    .map(dynamicObject -> dynamicObject.getString("firstgroup"))
                    .collect(Collectors.toSet());
        } else {
            firstGroupSet = dynamicObjectCollection
                    .stream().filter(dy -> dy.getBoolean("isfirstsubmit")).map(dynamicObject -> dynamicObject.getString("firstgroup"))
                    .collect(Collectors.toSet());
        }
        // The group names are joined with the Chinese enumeration comma and appended after the
        // prompt prefix.
        String joinString = String.join("、", firstGroupSet);
        sb.append(joinString);
        view.showConfirm(sb.toString(), MessageBoxOptions.OKCancel, confirm);
    }

    /**
     * 提交
     *
     * @param view
     */
    public static void submit(IFormView view) {
        // Runs the same gate as submitConfirm again, because the bill may have changed while the
        // dialog was open.
        DynamicObject tempStoreBill = submitCheck(view);
        if (tempStoreBill != null) {
            DynamicObjectCollection entryEntity = tempStoreBill.getDynamicObjectCollection("entryentity");
            // Clears the first-submit flag on every row in memory; only the B/D branch below saves
            // the bill explicitly here.
            entryEntity.forEach(dy -> dy.set("isfirstsubmit", "0"));
            String success = ResManager.loadKDString("提交成功。", "ApprovalHelper_4",
                    "sdk-hr", new Object[0]);
            String billStatus = tempStoreBill.getString("billstatus");
            // A bill already in B or D is not run through the submit operation again; the cleared
            // flags are saved, the head picture is locked and success is shown.
            if ("B".equals(billStatus) || "D".equals(billStatus)) {
                afterSubmit(view, tempStoreBill);
                INFOAPPROVAL_HELPER.saveOne(tempStoreBill);
                view.showSuccessNotification(success);
                return;
            }
            // Bills in A or G go through the platform "submit" operation with default options.
            OperationServiceImpl operationService = new OperationServiceImpl();
            OperationResult result = operationService
                    .localInvokeOperation("submit", new DynamicObject[] { tempStoreBill }, OperateOption.create());
            if (result.isSuccess()) {
                DynamicObject assignment = (DynamicObject) view.getModel().getValue("assignment");
                if (assignment != null) {
                    long employeeId = assignment.getLong("employee.id");
                    // 只有提交成功后才调用提交的收集更新
                    updateCollectStatus(employeeId, tempStoreBill, HSPMConstants.SUBMIT_TED, true);
                }
                afterSubmit(view, tempStoreBill);
                view.showSuccessNotification(success);
            } else {
                // On failure every error or validation message is joined with commas; when the
                // result has none, its overall message is shown instead.
                LOG.warn("MyFile_ApprovalHelper_submit:", result);
                StringBuilder sb = new StringBuilder();
                List<IOperateInfo> errorList = result.getAllErrorOrValidateInfo();
                if (CollectionUtils.isEmpty(errorList)) {
                    view.showErrorNotification(result.getMessage());
                } else {
                    for (IOperateInfo info : errorList) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(info.getMessage());
                    }
                    view.showErrorNotification(sb.toString());
                }
            }
        }
    }

    /**
     * 提交后界面处理
     * 
     * @param view
     * @param billDy
     */
    private static void afterSubmit(IFormView view, DynamicObject billDy) {
        //如果员工照片存在提交的数据，则设置照片不能操作
        DynamicObjectCollection entryDys = billDy.getDynamicObjectCollection("entryentity");
        if (CollectionUtils.isEmpty(entryDys)) {
            return;
        }
        // Only bills with a row under the hspm_employee_e first group lock the head picture; bills
        // without rows or without such a row leave it as is.
        DynamicObject employeeDy = entryDys.stream()
                .filter(dy -> "hspm_employee_e".equals(dy.getString("firstgroupnum"))).findAny().orElse(null);
        if (employeeDy == null) {
            return;
        }
        // The head page id is read from the page cache; if that view can no longer be found,
        // nothing is disabled.
        String headPageId = view.getPageCache().get("headpageid");
        IFormView headView = view.getView(headPageId);
        if (headView != null) {
            headView.setEnable(false, "headsculpture");
            // Pushes the head view's change out with this view's response, so the disabled
            // headsculpture control shows on the client.
            view.sendFormAction(headView);
        }
    }

    /**
     * 更新档案汇总的收集状态
     *
     * @param employeeId
     * @param auditBillDy
     * @param collectStatus
     * @param saveData
     * @return
     */
    public static Map<String, Object> updateCollectStatus(long employeeId, DynamicObject auditBillDy, String collectStatus,
                                                           boolean saveData) {
        // Wraps the single id in a list so both overloads share one path.
        return updateCollectStatus(Collections.singletonList(employeeId), auditBillDy, collectStatus, saveData);
    }

    /**
     * 更新档案汇总的收集状态
     *
     * @param employeeIds
     * @param auditBillDy
     * @param collectStatus
     * @param saveData
     * @return
     */
    public static Map<String, Object> updateCollectStatus(List<Long> employeeIds, DynamicObject auditBillDy,
                                                          String collectStatus, boolean saveData) {
        return buildAndSaveData(employeeIds, auditBillDy, collectStatus, saveData);
    }

    private static Map<String, Object> buildAndSaveData(List<Long> employeeIds, DynamicObject auditBillDy,
                                                        String collectStatus, boolean saveData) {
        Map<String, Object> param = new HashMap<>(4);
        // 查询是否存在流程中的档案汇总
        DynamicObject[] collectDyArr = HSPMFileServiceHelper.loadProcessCollectByEmployeeId(employeeIds);
        if (HRArrayUtils.isEmpty(collectDyArr)) {
            return param;
        }
        LOG.info("UpdateCollectStatusEvent#build_data_start");
        param.put("employee", employeeIds);
        // Bill number and id are added only when a bill is given and the status is "40"; any other
        // status sends only the employee ids and the status.
        if (auditBillDy != null && HRStringUtils.isNotEmpty(collectStatus)
                && HSPMConstants.SUBMIT_TED.equals(collectStatus)) {
            param.put("infoapprovalno", auditBillDy.getString("billno"));
            param.put("infoapprovalid", auditBillDy.getLong("id"));
        }
        param.put("collectstatus", collectStatus);
        // With saveData false the parameter map is built and returned but not published, leaving
        // publishing to the caller.
        if (saveData) {
            sendEventSub(param);
        }
        return param;
    }

    //更新档案汇总信息组数据
    public static void sendEventSub(Map<String, Object> param) {
        // The parameters are wrapped under "data" and sent as JSON to the hspm.updateCollectStatus
        // event subscription.
        Map<String, Object> eventMap = new HashMap<>(4);
        eventMap.put("data", param);
        String dataStr = SerializationUtils.toJsonString(eventMap);

        // TX.requiresNew runs the trigger in its own transaction rather than joining the caller's.
        try (TXHandle h = TX.requiresNew()) {
            EventServiceHelper.triggerEventSubscribe("hspm.updateCollectStatus", dataStr);
        }
    }

    /**
     * Joins first group number, entity name, field name and data id with no separator, for example
     * "hspm_employee" + "hspm_employee" + "name" + "1"; isNotPasss builds the same shape from
     * cache maps to match rows.
     */
    public static String getFullKey(DynamicObject dynamicObject) {
        StringBuilder sb = new StringBuilder();
        sb.append(dynamicObject.getString("firstgroupnum"))
                .append(dynamicObject.getString("entityname"))
                .append(dynamicObject.getString("fieldname"))
                .append(dynamicObject.getString("dataid"));
        return sb.toString();
    }

    /**
     * 校验是否存在已驳回信息组，校验信息组明细是否已驳回
     *
     * @param entityName
     * @param fieldName
     * @param dataId
     * @param employeeId
     * @param showType  兼容新逻辑旧数据未获取
     * @return
     */
    public static DynamicObject checkRejectByEntityNameForDetail(String entityName, String fieldName, long dataId, long employeeId, String showType) {
        // The field and entity conditions are ANDed and handed to buildFilter, which adds
        // employee, data id, row status "1" and bill status G.
        QFilter fieldFilter = new QFilter("entryentity.fieldname", "=", fieldName);
        QFilter nameFilter = new QFilter("entryentity.entityname", "=", entityName);
        fieldFilter.and(nameFilter);
        // Passing showType "form" lets a data id of 0 drop the data-id condition; other values
        // always require the exact id.
        QFilter[] filters = buildFilter(Collections.singletonList(dataId), employeeId, fieldFilter, "=", showType);
        return INFOAPPROVAL_HELPER.loadDynamicObject(filters);
    }

    /**
     * 校验是否存在已驳回信息组，校验信息组明细是否已驳回
     *
     * @param entityName
     * @param dataId
     * @param employeeId
     * @return
     */
    public static DynamicObject checkRejectByEntityName(String entityName, long dataId, long employeeId) {
        // An empty entity name adds no entity condition, so any rejected row of that data id
        // matches.
        QFilter nameFilter = null;
        if (HRStringUtils.isNotEmpty(entityName)) {
            nameFilter = new QFilter("entryentity.entityname", "=", entityName);
        }
        QFilter[] filters = buildFilter(Collections.singletonList(dataId), employeeId, nameFilter, "=", null);
        return INFOAPPROVAL_HELPER.loadDynamicObject(filters);
    }

    /**
     * 校验是否存在符合条件的信息组数据。
     *
     * @param entityName 封装实体名称
     * @param dataIds    数据ID的集合。
     * @param employeeId 员工ID。
     * @return 返回一个DynamicObject数组，表示找到的信息组数据。
     */
    public static DynamicObject[] checkRejectByEntityName(String entityName, List<Long> dataIds, long employeeId) {
        QFilter nameFilter = null;
        if (HRStringUtils.isNotEmpty(entityName)) {
            nameFilter = new QFilter("entryentity.entityname", "=", entityName);
        }
        // Same filter as the single-id overload, but "in" matches any of the data ids.
        QFilter[] filters = buildFilter(dataIds, employeeId, nameFilter, "in", null);
        return INFOAPPROVAL_HELPER.loadDynamicObjectArray(filters);
    }

    /**
     * 检查并获取已被驳回的删除数据。
     *
     * @param dataIds    包含数据元素ID的集合。
     * @param employeeId 请求审批的员工ID。
     * @return 返回一个包含已被驳回数据元素的DynamicObject数组。
     */
    public static DynamicObject[] checkRejectByDataIds(List<Long> dataIds, long employeeId) {
        // Selects rows marked deleted and rejected (isdel and status both "1"); "in" makes
        // buildFilter match any of the data ids.
        QFilter fieldFilter = new QFilter("entryentity.isdel", "=", "1");
        fieldFilter.and(new QFilter("entryentity.status", "=", "1"));
        QFilter[] filters = buildFilter(dataIds, employeeId, fieldFilter, "in", null);
        return INFOAPPROVAL_HELPER.loadDynamicObjectArray(filters);
    }

    /**
     * 获取被驳回的删除数据的主数据ID集合。
     *
     * @param dataIds    需要检查的数据ID列表。
     * @param employeeId 员工ID。
     * @return Set<Long> 被驳回删除的数据ID集合，无符合条件的数据时返回空集合。
     */
    public static  Set<Long> getRejectDeleteDataIds(List<Long> dataIds, long employeeId) {
        // Loads G bills holding rejected delete rows, then rechecks rows in memory, because the
        // query conditions may each be met by a different row.
        DynamicObject[] delRejDys = checkRejectByDataIds(dataIds, employeeId);
        Set<Long> renDataIds = new HashSet<>(16);
        if (HRArrayUtils.isEmpty(delRejDys)) {
            return renDataIds;
        }
        for (DynamicObject rejDy : delRejDys) {
            DynamicObjectCollection entryDys = rejDy.getDynamicObjectCollection("entryentity");
            if (CollectionUtils.isEmpty(entryDys)) {
                continue;
            }
            // Only rejected main-entity rows (empty secondgroupnum) flagged isdel for a requested
            // id count, so a rejected deletion of an entry row does not mark its parent data id.
            // Example: ids [10, 11]
            // with one such row for 10 returns {10}.
            Set<Long> deleteMainField = entryDys.stream()
                    .filter(dy -> HRStringUtils.isEmpty(dy.getString("secondgroupnum"))
                            && dy.getBoolean("isdel") && dy.getBoolean("status")
                            && dataIds.contains(dy.getLong("dataid")))
                    .map(dy -> dy.getLong("dataid")).collect(Collectors.toSet());
            if (CollectionUtils.isEmpty(deleteMainField)) {
                continue;
            }
            renDataIds.addAll(deleteMainField);
        }
        return renDataIds;
    }

    /**
     * Builds the shared rejected-row filter: the employee with a data-id condition, row status "1"
     * and bill status G, returned as three filters that must all hold.
     */
    private static QFilter[] buildFilter(List<Long> dataIds, long employeeId, QFilter fieldFilter, String cp, String showType) {
        QFilter employeeFilter = new QFilter("employee", "=", employeeId);

        // With "=" only the first element of dataIds is used, so the list must not be empty.
        if ("=".equals(cp)) {
            Long value = dataIds.get(0);
            // In "form" mode a null or 0 data id drops the data-id condition; otherwise the value
            // is compared as given, null included.
            if ("form".equals(showType)) {
                if (value != null && value != 0) {
                    employeeFilter.and(new QFilter("entryentity.dataid", cp, value));
                }
            } else {
                employeeFilter.and(new QFilter("entryentity.dataid", cp, value));
            }
        } else {
            // Any other operator passes every id as an array, as "in" needs.
            employeeFilter.and(new QFilter("entryentity.dataid", cp, dataIds.toArray()));
        }
        QFilter entityStatusFilter = new QFilter("entryentity.status", "=", "1");
        QFilter billStatusFilter = new QFilter("billstatus", "=", "G");
        if (fieldFilter != null) {
            // and is called for its effect on employeeFilter; the value it returns is not used,
            // here or above.
            employeeFilter.and(fieldFilter);
        }
        return new QFilter[] { employeeFilter, entityStatusFilter, billStatusFilter };
    }

    /**
     * 获取人员审批中信息组单据
     *
     * @param personId
     * @return
     */
    public static DynamicObject getInProcessWorkFlowBill(Long personId) {
        // A null or 0 person id returns null after a warning.
        if (personId == null || personId == 0) {
            LOG.warn("personId is null");
            return null;
        }
        // This lookup keys on the person field, not employee, and takes bills in B, G or D.
        QFilter personFilter = new QFilter("person", "=", personId);
        QFilter statusFilter = new QFilter("billstatus", "=", "B")
                .or("billstatus", "=", "G")
                .or("billstatus", "=", "D");
        return INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{personFilter, statusFilter});
    }

    /**
     * 获取存在审批中的审批单据
     * @param employeeId
     * @return
     */
    public static DynamicObject getAuditBill(Long employeeId) {
        List<String> statusList = Arrays.asList("A", "B", "D", "G");
        // "2" tells buildInProcessFilter to add no first-submit condition, so rows in any
        // submission state match.
        QFilter personFilter = buildInProcessFilter(employeeId, null, statusList, "2");
        return INFOAPPROVAL_HELPER.loadDynamicObject(personFilter);
    }

    /**
     * 获取人员审批中数据
     *
     * @param employeeId
     * @return
     */
    public static DynamicObject getInProcessWorkFlowBillByEmp(Long employeeId) {
        // No entity name and "2", so any B or D bill of the employee counts, whatever its rows'
        // first-submit flags.
        return getInProcessBill(employeeId, null, "2");
    }

    /**
     * 获取人员审批中数据
     *
     * @param employeeId
     * @return
     */
    public static DynamicObject getInProcessWorkFlowBillByEmp(IFormView view, Long employeeId) {
        // The view's entity id is the entity to match; a mobile list view uses its entity type id
        // instead.
        String entityName = view.getEntityId();
        if (view instanceof MobileListView) {
            entityName = ((MobileListView) view).getEntityTypeId();
        }
        // "0" keeps only bills with a row whose isfirstsubmit is "0", meaning rows already
        // submitted once.
        return getInProcessBill(employeeId, entityName, "0");
    }

    private static DynamicObject getInProcessBill(Long employeeId, String entityName, String firstSubmit) {
        if (employeeId == null || employeeId == 0) {
            LOG.warn("getInProcessWorkFlowBillByEmp employeeId is null");
            return null;
        }
        // Only B and D are in-process statuses here; A and G bills are not returned.
        List<String> statusList = Arrays.asList("B", "D");
        QFilter personFilter = buildInProcessFilter(employeeId, entityName, statusList, firstSubmit);
        return INFOAPPROVAL_HELPER.loadDynamicObject(personFilter);
    }

    /**
     * 传下来的实体是否存在审批中的数据，根据员工+实体和是否是初次提交过滤判断
     * @param view
     * @param queryEntity 是否根据实体名称过滤
     * @return
     */
    public static boolean existAuditingEntry(IFormView view, boolean queryEntity) {
        Object employee = view.getFormShowParameter().getCustomParam("employee");
        // When opened from a mobile list, that parent's employee parameter replaces the view's
        // own.
        if (view.getParentView() instanceof MobileListView) {
            employee = view.getParentView().getFormShowParameter().getCustomParam("employee");
        }
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
        // Without an employee id the answer is false and no query runs.
        if (employeeId == 0) {
            return false;
        }
        String entityName = null;
        // With queryEntity false the entity name stays null and any entity of the employee counts.
        if (queryEntity) {
            entityName = view.getEntityId();
        }
        return getExistAuditingBill(employeeId, entityName);
    }

    /**
     * 获取信息组单据中是否存在审批中的信息条目
     *
     * @param view       视图
     * @param employeeId 员工id
     * @return 是否存在
     */
    public static boolean existAuditingEntryByEmp(IFormView view, Long employeeId) {
        String entityName = view.getEntityId();
        // For a list view the bill entity type id is used rather than the view's entity id.
        if (view instanceof ListView) {
            entityName = ((ListView) view).getEntityTypeId();
        }
        return getExistAuditingBill(employeeId, entityName);
    }

    /**
     * 获取单据是否存在审批中的数据。
     *
     * @param employeeId 员工id
     * @param entityName 实体名称
     * @return 是否存在
     */
    private static boolean getExistAuditingBill(long employeeId, String entityName) {
        List<String> statusList = Arrays.asList("B", "D");
        // Existence check for B or D bills with already-submitted rows ("0"), optionally limited
        // to one entity.
        QFilter qFilter = buildInProcessFilter(employeeId, entityName, statusList, "0");
        return INFOAPPROVAL_HELPER.isExists(qFilter);
    }

    /**
     * 构建人员审批单据过滤条件
     *
     * @param employeeId
     * @return
     */
    private static QFilter buildInProcessFilter(Long employeeId, String entityName, List<String> statusList, String firstSubmit) {
        QFilter personFilter = new QFilter("employee", "=", employeeId);
        // An empty entity name adds no entity condition.
        if (HRStringUtils.isNotEmpty(entityName)) {
            QFilter entityFilter = new QFilter("entryentity.entityname", "=", entityName);
            personFilter.and(entityFilter);
        }
        // "2" means no first-submit condition; any other value is compared against
        // entryentity.isfirstsubmit.
        if (!"2".equals(firstSubmit)) {
            QFilter firstSubmitFilter = new QFilter("entryentity.isfirstsubmit", "=", firstSubmit);
            personFilter.and(firstSubmitFilter);
        }
        QFilter statusFilter = new QFilter("billstatus", "in", statusList);
        personFilter.and(statusFilter);
        return personFilter;
    }

    /**
     * 获取驳回后未修改数据的审批单据
     *
     * @param employeeId 员工id
     * @return {@link DynamicObject}
     */
    public static DynamicObject getRejectFieldNotChangeByEmp(Long employeeId) {
        if (employeeId == null || employeeId == 0) {
            LOG.warn("employeeId reject is null");
            return null;
        }
        QFilter employeeFilter = new QFilter("employee", "=", employeeId);
        // Looks at G or A bills that hold a rejected row ("status" "1") whose value has not been
        // changed since ("change" "0").
        QFilter statusFilter = new QFilter("billstatus", "=", "G")
                .or("billstatus", "=", "A");
        QFilter fieldStatusFilter = new QFilter("entryentity.status", "=", "1");
        QFilter fieldChangeFilter = new QFilter("entryentity.change", "=", "0");
        return INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{employeeFilter, statusFilter, fieldStatusFilter,
                fieldChangeFilter});
    }

    /**
     * 获取指定员工编号、实体名和状态的动态对象。
     *
     * @param employeeId 员工id
     * @param entityName 实体名称
     * @param statusList 状态列表
     * @return {@link DynamicObject}
     */
    public static DynamicObject getBillByEmpAndStatus(Long employeeId, String entityName, List<String> statusList) {
        if (employeeId == null || employeeId == 0) {
            LOG.warn("employeeId is null get bill");
            return null;
        }
        // Unlike the other lookups, the entity name is not checked for empty, so a null name goes
        // into the filter as it is.
        QFilter empFilter = new QFilter("employee", "=", employeeId);
        QFilter entityNameFilter = new QFilter("entryentity.entityname", "=",
                entityName);
        QFilter statusFilter = new QFilter("billstatus", "in", statusList);
        return INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{empFilter, entityNameFilter, statusFilter});
    }

    /**
     * 获取暂存审批单据
     *
     * @param employeeId
     * @return
     */
    public static DynamicObject getTempStoreWorkFlowBillByEmp(Long employeeId) {
        if (employeeId == null || employeeId == 0) {
            LOG.warn("employeeId temp is null");
            return null;
        }
        QFilter empFilter = new QFilter("employee", "=", employeeId);
        // A and G are the statuses that can still be edited and submitted.
        List<String> qFilterList = Arrays.asList("A", "G");
        QFilter statusFilter = new QFilter("billstatus", "in", qFilterList);
        return INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{empFilter, statusFilter});
    }

    /**
     * 赋值提交按钮显隐
     *
     * @param view
     */
    public static void handleSubmitButtonVisible(IFormView view) {
        DynamicObject assignment = (DynamicObject) view.getModel().getValue("assignment");
        // The assignment field must be set on the model; the method reads employee.id from it
        // without a null check.
        long employeeId = assignment.getLong("employee.id");
        DynamicObject bill = getTempStoreWorkFlowBillByEmp(employeeId);
        // The submit control shows only when an A or G bill exists and has at least one row.
        boolean entryNotEmpty = false;
        if (bill != null) {
            DynamicObjectCollection entryEntity = bill.getDynamicObjectCollection("entryentity");
            entryNotEmpty = !CollectionUtils.isEmpty(entryEntity);
        }
        setSubmitButtonVisible(view, entryNotEmpty);
    }

    private static void setSubmitButtonVisible(IFormView view, Boolean visible) {
        // Mobile pages toggle the toolbar and the blankflex spacer; desktop pages toggle only the
        // submit button.
        if (isMobile(view)) {
            view.setVisible(visible, "toolbar", "blankflex");
        } else {
            view.setVisible(visible, "submit");
        }
    }

    /**
     * 判断信息组是否存在审批不通过且已在缓存中的数据
     * @param regNumber
     * @param groupName
     */
    public static boolean isNotPasss(IFormView view,String regNumber, String groupName) {
        if (view==null || HRStringUtils.isEmpty(regNumber)) {
            return false;
        }
        // The bill id is read from the "submitVerson" page cache entry; without it the answer is
        // false.
        String billId = view.getPageCache().get("submitVerson");
        if (HRStringUtils.isNotEmpty(billId)) {
            // queryOne loads only the bill status and the four key fields plus status of each row,
            // which is all the matching below needs.
            DynamicObject bill = INFOAPPROVAL_HELPER.queryOne("billstatus,entryentity.firstgroupnum,entryentity.entityname,entryentity.fieldname,entryentity.dataid,entryentity.status", Long.parseLong(billId));
            if (bill == null) {
                return false;
            }
            // Only a bill in G can hold not-passed rows for this check.
            if (!"G".equals(bill.getString("billstatus"))) {
                return false;
            }
            //缓存数据
           List<Map<String, Object>> cacheList = getAuditFieldMap(view).get(groupName);
            // Looks for a rejected row of this first group that also has an entry in the group's
            // cached change list.
            DynamicObjectCollection entity = bill.getDynamicObjectCollection("entryentity");
            for (DynamicObject dynamicObject : entity) {
                // The row must belong to regNumber and carry status true; other rows are ignored.
                if (regNumber.equals(dynamicObject.getString("firstgroupnum")) && dynamicObject.getBoolean("status")) {
                    boolean isExistCache = false;
                    if (!CollectionUtils.isEmpty(cacheList)) {
                        for (Map<String, Object> map : cacheList) {
                            //待审批数据
                            if (map.get("isNewModify") != null) {
                                // Cache entries with any isNewModify value are skipped and never
                                // match.
                                continue;
                            }
                            // Rebuilds the getFullKey shape from the cache map, putting regNumber
                            // first; since the row's firstgroupnum already equals regNumber, a
                            // match needs entity, field and data id to agree. Example: regNumber
                            // "g1", entity "e", field "f", dataid 3 gives "g1ef3" on both sides.
                            StringBuilder fullKey = new StringBuilder(regNumber)
                                    .append(map.get("entityName"))
                                    .append(map.get("fieldname"))
                                    .append(map.get("dataid"));
                            String key = getFullKey(dynamicObject);
                            if (key.equals(fullKey.toString())) {
                                isExistCache = true;
                                break;
                            }
                        }
                    }
                    if (isExistCache) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static void setSubmitButtonVisibleListener(IFormView view,ProgresssListener listener){
        //设置监听
        ProgressBar bar =view.getControl("progressbar");
        // Without a progressbar control nothing happens; otherwise the listener is added before
        // the bar starts so no tick is missed.
        if(bar!=null){
            bar.addProgressListener(listener);
            bar.start();

            // Replaces the bar's metadata with a new definition that sets an interval of 3000 on
            // the same key.
            ProgressBarAp progressBarAp = new ProgressBarAp();
            progressBarAp.setKey("progressbar");
            progressBarAp.setIntervalTime(3000);
            view.updateControlMetadata(progressBarAp.getKey(), progressBarAp.createControl());
        }
    }

    /**
     * 提交审批流后，执行撤销操作
     *
     * @param bill
     */
    public static Tuple<Boolean, String> withdraw(DynamicObject bill) {
        // A null bill, or one without a primary key, returns false with the plain text "bill is
        // null".
        if (bill != null && bill.getPkValue() != null) {
            boolean fail = false;
            try {
                // Runs the platform "unsubmit" operation; a null result, a failed result or any
                // exception all lead to the failure tuple, and exceptions are logged rather than
                // thrown.
                OperationResult operationResult = new OperationServiceImpl().localInvokeOperation(
                        "unsubmit", new DynamicObject[]{bill}, OperateOption.create());
                if (operationResult == null || !operationResult.isSuccess()) {
                    LOG.warn("unsubmit operationResult:",operationResult);
                    fail = true;
                }
            } catch (Exception exception) {
                LOG.error("unsubmit ex:",exception);
                fail=true;
            }
            if(fail) {
                return Tuple.create(Boolean.FALSE, ResManager.loadKDString("撤销失败", "ApprovalHelper_12", "sdk-hr", new Object[0]));
            }else {
                return Tuple.create(Boolean.TRUE, ResManager.loadKDString("撤销成功", "ApprovalHelper_13",
                        "sdk-hr", new Object[0]));
            }
        }
        return Tuple.create(Boolean.FALSE, "bill is null");
    }



    /**
     * 校验审批流是否可撤销
     *
     * @param bill 审批单据对象
     * @return Map<String, String> 校验结果类型
     */
    public static Map<String, String> getWithDrawResult(DynamicObject bill) {
        // Starts as success "1" with an empty message; only the checks below can turn it to "0".
        Map<String, String> result = new HashMap<>();
        result.put("success", "1");
        result.put("message", "");
        //先判断表单的归档状态是否可撤销
        List<String> allowStatus = Arrays.asList("D", "B");

        // Only B and D bills can be withdrawn; a null bill or any other status fails here.
        boolean can = bill != null && allowStatus.contains(bill.getString("billstatus"));
        if (!can) {
            result.put("success", "0");
            String message = ResManager.loadKDString("撤销失败：只能撤销单据状态为“已提交”“审批中”的单据。", "ApprovalHelper_17",
                    "sdk-hr", new Object[0]);
            // A null bill keeps the generic message; a known bill gets its status name, with C, E,
            // F and G mapped and anything else, A included, labelled as temporary save.
            if (null != bill && !allowStatus.contains(bill.getString("billstatus"))) {
                String statusMsg;
                switch (bill.getString("billstatus")) {
                    case "C":
                        statusMsg = "审批通过";
                        break;
                    case "E":
                        statusMsg = "审批不通过";
                        break;
                    case "F":
                        statusMsg = "已废弃";
                        break;
                    case "G":
                        statusMsg = "待重新提交";
                        break;
                    default:
                        statusMsg = "暂存";
                        break;
                }
                // statusMsg is passed as the argument for the %s placeholder in the localized
                // text.
                message = ResManager.loadKDString("只能撤销单据状态为“已提交”“审批中”的单据，当前单据为“%s”，不能撤销。",
                        "ApprovalHelper_19", "sdk-hr", new Object[]{statusMsg});
            }
            result.put("message", message);
        }
        else {
            //获取当前单据的审批流，判断是否可以撤销
            Map<String, List<String>> wfResult = WorkflowServiceHelper.canWithdraw(new DynamicObject[] { bill });
            LOG.info("isCanWithDraw->wfResult:{}", wfResult);
            List<String> canWithDrawList = wfResult.get("wfCanWithdraw");
            // 如果当前单不能撤销
            if (canWithDrawList == null || canWithDrawList.isEmpty()) {
                List<String> notWithdrawCauseList = wfResult.get("notWithdrawCause");
                if (notWithdrawCauseList != null && !notWithdrawCauseList.isEmpty()) {
                    result.put("success", "0");
                    result.put("message", String.join(",", notWithdrawCauseList));
                }
            }
            LOG.info("isCanWithDraw->result:{}", result);
        }
        return result;
    }

    /**
     * 存在审批不通过的删除记录时，提示不允许删除，确认后不再展示该提示
     * @param view
     */
    public static void showNotPassInfoComfirm(IFormView view,String key,String entityName,String pkId) {
        // An empty map means no not-passed delete record exists for this data, and no dialog is
        // shown.
        Map<String, Object> map = getNotPassInfoAfterDelete(view,entityName,pkId);
        if (!CollectionUtils.isEmpty(map)) {
            // The stored reason is used when its text is not empty, otherwise a localized "no
            // reason given" text.
            String reason = HRStringUtils.isNotEmpty(Objects.toString(map.get("reason"), "")) ? String.valueOf(map.get("reason")) : ResManager.loadKDString("未填写不通过理由", "AbstractMobileFormDrawEdit_3",
                    "hr-hspm-formplugin", new Object[0]);
            // The reason fills {0} of the message; the answer goes back to the plugin under the
            // caller's key.
            view.showConfirm(MessageFormat
                            .format(ResManager.loadKDString("本条数据不允许删除，原因为：{0}。确认后将不再重复展示本提示。", "AbstractElyCardEdit_5",
                                    "hr-hspm-formplugin", new Object[0]), reason), MessageBoxOptions.OKCancel,
                    new ConfirmCallBackListener(key, MessageCallBackType.Plugin));
        }
    }

    private static Map<String, Object> getNotPassInfoAfterDelete(IFormView view,String entityName,String pkId) {
        // The group name comes from the analysed show parameters and selects the home page's
        // "<group>-entrycache" entry.
        Map<String, Object> tableList = ParamAnalysisUtil.getParams(view.getFormShowParameter());
        String cacheValue = PageCacheUtils.getHomePageCache(view).get(tableList.get("groupname") + "-" + "entrycache");
        String reason = "";
        // 判断有驳回记录
        if (HRStringUtils.isNotEmpty(cacheValue)) {
            List<Map<String, Object>> collection = SerializationUtils.fromJsonString(cacheValue, List.class);
            // Picks the first cached change with this entity name, a dataid whose string equals
            // pkId, and both status and isdel true; those two flags must be actual Boolean true
            // values.
            Optional<Map<String, Object>> first = collection.stream().filter(data -> data.get("entityName").equals(entityName)
                    && data.get("dataid").toString().equals(pkId) && Boolean.TRUE.equals(data.get("status"))
            	    && Boolean.TRUE.equals(data.get("isdel"))).findFirst();
			if (first.isPresent()) {
                return first.get();
            }
		}
        // No cache or no match gives an empty map, which both callers read as "no record".
        return Maps.newHashMapWithExpectedSize(0);
    }

    /**
     * 是否存在审批不通过的删除记录
     * @param view
     * @param entityName
     * @param pkId
     * @return
     */
    public static boolean isHasNotPassInfoAfterDelete(IFormView view, String entityName,String pkId) {
        return !CollectionUtils.isEmpty(getNotPassInfoAfterDelete(view,entityName,pkId));
    }

    /**
     * 判断删除按钮是否需要隐藏
     * @param view            视图对象
     * @param dataId          数据ID
     * @return
     */
    public static boolean isHideDelBtnForDel(IFormView view, String dataId) {
        if (HRStringUtils.isEmpty(dataId)){
            return false;
        }
        // The employee comes from the parent view's parameters; a missing or 0 id means the button
        // stays.
        Object employee = view.getParentView().getFormShowParameter().getCustomParam("employee");
        Long employeeId = HRJSONUtils.getLongValOfCustomParam(employee);
        if (employeeId == null || employeeId == 0) {
            return false;
        }
        // dataId must be numeric once non-empty, or Long.parseLong throws.
        long dataIdLong = Long.parseLong(dataId);
        // The delete button hides when this data id has a rejected deletion on a main-entity row.
        Set<Long> rejectDelDataIds = getRejectDeleteDataIds(Collections.singletonList(dataIdLong), employeeId);
        return rejectDelDataIds.contains(dataIdLong);
    }

    /**
     * 判断待提交新增数据是否要隐藏删除按钮
     * @param view            视图对象
     * @param dataId          数据ID
     * @return
     */
    public static boolean isHideDelBtnForAdd(IFormView view, String dataId) {
        // Only the first bill returned by CommonUtil.getCurrentEntry is checked.
        DynamicObject[] currentEntry = CommonUtil.getCurrentEntry(view);
        if(currentEntry!=null && currentEntry.length>0){
            DynamicObjectCollection collection = currentEntry[0].getDynamicObjectCollection("entryentity");
            // True when a row for this data id is both new and rejected; dataId is parsed for
            // every row it is compared with, so a non-numeric id throws once rows exist.
            return collection.stream().anyMatch(dy -> dy.getLong("dataid") == Long.parseLong(dataId)
                    && Boolean.TRUE.equals(dy.getBoolean("isnew")) && Boolean.TRUE.equals(dy.getBoolean("status")));
        }
        return false;
    }


    /**
     * 审核日志备注说明，审核中进入不显示，驳回才显示
     * @param isClick
     * @param view
     */
    public static void showConfirmWhenFirstOpen(boolean isClick, IFormView view) {
        // The flag is read from the home page cache reached through the plugin-less view of this
        // page; once it is set, the dialog shows again only on an explicit click.
        String flag = PageCacheUtils.getHomePageCache(view.getViewNoPlugin(view.getPageId())).get("isFirstOpen");
        if (flag != null && !isClick) {
            return;
        }
        DynamicObject employee = (DynamicObject) view.getModel().getValue("employee");
        if (Objects.isNull(employee)) {
            return;
        }
        // The current bill is looked up by the employee on the model; none found is only logged.
        DynamicObject[] currentEntry = CommonUtil.getCurrentEntry(employee.getLong("id"));
        if (currentEntry == null || currentEntry.length==0) {
            LOG.warn("currentEntry is null ,employeeId :{}", employee.getLong("id"));
            return;
        }
        DynamicObject entry = currentEntry[0];
        String billStatus = entry.getString("billstatus");

        // Reasons are shown only for bills in G; in any other status nothing is shown.
        if (!"G".equals(billStatus)) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // Embedded page info is queried for these two forms and the employee's own flow; it is
        // used only to learn each entity's show type.
        param.put("analyformid", "hspm_ermanfilemob");
        param.put("analyformsecid", "hspm_myermanfilereform");
        // 查询自身流程
        param.put("employeeself", true);
        List<Map<String, Object>> embedPageInfo = HSPMFileServiceHelper.getEmbedPageInfo(param);
        Map<String, String> embedPageInfoMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(embedPageInfo)) {
            // Maps source number to show type; when a number repeats, the first show type is kept.
            embedPageInfoMap = embedPageInfo.stream().collect(Collectors.toMap(map -> (String) map.get("sourcenumber"),
                    map -> (String) map.get("showtype"), (k1, k2) -> k1));
        }
        DynamicObjectCollection dynamicObjectCollection = entry.getDynamicObjectCollection("entryentity");
        // Only rejected rows (status true) are used, grouped by entity name in row order, since
        // the LinkedHashMap keeps the first-seen order.
        List<DynamicObject> entityDys = dynamicObjectCollection.stream().filter(data -> data.getBoolean("status")).collect(Collectors.toList());
        Map<String, List<DynamicObject>> entityNameAndDysMap = entityDys.stream().collect(Collectors.groupingBy(data -> data.getString("entityname"),
                LinkedHashMap::new, Collectors.toList()));
        Map<String, String> finalEmbedPageInfoMap = embedPageInfoMap;
        String notPassReason = entityNameAndDysMap.entrySet().stream().map(data -> {
            String entityName = data.getKey();
            String showType = finalEmbedPageInfoMap.get(entityName);
            // Show type "1" marks a single-record group, shown as "group：field：reason"; other
            // groups number each field, as in "group1：field：reason", "group2：field：reason".
            boolean isSingle = "1".equals(showType);
            List<DynamicObject> dys = data.getValue();
            StringBuilder stringBuilder = new StringBuilder();
            int idx = 0;
            for (DynamicObject dy : dys) {
                String auditField = dy.getString("isauditfiled");
                // 只关注变更字段
                if (!"1".equals(auditField)) {
                    continue;
                }
                if (!StringUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append("\r\n");
                }
                if (isSingle) {
                    String ffirstgroup = dy.getString("firstgroup");
                    stringBuilder.append(ffirstgroup).append("：");
                    String displayname = dy.getString("displayname");
                    stringBuilder.append(displayname).append("：");
                    String reason = Objects.isNull(dy.getString("reason")) ? "" : dy.getString("reason");
                    stringBuilder.append(reason);
                } else {
                    ++idx;
                    String ffirstgroup = dy.getString("firstgroup");
                    stringBuilder.append(ffirstgroup).append(idx).append("：");
                    String displayname = dy.getString("displayname");
                    stringBuilder.append(displayname).append("：");
                    String reason = Objects.isNull(dy.getString("reason")) ? "" : dy.getString("reason");
                    stringBuilder.append(reason);
                }
            }
            return stringBuilder.toString();
        }).collect(Collectors.joining("\r\n"));
        // With no reason text at all, no dialog is shown and the first-open flag stays unset.
        if (StringUtils.isEmpty(notPassReason)) {
            return;
        }
        // Renames the Cancel button to the localized "close" text.
        HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
        btnNameMaps.put(MessageBoxResult.Cancel.getValue(), ResManager.loadKDString("关闭", "AbstractMobileFormDrawEdit_4",
                "hr-hspm-formplugin", new Object[0]));
        view.showConfirm(ResManager.loadKDString("不通过说明", "AbstractMobileFormDrawEdit_2", "hr-hspm-formplugin", new Object[0]), notPassReason, MessageBoxOptions.OK, ConfirmTypes.Default, null, btnNameMaps);
        // The flag is set only after the dialog is shown, so later opens skip it unless isClick is
        // true.
        PageCacheUtils.getHomePageCache(view).put("isFirstOpen", String.valueOf(true));
    }

    /**
     *  获取放弃的变更项集合
     * @param employeeId
     * @return
     */
    public static DynamicObject getAbandonInfo(long employeeId) {
        QFilter employeeFilter = new QFilter("employee", "=", employeeId);
        QFilter billStatusFilter = new QFilter("billstatus", "=", "G");
        // Looks only at the employee's bill in G.
        DynamicObject auditDy = INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{employeeFilter, billStatusFilter});
        if (auditDy == null) {
            return null;
        }
        DynamicObjectCollection dynamicObjectCollection = auditDy.getDynamicObjectCollection("entryentity");
        if (dynamicObjectCollection == null || dynamicObjectCollection.isEmpty()) {
            return null;
        }
        // The bill is returned only if some row's status reads "true"; the whole bill is returned
        // with all its rows, not just those.
        List<DynamicObject> dyList = dynamicObjectCollection.stream().filter(dy -> "true".equals(dy.getString("status")))
                .collect(Collectors.toList());
        if (dyList.isEmpty()) {
            return null;
        }
        return auditDy;
    }

    /**
     * 信息组生效数据点击放弃放弃确认框
     *
     * @param employeeId 员工id
     * @param fileViewId 档案卡id
     * @return
     */
    public static String getAbandonOpConfirmMsg(Set<Long> pkIdList, long employeeId, long fileViewId) {
        StringBuilder showMsg = new StringBuilder();
        QFilter employeeFilter = new QFilter("employee", "=", employeeId);
        // The bill must be in G and hold a row for at least one of the given data ids.
        QFilter dataIdFilter = new QFilter("entryentity.dataid", "in", pkIdList);
        QFilter statusFilter = new QFilter("billstatus", "=", "G");
        DynamicObject auditDy = INFOAPPROVAL_HELPER.loadDynamicObject(new QFilter[]{employeeFilter, dataIdFilter,
                statusFilter});
        if (auditDy == null) {
            LOG.info("not data abandon{},{}", employeeId, pkIdList);
            return showMsg.toString();
        }
        List<String> abandonUpdateFieldList = new ArrayList<>();
        List<String> abandonAddFieldList = new ArrayList<>();
        DynamicObjectCollection dynamicObjectCollection = auditDy.getDynamicObjectCollection("entryentity");
        if (dynamicObjectCollection == null || dynamicObjectCollection.isEmpty()) {
            return showMsg.toString();
        }
        // The form id is taken from the first row, so display-name overrides come from that one
        // entity.
        String formId = dynamicObjectCollection.get(0).getString("entityname");
        Map<String, Map<String, Object>> fileViewFieldMap = new HashMap<>();
        // A file view id of 0 loads no overrides, and each row's own display name is used.
        if (fileViewId != 0) {
            fileViewFieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
        }
        Map<String, Map<String, Object>> finalFileViewFieldMap = fileViewFieldMap;
        // Rows to restore are rejected, unchanged since the rejection and among the chosen data
        // ids.
        abandonUpdateFieldList = dynamicObjectCollection.stream().filter(dy -> "true".equals(dy.getString("status")))
                .filter(dy -> "false".equals(dy.getString("change")))
                .filter(dy -> pkIdList.contains(dy.getLong("dataid")))
                .map(dy -> transferDisplayName(finalFileViewFieldMap, dy))
                .collect(Collectors.toList());
        // Rows to delete are rejected, unchanged and marked new; this list is not limited to
        // pkIdList, and a row in both lists brings both messages.
        abandonAddFieldList = dynamicObjectCollection.stream().filter(dy -> "true".equals(dy.getString("status")))
                .filter(dy -> "false".equals(dy.getString("change")))
                .filter(dy -> "true".equals(dy.getString("isnew")))
                .map(dy -> transferDisplayName(finalFileViewFieldMap, dy))
                .collect(Collectors.toList());
        // 只修改
        if (!abandonUpdateFieldList.isEmpty()) {
            // The restored field names are quoted and joined by quoteJoin before going into the
            // message.
            String updateMsg = ResManager.loadKDString("选择“放弃”后，{0}将恢复为提交审核前的生效数据，确定要放弃？",
                    "ApprovalHelper_15", "sdk-hr",
                    new Object[]{quoteJoin(abandonUpdateFieldList)});
            showMsg.append(updateMsg);
        }
        // 只新增
        if (!abandonAddFieldList.isEmpty()) {
            String addMsg = ResManager.loadKDString("选择“放弃”后，该行数据将被删除，确定要放弃新增当前数据吗？",
                    "ApprovalHelper_16", "sdk-hr", new Object[0]);
            // The add message follows the update message on a new CRLF line, or stands alone.
            if (HRStringUtils.isEmpty(showMsg.toString())) {
                showMsg.append(addMsg);
            } else {
                showMsg.append("\r\n").append(addMsg);
            }
        }
		return showMsg.toString();
	}

    private static String transferDisplayName(Map<String, Map<String, Object>> fileViewFieldMap, DynamicObject dy) {
        String fieldName = dy.getString("fieldname");
        // A file view entry for the field supplies the display name; with no entry the row's own
        // display name is used.
        Map<String, Object> fieldInfoMap = fileViewFieldMap.get(fieldName);
        if (HRMapUtils.isEmpty(fieldInfoMap)) {
            return dy.getString("displayname");
        }
        return (String) fieldInfoMap.get("displayname");
    }

	/**
     * 转换字段名作为最终展示提示。
     *
     * @param list 列表
     * @return {@link String}
     */
    public static String quoteJoin(List<String> list) {
        Pattern QUOTE_PATTERN = Pattern.compile("\"");

        // A null list counts as empty and null items are dropped; each double quote inside an item
        // is escaped with a backslash, and the items are joined as "a", "b". When only the two
        // outer quotes remain, as for an empty list, the result is an empty string. Example: [a,
        // b"c] gives "a", "b\"c".
        return Optional.ofNullable(list).orElseGet(() -> Collections.emptyList()).stream()
                .filter(Objects::nonNull)
                .map(s -> QUOTE_PATTERN.matcher(s).replaceAll("\\\\\""))
                .collect(Collectors.collectingAndThen(Collectors.joining("\", \"", "\"", "\""),
                        str -> str.length() > 2 ? str :  ""));
    }

    public static void save(DynamicObject bill) {
        // Saves the bill through the hspm_infoapproval service helper.
        INFOAPPROVAL_HELPER.saveOne(bill);
    }

    /**
     * 值是否变化
     *
     * @param oldValue
     * @param newValue
     * @return
     */
    public static boolean checkValueChange(Object oldValue, Object newValue) {
        // The same reference, including both null, is no change; exactly one null is a change;
        // otherwise the string forms decide, so Integer 1 and "1" count as unchanged.
        if (oldValue == newValue) {
            return false;
        } else if (newValue == null || oldValue == null) {
            return true;
        }
        return !oldValue.toString().equals(newValue.toString());
    }

    /**
     * 变更字段-取newvalue值
     *
     * @param updateDy
     * @param field
     */
    public static void setValue(DynamicObject updateDy, DynamicObject field) {
        // Always reads the staged "newvalue" column.
        setValueToDy(updateDy, field, "newvalue");
    }

    private static void setValueToDy(DynamicObject updateDy, DynamicObject field, String fieldValueFrom) {
        String fieldName = field.getString("fieldname");
        // These two field names are skipped and never written to the entity.
        List<String> rejectList = Arrays.asList("rejectreason", "entrymodifyexceptional");
        if (rejectList.contains(fieldName)) {
            // 其它为生成的临时字段
            return;
        }
        String fieldType = field.getString("fieldtype");
        String extInfo = field.getString("extrainfo");
        // A field type with no FieldTypeEnum match stops with a business exception before any
        // value is written.
        FieldTypeEnum fieldTypeEnum = FieldTypeEnum.geCodeByFieldType(fieldType);
        if (fieldTypeEnum == null) {
            throw new KDBizException(
                    ResManager.loadKDString("找不到该数据类型", "InfoGroupUpdateApprovalOp_0", "hr-hspm-opplugin", new Object[0]));
        }
        // The staged value is always read as a string and converted per type below.
        String newValue = field.getString(fieldValueFrom);

        try {
            switch (fieldTypeEnum) {
                case MULILANG_TEXT:
                    // A multilingual value is updated through setLocaleValue on the existing
                    // OrmLocaleValue; a plain String property is set directly; any other current
                    // value is left unchanged.
                    if (updateDy.get(fieldName) instanceof OrmLocaleValue) {
                        OrmLocaleValue ormLocaleValue = (OrmLocaleValue) updateDy.get(fieldName);
                        ormLocaleValue.setLocaleValue(newValue);
                        updateDy.set(fieldName, ormLocaleValue);
                    }
                    if (updateDy.get(fieldName) instanceof String) {
                        updateDy.set(fieldName, newValue);
                    }
                    break;
                case TEXT:
                    updateDy.set(fieldName, newValue);
                    break;
                case COMBO:
                    updateDy.set(fieldName, newValue);
                    break;
                case BOOLEAN:
                    // An empty string leaves a boolean field unchanged; otherwise parseBoolean
                    // gives true only for "true" in any case.
                    if (!"".equals(newValue)) {
                        updateDy.set(fieldName, Boolean.parseBoolean(newValue));
                    }
                    break;
                case DATE:
                case DATE_TIME:
                    // Dates are stored as epoch milliseconds in text; empty becomes null, so
                    // "1700000000000" becomes that Timestamp.
                    updateDy.set(fieldName, HRStringUtils.isEmpty(newValue) ? null : new Timestamp(Long.parseLong(newValue)));
                    break;
                case LONG:
                    // An empty long becomes 0L rather than null.
                    if ("".equals(newValue)) {
                        updateDy.set(fieldName, 0L);
                    } else {
                        updateDy.set(fieldName, Long.parseLong(newValue));
                    }
                    break;
                case INTEGER:
                case BIG_INT:
                    // INTEGER and BIG_INT are both parsed as int, so a value outside the int range
                    // throws and is wrapped below.
                    if ("".equals(newValue)) {
                        updateDy.set(fieldName, 0);
                    } else {
                        updateDy.set(fieldName, Integer.parseInt(newValue));

                    }
                    break;
                case DECIMAL:
                    // An empty decimal leaves the field unchanged, unlike longs and ints, which
                    // reset to 0.
                    if (!"".equals(newValue)) {
                        updateDy.set(fieldName, new BigDecimal(newValue));
                    }
                    break;
                case AMOUNTPROP:
                    updateDy.set(fieldName, newValue);
                    break;
                // 基础资料的值需要转成组合id
                case BASE_DATA:
                case QueryProp:
                case HISMODELBASEDATAPROP:
                    // Base data, query and history base data fields are written by
                    // ValueConvertSupport.setBaseDataInfo from the staged value.
                    ValueConvertSupport.setBaseDataInfo(updateDy, field, newValue);
                    break;
                case CREATER:
                case MODIFIER:
                case USER:
                case CITY:
                case MAIN_ORG:
                case Currency:
                case ORGPROP:
                case ADDRESSPROP:
                    // These reference types are written through their "_id" companion property;
                    // empty becomes 0, and a non-numeric value throws.
                    if ("".equals(newValue)) {
                        updateDy.set(fieldName + "_id", 0L);
                    } else {
                        updateDy.set(fieldName + "_id", Long.valueOf(newValue));
                    }
                    break;
                case MULBASEDATAPROP:
                    // Multi-select base data is rebuilt as a collection from the staged value by
                    // ValueConvertSupport.
                    updateDy.set(fieldName, ValueConvertSupport.getMulBaseDataCollection(updateDy, fieldName, newValue));
                    break;
                case PICTURE:
                    updateDy.set(fieldName, newValue);
                    break;
                // 附件类型，按照类型标识来区分值
                case ATTACHMENT:
                    //  只有基础附件类型的，保存附件
                    if ("bd_attachment".equals(extInfo)) {
                        // Only attachments whose extra info is bd_attachment are written here;
                        // other attachment kinds keep their current value.
                        updateDy.set(fieldName, ValueConvertSupport.getMulBaseDataCollection(updateDy, fieldName, newValue));
                    }
                    break;
                default:
                    //其它数据类型直接取值
                    updateDy.set(fieldName, newValue);
                    break;
            }
        } catch (Exception exception) {
            // Any exception from the conversions, parse errors included, is rethrown as a business
            // exception naming the field, type, source column and value.
            throw new KDBizException(MessageFormat.format(
                    ResManager.loadKDString("数据转换失败或者不支持改类型的数据修改 fieldName:{0},type:{1},valueFrom:{2},value:{3}", "InfoGroupUpdateApprovalOp_2", "hr-hspm-opplugin", new Object[0]),
                    fieldName, fieldType, fieldValueFrom, newValue));
        }
    }

    /**
     * 合并暂存单明细与数据库明细 生成更新后的明细
     *
     * @param billCollection
     * @param dbCollection
     */
    public static DynamicObjectCollection mergeCollection(DynamicObjectCollection billCollection, DynamicObjectCollection dbCollection) {
        // An empty staged list returns the database collection unchanged.
        if (billCollection.isEmpty()) {
            return dbCollection;
        }
        // The database entry ids are captured before any change, so rows added or removed below do
        // not affect later checks.
        List<Long> oldEntryIdList = dbCollection.stream().map(entryDy -> entryDy.getLong("id")).collect(Collectors.toList());
        // 暂存单据里每个entryId对应的分录数据
        Map<Long, List<DynamicObject>> entryIdAndEntryDyMap = billCollection.stream()
                .collect(Collectors.groupingBy(bill -> (bill.getLong("secondentryid"))));

        // Staged rows are grouped by secondentryid, and each group's isdel and isnew flags are
        // read from its first row only.
        entryIdAndEntryDyMap.forEach((entryId, entryDyList) -> {
            // 分录中的id变更状态
            String isDel = entryDyList.get(0).getString("isdel");
            String isNew = entryDyList.get(0).getString("isnew");
            // A group counts as rejected when any of its rows has status "true".
            boolean notExistReject = entryDyList.stream()
                    .filter(dy -> "true".equals(dy.getString("status"))).findFirst().orElse(null) == null;
            // 如果是删除且不存在驳回，原集合中存在该数据，则删除
            if (HRStringUtils.equals("true", isDel) && notExistReject && oldEntryIdList.contains(entryId)) {
                // A deleted group with no rejected row removes the matching database row; a
                // rejected deletion keeps it. Example: entry 7 marked deleted, none rejected,
                // present in the database, is removed.
                dbCollection.removeIf(db -> db.getLong("id") == entryId);
            }
            // 如果是新增，但是原集合中不存在此id的数据，认为是新增
            else if (HRStringUtils.equals("true", isNew) && !oldEntryIdList.contains(entryId)) {
                // A new group whose id is not yet in the database is appended as a new row.
                transBillEntryCollection2EntryCollection(entryDyList, dbCollection);
            }
            // 如果不是新增，是修改，且存在此数据，则修改原集合中的该id数据
            else if (HRStringUtils.equals("false", isDel) && HRStringUtils.equals("false", isNew)
                    && oldEntryIdList.contains(entryId)) {
                // An update writes every staged row's new value onto the existing database row
                // with the same id.
                DynamicObject dynamicObject = dbCollection.stream().filter(dy -> entryId == dy.getLong("id"))
                        .findFirst().orElse(null);
                if (dynamicObject == null) {
                    LOG.warn("mergeCollection get updatedy error,entry:{}", entryId);
                }
                entryDyList.forEach(entryDy -> ValueConvertSupport.setValueFromBillNewVal(dynamicObject, entryDy));
            } else {
                // Any other mix, such as a new group whose id already exists or a rejected
                // deletion, is logged and left unmerged.
                LOG.warn("mergeCollection error ,entryId:{},isDel:{},isNew:{}", entryId, isDel, isNew);
            }
        });
        return dbCollection;
    }

    // 待保存的新增数据，从暂存表中加入数据
    private static void transBillEntryCollection2EntryCollection(
            List<DynamicObject> billEntryList, DynamicObjectCollection entryCollection) {
        // Staged rows are keyed by field name, and the first row wins when a field repeats.
        Map<String, DynamicObject> fieldNameAndBillDyMap = billEntryList.stream()
                .collect(Collectors.toMap(bill -> (bill.getString("fieldname")), bill -> bill, (a, b) -> a));
        DataEntityPropertyCollection properties = entryCollection.getDynamicObjectType().getProperties();
        // addNew appends an empty row to the collection; only properties with a staged row get a
        // value, the rest keep their defaults.
        DynamicObject dynamicObject = entryCollection.addNew();
        properties.forEach(field -> {
            String fieldName = field.getName();
            DynamicObject fieldValue = fieldNameAndBillDyMap.get(fieldName);
            if (fieldValue != null) {
                ValueConvertSupport.setValueFromBillNewVal(dynamicObject, fieldValue);
            }
        });
    }

    /**
     * 在暂存单分录中新增一行实体ID数据
     *
     * @param bill
     * @param dynamicObject
     */
    public static void setUpdateIdInBillEntry(DynamicObject bill, DynamicObject dynamicObject) {
        // A null status records the row as not new.
        setEntityPkIdToBill(bill, dynamicObject,null);
    }

    /**
     * 在暂存单分录中新增一行实体ID数据
     *
     * @param bill
     * @param dynamicObject
     */
    public static void setUpdateIdInBillEntry(DynamicObject bill, DynamicObject dynamicObject,String status) {
        setEntityPkIdToBill(bill, dynamicObject,status);
    }


    /**
     * 给审批记录界面分录添加一行人事业务实体ID数据
     *
     * @param bill
     * @param dynamicObject
     * @param status
     */
    private static void setEntityPkIdToBill(DynamicObject bill, DynamicObject dynamicObject, String status) {
        DynamicObjectCollection dynamicObjectCollection = bill.getDynamicObjectCollection("entryentity");
        // Appends a row recording the entity's own id as a BASE_DATA field named "id", with old
        // value, new value and data id all set to that id.
        DynamicObject newDy = dynamicObjectCollection.addNew();

        // The first group shows the entity type's display name, and the entity name is used as
        // both entity name and first group number.
        String firstGroup = dynamicObject.getDataEntityType().getDisplayName().toString();
        String entityName = dynamicObject.getDataEntityType().getName();
        newDy.set("entityname", entityName);
        newDy.set("firstgroupnum", entityName);
        newDy.set("fieldname", "id");
        newDy.set("fieldtype", FieldTypeEnum.BASE_DATA.getType());
        // Only "new" marks the row new; any other status, null included, records an existing
        // record, and isdel is always "0".
        if("new".equals(status)){
            newDy.set("isnew", "1");
            newDy.set("isdel", "0");
        }else{
            newDy.set("isnew", "0");
            newDy.set("isdel", "0");
        }
        newDy.set("oldvalue", dynamicObject.getLong("id"));
        newDy.set("newvalue", dynamicObject.getLong("id"));
        newDy.set("dataid", dynamicObject.getLong("id"));
        newDy.set("reason", "");
        newDy.set("firstgroup", firstGroup);
        // isauditfiled "0" keeps this id row out of the not-passed reasons, and the empty
        // secondgroupnum lets getDataOperateTypeByApprovalItems find it as the main id row.
        newDy.set("isauditfiled", "0");
    }

    /**
     * 查询dy数据
     *
     * @param commonEntity
     * @param serviceHelper
     * @param employeeAttEntityDys
     * @return
     */
    public static DynamicObject[] queryEntityDys(boolean commonEntity,
                                                 HRBaseServiceHelper serviceHelper, DynamicObject[] employeeAttEntityDys) {
        // Common entities are matched on id; other entities are matched on boid.
        String queryField = commonEntity ? "id" : "boid";
        List<Long> queryIds = Arrays.stream(employeeAttEntityDys).map(dy -> dy.getLong(queryField))
                .collect(Collectors.toList());
        QFilter qFilter = new QFilter(queryField, "in", queryIds);
        // Non-common entities add datastatus "1" and iscurrentversion "1", so only one row per
        // boid is expected back.
        if (!commonEntity) {
            // entity update
            qFilter.and(new QFilter("datastatus", "=", "1"));
            qFilter.and(new QFilter("iscurrentversion", "=", "1"));
        }
        return serviceHelper.loadDynamicObjectArray(new QFilter[]{qFilter});
    }

    /**
     * 获取未变更的审核字段
     * 
     * @param compareChangeEntity
     * @return
     */
    public static Set<String> getUnChangeAuditField(CompareChangeEntity compareChangeEntity) {
        DynamicObject dynamicObject = compareChangeEntity.getNewDy();
        DynamicObject oldDy = compareChangeEntity.getOldDy();
        List<String> auditFieldList = compareChangeEntity.getCompareFields();
        DataEntityPropertyCollection properties = dynamicObject.getDataEntityType().getProperties();
        // Keeps the audit fields whose string form is the same in the new and old objects; entry
        // properties are compared the same way through CommonUtil.getPropertyValue.
        return properties.stream()
                .filter(property -> auditFieldList.contains(property.getName())
                        && HRStringUtils.equals(CommonUtil.getPropertyValue(dynamicObject, property),
                                CommonUtil.getPropertyValue(oldDy, property)))
                .map(IMetadata::getName).collect(Collectors.toSet());
    }

    /**
     * 校验非审核字段是否已变更，排除审核字段
     * 
     * @param compareChangeEntity
     */
    public static void checkNotAuditFieldChanged(CompareChangeEntity compareChangeEntity) {
        List<String> auditFieldList = compareChangeEntity.getCompareFields();
        List<String> configFieldList = compareChangeEntity.getConfigFieldList();

        // Compares only configured fields that are not audit fields; when none remain, nothing is
        // checked.
        List<String> compareFields = configFieldList.stream().filter(field -> !auditFieldList.contains(field))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(compareFields)) {
            return;
        }
        // The compare list is replaced on the caller's object, so later use of the same
        // CompareChangeEntity sees the reduced list.
        compareChangeEntity.setCompareFields(compareFields);
        checkFieldChanged(compareChangeEntity);
    }

    /**
     * 校验需要审核的字段是否变更，只校验审核字段
     * 
     * @param compareChangeEntity
     */
    public static void checkAuditFieldChanged(CompareChangeEntity compareChangeEntity) {
        checkFieldChanged(compareChangeEntity);
    }

    private static void checkFieldChanged(CompareChangeEntity compareChangeEntity) {
        // Both steps add to the same changeFields set held by the entity, main fields first and
        // then entries.
        Set<String> changeFields = compareChangeEntity.getChangeFields();
        // 校验分组字段是否变更
        checkMainFieldChanged(compareChangeEntity, changeFields);
        // 校验entity是否变更
        checkEntryFieldChanged(compareChangeEntity, changeFields);
    }

    private static void checkMainFieldChanged(CompareChangeEntity compareChangeEntity, Set<String> changeFields) {
        boolean onlyCompareAudit = compareChangeEntity.isOnlyCompareAudit();
        DynamicObject newDy = compareChangeEntity.getNewDy();
        DynamicObject oldDy = compareChangeEntity.getOldDy();
        List<String> compareFields = compareChangeEntity.getCompareFields();
        DataEntityPropertyCollection properties = newDy.getDataEntityType().getProperties();
        for (IDataEntityProperty property : properties) {
            String fieldName = property.getName();
            // Entry properties are skipped here and handled by checkEntryFieldChanged.
            if (property instanceof EntryProp) {
                continue;
            }
            if (!compareFields.contains(fieldName)) {
                continue;
            }
            // 只校验审核字段，且是照片类型的数据，比较照片的新旧值
            if (onlyCompareAudit && compareFields.contains(fieldName) && property instanceof PictureProp) {
                // For audit-only checks, picture fields also compare the staged new and old
                // picture values, because the entity objects alone may not show the change.
                Map<String, Map<String, String>> pictureKeyValueMap = compareChangeEntity.getPictureKeyValueMap();
                Map<String, String> picValueMap = pictureKeyValueMap.get(fieldName);
                if (HRMapUtils.isNotEmpty(picValueMap)) {
                    String newPicValue = picValueMap.get("newvalue");
                    String oldPicValue = picValueMap.get("oldvalue");
                    if (!HRStringUtils.equals(newPicValue, oldPicValue)) {
                        changeFields.add(fieldName);
                        LOG.info("auditBill#not_audit_pic_changeField-->{},newValue-->{},oldValue--->{}", fieldName,
                                newPicValue, oldPicValue);
                    }
                }
            }


            // Every compared field, pictures included, also gets the plain string comparison;
            // changeFields is a set, so a field found by both checks appears once.
            String newValue = CommonUtil.getPropertyValue(newDy, property);
            String oldValue = CommonUtil.getPropertyValue(oldDy, property);
            if (!HRStringUtils.equals(newValue, oldValue)) {
                changeFields.add(fieldName);
                LOG.info(
                        "auditBill#not_audit_changeField-->{},newValue-->{},oldValue--->{},onlyCompareAuditField--->{}",
                        fieldName, newValue, oldValue, onlyCompareAudit);
            }
        }
    }

    private static void checkEntryFieldChanged(CompareChangeEntity compareChangeEntity, Set<String> changeFields) {
        DynamicObject newDy = compareChangeEntity.getNewDy();
        DynamicObject oldDy = compareChangeEntity.getOldDy();
        List<String> compareFields = compareChangeEntity.getCompareFields();
        boolean onlyCompareAudit = compareChangeEntity.isOnlyCompareAudit();
        List<String> configFieldList = compareChangeEntity.getConfigFieldList();
        DataEntityPropertyCollection properties = newDy.getDataEntityType().getProperties();

        // With no entry properties on the entity there is nothing more to compare.
        List<IDataEntityProperty> entryList = properties.stream().filter(EntryProp.class::isInstance)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(entryList)) {
            return;
        }
        for (IDataEntityProperty entryDataEntityProp : entryList) {
            String entryName = entryDataEntityProp.getName();
            DynamicObjectCollection newEntryDys = newDy.getDynamicObjectCollection(entryName);
            DynamicObjectCollection oldEntryDys = oldDy.getDynamicObjectCollection(entryName);
            // All rows removed on the page while the database has rows counts as an entry-wide
            // change, judged on the old rows' fields.
            if (CollectionUtils.isEmpty(newEntryDys) && !CollectionUtils.isEmpty(oldEntryDys)) {
                isFieldChange(oldEntryDys, changeFields, compareChangeEntity);
                continue;
            } else if (!CollectionUtils.isEmpty(newEntryDys) && CollectionUtils.isEmpty(oldEntryDys)) {
                // 数据库中无分录数据，界面上存在分录
                isFieldChange(newEntryDys, changeFields, compareChangeEntity);
                continue;
            } else if (!CollectionUtils.isEmpty(newEntryDys) && !CollectionUtils.isEmpty(oldEntryDys)) {
                // With equal row counts and the same id sets, rows are paired by id and compared
                // field by field, each through a new CompareChangeEntity that shares the compare
                // lists and changeFields.
                Set<Long> newEntryIds = newEntryDys.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
                Set<Long> oldEntryIds = oldEntryDys.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
                if (newEntryDys.size() == oldEntryDys.size()
                        && newEntryIds.containsAll(oldEntryIds) && oldEntryIds.containsAll(newEntryIds)) {
                    Map<Long, DynamicObject> dbMap =
                            oldEntryDys.stream().collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));
                    for (DynamicObject pageEntryDy : newEntryDys) {
                        long entryId = pageEntryDy.getLong("id");
                        DynamicObject dbDyObj = dbMap.get(entryId);
                        checkMainFieldChanged(
                                new CompareChangeEntity(pageEntryDy, dbDyObj, compareFields, configFieldList, onlyCompareAudit),
                                changeFields);
                    }
                } else {
                    // A differing count or id set, for example old ids {1, 2} and new ids {1, 3},
                    // counts as an entry-wide change; when both sides are empty, nothing is added.
                    isFieldChange(newEntryDys, changeFields, compareChangeEntity);
                }
            }
        }
    }

    private static void isFieldChange(DynamicObjectCollection entryDys, Set<String> changeFieldList,
                                      CompareChangeEntity compareChangeEntity) {
        boolean onlyCompareAudit = compareChangeEntity.isOnlyCompareAudit();
        List<String> configFieldList = compareChangeEntity.getConfigFieldList();
        // Collects the property names of the entry type, then keeps those that are audit fields.
        Set<String> entryFields = entryDys.getDynamicObjectType().getProperties().stream().map(IMetadata::getName)
                .collect(Collectors.toSet());
        Set<String> auditFieldList = compareChangeEntity.getAuditFields();
        List<String> entryAuditFields =
                entryFields.stream().filter(auditFieldList::contains).collect(Collectors.toList());
        // Audit-only checks mark every audit field of the entry as changed.
        if (onlyCompareAudit) {
            changeFieldList.addAll(entryAuditFields);
        } else {
            // Otherwise fields are marked only when the entry has no audit fields, and then its
            // configured non-audit fields are marked; an entry with audit fields adds nothing in
            // this mode.
            if (CollectionUtils.isEmpty(entryAuditFields)) {
                // 分录中无审核字段时，将分录中配置的非审核字段视为变更字段
                List<String> cnfEntryList = entryFields.stream()
                        .filter(field -> configFieldList.contains(field) && !auditFieldList.contains(field))
                        .collect(Collectors.toList());
                changeFieldList.addAll(cnfEntryList);
            }
        }
        LOG.info(
                "auditBill#entry size not equal, changeFieldList-->{},entryFields-->{},configFields--->{},auditFieldList--->{}",
                changeFieldList, entryFields, configFieldList, auditFieldList);
    }

    public static EntityInheritTypeEnum getEntityInheritTypeEnum(String formId) {
        // Maps the page name to its origin entity name before asking the history model service for
        // the inheritance type.
        String originNameByPageName = CommonUtil.getOriginNameByPageName(formId);
        return HisModelServiceHelper.queryEntityModelType(originNameByPageName);
    }

    /**
     * 获取所有分录字段
     * 
     * @param entityDy 实体dy
     */
    public static List<String> getAllEntryFieldProps(DynamicObject entityDy) {
        // Returns the property names of every entry type on the entity in one flat list; a name
        // used in two entries appears twice.
        DataEntityPropertyCollection properties = entityDy.getDataEntityType().getProperties();
        List<IDataEntityProperty> entryProps = properties.stream().filter(EntryProp.class::isInstance)
                .collect(Collectors.toList());
        List<String> entryNameList = entryProps.stream().map(IMetadata::getName).collect(Collectors.toList());
        List<String> entryFieldList = new ArrayList<>();
        entryNameList.forEach(entryName -> {
            DataEntityPropertyCollection entryProperties =
                    entityDy.getDynamicObjectCollection(entryName).getDynamicObjectType().getProperties();
            entryFieldList
                    .addAll(entryProperties.stream().map(IMetadata::getName).collect(Collectors.toList()));
        });
        return entryFieldList;
    }

    /**
     * 对数据库中不存在的暂存数据执行删除
     * 
     * @param view
     * @param pkIds
     * @param formId
     * @param operateOption
     * @return
     */
    public static boolean handleTempAuditData(IFormView view, List<Long> pkIds, String formId,
            OperateOption operateOption) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(formId);
        // Loads the rows that still exist for the given ids.
        DynamicObject[] dbDys = serviceHelper.loadDynamicObjectArray(formId, new QFilter[] {new QFilter("id", "in", pkIds)});
        // When every id is found in the database, nothing is done and false is returned.
        if (!HRArrayUtils.isEmpty(dbDys) && dbDys.length == pkIds.size()) {
            return false;
        }
        Map<Long, DynamicObject> dbMap = new HashMap<>(pkIds.size());
        if (HRArrayUtils.isNotEmpty(dbDys)) {
            dbMap = Arrays.stream(dbDys).collect(Collectors.toMap(dy -> dy.getLong("id"), dy -> dy, (k1, k2) -> k1));
        }
        List<DynamicObject> tmpDys = new ArrayList<>(pkIds.size());
        // Each id missing from the database becomes an empty object carrying only that id, to be
        // deleted as staged data.
        for (Long pkId : pkIds) {
            DynamicObject dbDy = dbMap.get(pkId);
            if (dbDy != null) {
                continue;
            }
            DynamicObject entityDy = serviceHelper.generateEmptyDynamicObject();
            entityDy.set("id", pkId);
            tmpDys.add(entityDy);
        }

        EntityInheritTypeEnum entityInheritTypeEnum = ApprovalBillSupport.getEntityInheritTypeEnum(formId);
        // The missing ids are deleted through BillDeleteStrategy under the "audit_delete"
        // operation with the caller's options.
        EmployeeAuditOperationContext auditContext = new EmployeeAuditOperationContext(entityInheritTypeEnum.getType(),
                tmpDys.toArray(new DynamicObject[0]), "audit_delete", operateOption);
        BillDeleteStrategy billDeleteStrategy = new BillDeleteStrategy(auditContext);
        OperationResult operationResult = billDeleteStrategy.doAudit();
        // Any failure is shown as an error notification and true is returned.
        String error = handleResultError(operationResult);
        if (HRStringUtils.isNotEmpty(error)) {
            view.showErrorNotification(error);
            return true;
        }
        // When none of the ids existed in the database, the staged deletes were the whole job, so
        // success is shown and true returned.
        if (dbDys.length == 0) {
            view.showSuccessNotification(ResManager.loadKDString("删除成功。", "ApprovalHelper_18", "sdk-hr", new Object[0]));
            return true;
        }
        // Reached only when some but not all ids exist, which returns false and leaves the
        // existing rows to the caller.
        return dbDys.length == pkIds.size();
    }

    /**
     * 调用操作服务
     *
     * @param operateType 操作类型
     * @param dys         要操作的动态对象数组
     * @param option      操作选项
     * @return 操作结果
     */
    public static OperationResult doInvokeOperation(String operateType, DynamicObject[] dys, OperateOption option) {
        // An empty array, a null first element or an empty operation type returns null with no
        // operation run.
        if (HRArrayUtils.isEmpty(dys) || (dys[0] == null) || HRStringUtils.isEmpty(operateType)) {
            LOG.warn("auditBill#doInvokeOperation--->:{}", operateType);
            return null;
        }
        String name = dys[0].getDataEntityType().getName();
        LOG.info("auditBill#doInvokeOperation_start:{}", name);
        List<Long> pkIds = Arrays.stream(dys).map(dy -> dy.getLong("id")).collect(Collectors.toList());
        // These variables are set on the caller's option object and make the operation skip the
        // permission and data-permission checks.
        option.setVariableValue("ishasright", "true");
        option.setVariableValue("skipCheckDataPermission", "true");
        option.setVariableValue("skipCheckSpecialDataPermission", "true");
        OperationResult result = OP_SERVICE.localInvokeOperation(operateType, dys, option);
        if (result == null) {
            LOG.warn("{}->auditBill#doInvokeOperation_fail--->result: empty-->{}", name, pkIds);
            return null;
        }
        // A failed result marks the current transaction, when there is one, for rollback and is
        // still returned to the caller.
        if (!result.isSuccess()) {
            LOG.warn("{}###pkId->{}->auditBill#doInvokeOperation_fail--->result:{}", name, pkIds, result);
            TXHandle txHandle = TXHandle.get();
            if (txHandle != null) {
                txHandle.setRollback(true);
            }
            return result;
        }
        LOG.info("{}###pkId->{}->auditBill#doInvokeOperation_success--->result:{}", name, pkIds, result);
        return result;
    }

    public static String handleResultError(OperationResult operationResult) {
        // A null or successful result has no error text.
        if (operationResult == null || operationResult.isSuccess()) {
            return null;
        }
        List<IOperateInfo> errorList = operationResult.getAllErrorOrValidateInfo();
        String message = operationResult.getMessage();
        // With a real message (not empty and not "null"), the distinct error messages joined by
        // commas take its place, and the message is used only when there are none.
        if (HRStringUtils.isNotEmpty(message) && !"null".equalsIgnoreCase(message)) {
            StringBuilder sb = new StringBuilder();
            if (!CollectionUtils.isEmpty(errorList)) {
                Set<String> errorSet = errorList.stream().map(IOperateInfo::getMessage).collect(Collectors.toSet());
                sb.append(String.join(",", errorSet));
                return sb.toString();
            }
            return message;
        }
        // With no real message and no error entries, the generic ERROR_TIP is returned.
        if (CollectionUtils.isEmpty(errorList)) {
            return ERROR_TIP;
        }
        // The message as it stands is followed directly by the distinct error messages joined with
        // commas.
        StringBuilder sb = new StringBuilder(message == null ? "" : message);
        Set<String> errorSet = errorList.stream().map(IOperateInfo::getMessage).collect(Collectors.toSet());
        sb.append(String.join(",", errorSet));
        return sb.toString();
    }

    /**
     * 调用批量操作服务
     * @param originName 原始名称
     * @param operateKey 操作键
     * @param entityDys  动态对象列表
     * @return 调用结果
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Map<String, Object> invokeBatch(String originName, String operateKey, List<DynamicObject> entityDys) {
        // 准备数据
        List<Map<String, Object>> dataList = new ArrayList<>(10);
        Map<String, Object> dataMap = new HashMap<>(16);
        DynamicObjectCollection dys = new DynamicObjectCollection();
        dys.addAll(entityDys);

        Map<String, Object> entityMap = new HashMap<>(16);
        // Saves call saveBatch with the whole collection; "delete" calls deleteBatch with only the
        // ids.
        String method = "saveBatch";
        if ("delete".equals(operateKey)) {
            // 批量删除
            Long[] ids = dys.stream().map(dy -> dy.getLong("id")).toArray(Long[]::new);
            entityMap.put(originName, ids);
            method = "deleteBatch";
        } else {
            entityMap.put(originName, dys);
        }
        // Exactly one data item is sent, with change record id 0 and the entities keyed by origin
        // name.
        dataMap.put("chgRecordId", 0L);
        dataMap.put("changeReqData", entityMap);
        dataList.add(dataMap);

        Map<String, Object> paramMap = new HashMap<>(16);
        // mustAllSuccess false lets the batch succeed partly; the service's response map is
        // returned as is.
        paramMap.put("caller", "hspm");
        paramMap.put("data", dataList);
        paramMap.put("operate", "hr_hrdmvalidatetag_of_datasource");
        paramMap.put("originEntityNumber", originName);
        // 允许部分成功
        paramMap.put("mustAllSuccess", false);
        // 调用相关sdk服务
        Map<String, Object> retMap = (Map<String, Object>) HRMServiceHelper.invokeHRMPService("hrpi",
                "IHRPIPersonGenericService", method, new Object[] { paramMap });
        LOG.info("auditBill#invoke#saveBatch#reponse#{}", retMap);
        return retMap;
    }

    public static Map<String, Boolean> getDataOperateTypeByApprovalItems(List<DynamicObject> items) {
        // Finds the main "id" row (no secondgroupnum), which setEntityPkIdToBill writes.
        DynamicObject idValueDy = items.stream().filter(item -> "id".equals(item.getString("fieldname")))
                .filter(entryDy -> HRStringUtils.isEmpty(entryDy.getString("secondgroupnum")))
                .findFirst().orElse(null);
        // Without that row an empty map is returned, and callers find none of the three keys.
        if (idValueDy == null) {
            return new HashMap<>();
        }
        // isnew wins over isdel, and a row with neither counts as a change; each answer is a map
        // holding one key set to true.
        if ((Boolean) idValueDy.get("isnew")) {
            return new HashMap<String, Boolean>() {
                {
                    put("isnew", true);
                }
            };
        }
        if ((Boolean) idValueDy.get("isdel")) {
            return new HashMap<String, Boolean>() {
                {
                    put("isdel", true);
                }
            };
        }
        return new HashMap<String, Boolean>() {
            {
                put("change", true);
            }
        };
    }

    /**
     * 根据审批项生成新的实体DynamicObject
     * 
     * @param onlyValidate
     * @param originName
     * @param items
     * @return
     */
    public static DynamicObject generateDyByApprovalItems(boolean onlyValidate, String originName, long dataId,
            List<DynamicObject> items) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(originName);
        // Starts from an empty object of the origin entity that carries the given data id.
        DynamicObject newDy = hrBaseServiceHelper.generateEmptyDynamicObject();
        newDy.set("id", dataId);

        // Entry rows are grouped by entry name and then by secondentryid, and each group becomes
        // one new entry row filled with the staged new values.
        List<DynamicObject> entryList =
                items.stream().filter(dy -> !HRStringUtils.isEmpty(dy.getString("secondgroupnum")))
                        .collect(Collectors.toList());
        Map<String, List<DynamicObject>> entryMap =
                entryList.stream().collect(Collectors.groupingBy(dy -> dy.getString("secondgroupnum")));
        entryMap.forEach((entryName, entryData) -> {
            DynamicObjectCollection dynamicObjectCollection = newDy.getDynamicObjectCollection(entryName);
            Map<Long, List<DynamicObject>> entryIdMap = entryData.stream()
                    .collect(Collectors.groupingBy(dy -> dy.getLong("secondentryid")));
            entryIdMap.forEach((entryId, entryIdValueList) -> {
                DynamicObject newEntry = new DynamicObject(dynamicObjectCollection.getDynamicObjectType());
                // 暂存单
                entryIdValueList.forEach(entryIdValue -> ValueConvertSupport.setValueFromBillNewVal(newEntry, entryIdValue));
                dynamicObjectCollection.add(newEntry);
            });
            newDy.set(entryName, dynamicObjectCollection);
        });
        // Main-entity rows write their new values onto the object; attachment rows also copy their
        // files unless onlyValidate is set.
        items.forEach(item -> {
            if (!HRStringUtils.isEmpty(item.getString("secondgroupnum"))) {
                return;
            }
            // 暂存单
            ValueConvertSupport.setValueFromBillNewVal(newDy, item);
            // 非校验的情况，附件需要处理
            if (!FieldTypeEnum.ATTACHMENT.getType().equals(item.getString("fieldtype")) || onlyValidate) {
                return;
            }
            saveAddAttachment(item, originName);
        });
        return newDy;
    }

    /**
     * 获取已存在的实体的实体数据，合并变更数据，生成新的实体DynamicObject
     * 
     * @param onlyValidate
     * @param originName
     * @param items
     * @return
     */
    public static DynamicObject getUpdateDyByApprovalItems(boolean onlyValidate, String originName, long dataId,
            List<DynamicObject> items) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(originName);
        // Starts from the stored entity, so values not in the staged rows keep their database
        // values.
        DynamicObject updateDy = hrBaseServiceHelper.loadSingle(dataId);

        Map<String, List<DynamicObject>> entryMap =
                items.stream().filter(dy -> !HRStringUtils.isEmpty(dy.getString("secondgroupnum")))
                        .collect(Collectors.groupingBy(dy -> dy.getString("secondgroupnum")));
        List<String> entryNameList = updateDy.getDataEntityType().getProperties().stream()
                .filter(EntryProp.class::isInstance).map(IMetadata::getName).collect(Collectors.toList());
        // Each entry collection of the entity is rebuilt by mergeCollection from the staged entry
        // rows and the stored rows.
        entryNameList.forEach(entryName -> {
            DynamicObjectCollection dbCollection = updateDy.getDynamicObjectCollection(entryName);
            DynamicObjectCollection entryCollection = new DynamicObjectCollection();
            entryCollection.addAll(entryMap.getOrDefault(entryName, Collections.emptyList()));
            DynamicObjectCollection collection = mergeCollection(entryCollection, dbCollection);
            updateDy.set(entryName, collection);
        });

        // Main-entity rows are applied as in generateDyByApprovalItems; attachment changes are
        // stored only outside validation.
        items.forEach(item -> {
            if (!HRStringUtils.isEmpty(item.getString("secondgroupnum"))) {
                return;
            }
            // 暂存单
            ValueConvertSupport.setValueFromBillNewVal(updateDy, item);
            // 非校验的情况，附件需要处理
            if (!FieldTypeEnum.ATTACHMENT.getType().equals(item.getString("fieldtype")) || onlyValidate) {
                return;
            }
            saveUpdateAttachment(item, originName);

        });
        return updateDy;
    }

    private static void saveUpdateAttachment(DynamicObject item, String originName) {
        String newValue = item.getString("newvalue");
        String oldValue = item.getString("oldvalue");
        String fieldName = item.getString("fieldname");
        String dataIdStr = item.getString("dataid");
        Map<String, Object> oldAttMap = new HashMap<>();
        long oldAttId = 0;
        // When both values are present and equal, nothing changes; otherwise the old attachment's
        // files are captured and the old attachment is removed in its own transaction.
        if (!HRStringUtils.isEmpty(oldValue) && !HRStringUtils.isEmpty(newValue)) {
            if (Long.parseLong(oldValue) == Long.parseLong(newValue)) {
                return;
            }
            LOG.warn("auditBill#removeAttachment#auditPass->dataId:{},remove attachment id:--->{}", dataIdStr, oldValue);
            oldAttId = Long.parseLong(newValue);
            oldAttMap = copyOldDataToNew(originName, oldValue, fieldName);
            // 删除老附件数据
            try (TXHandle txHandle = TX.requiresNew()) {
                AttachmentServiceHelper.remove(originName, Long.parseLong(oldValue));
            }
        }

        // An empty new value ends here, after any removal of the old attachment above.
        if (HRStringUtils.isEmpty(newValue)) {
            LOG.warn("auditBill#saveUpdateAttachment->newvalue is empty,dy:{}", item);
            return;
        }
        long pkId = Long.parseLong(newValue);
        long dataId = Long.parseLong(dataIdStr);
        // The new attachment's files are copied as temp files and saved under the record's data
        // id.
        Map<String, Object> attMap = copyOldDataToNew(originName, newValue, fieldName);
        // 保存附件
        DynamicObjectCollection res =
                AttachmentServiceHelper.saveTempAttachments(originName, Long.parseLong(dataIdStr), "hrpi", attMap);
        LOG.debug("auditBill#AttachmentServiceHelper.saveTempAttachments:old->{},new-->{},--->{}", oldValue, newValue,
                res);
        // When the new attachment id differs from the data id, the attachment under the new value
        // is removed; if old files were captured, they are saved again under oldAttId and the
        // item's new and old values are swapped.
        if (!HRStringUtils.isEmpty(newValue) && dataId != pkId) {
            // 删除新值对应的附件
            LOG.warn("auditBill#removeAttachment#auditPassAddNewAttachment->dataId:{},remove attachment id:--->{}",
                    dataIdStr, newValue);
            try (TXHandle txHandle = TX.requiresNew()) {
                AttachmentServiceHelper.remove(originName, Long.parseLong(newValue));
            }
            // 恢复老附件
            if (HRMapUtils.isNotEmpty(oldAttMap) && oldAttId != 0) {
                DynamicObjectCollection tmpRes =
                        AttachmentServiceHelper.saveTempAttachments(originName, oldAttId, "hrpi", oldAttMap);
                LOG.debug("auditBill#AttachmentServiceHelper.saveTempAttachments_old->{}", tmpRes);
                // 明细数据的new、old值对调
                item.set("newvalue", oldValue);
                item.set("oldvalue", newValue);
            }
        }
    }

    private static Map<String, Object> copyOldDataToNew(String originName, String attachmentPkValue, String fieldName) {
        // The value passed in is the owning pk of the attachments; their files become temp-url
        // entries, returned under the field name.
        long pkId = Long.parseLong(attachmentPkValue);
        List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments(originName, pkId, fieldName);
        List<Map<String, Object>> tempList = new ArrayList<>();
        attachments.forEach(map1 -> {
            List<Map<String, Object>> tempUrl = BusinessUtils.getTempUrl(originName, map1);
            tempList.addAll(tempUrl);
        });
        Map<String, Object> map = new HashMap<>(1);
        map.put(fieldName, tempList);
        return map;
    }

    private static void saveAddAttachment(DynamicObject item, String originName) {
        String newValue = item.getString("newvalue");
        String oldValue = item.getString("oldvalue");
        String fieldName = item.getString("fieldname");
        String dataIdStr = item.getString("dataid");
        // 新值为空时无需处理
        if (HRStringUtils.isEmpty(newValue)) {
            return;
        }
        // Both ids are parsed, and when they are equal the attachment is already in place.
        long oldAttBillPkId = Long.parseLong(oldValue);
        long pkId = Long.parseLong(newValue);
        if (oldAttBillPkId == pkId) {
            return;
        }
        long dataId = Long.parseLong(dataIdStr);

        List<Map<String, Object>> attachments = AttachmentServiceHelper.getAttachments(originName, pkId, fieldName);
        List<Map<String, Object>> tempList = new ArrayList<>();
        attachments.forEach(map1 -> {
            List<Map<String, Object>> tempUrl = BusinessUtils.getTempUrl(originName, map1);
            tempList.addAll(tempUrl);
        });
        Map<String, Object> map = new HashMap<>(1);
        map.put(fieldName, tempList);
        // The files found under the new pk are copied as temp attachments onto the data id record.
        DynamicObjectCollection res = AttachmentServiceHelper.saveTempAttachments(originName, dataId, "hrpi", map);
        LOG.debug("auditBill#AttachmentServiceHelper.saveTempAttachments->{}", res);
    }

    public static Object getValue(Object obj) {
        // Delegates to ValueConvertSupport.getValue.
        return ValueConvertSupport.getValue(obj);
    }

    public static void setOpVarByAss(DynamicObject assignment, OperateOption operateOption) {
        // A null assignment sets every variable to "0"; person is always "0".
        String assId = assignment == null ? "0" : assignment.getString("id");
        operateOption.setVariableValue("assignment", assId);
        String employee = assignment == null ? "0" : assignment.getString("employee.id");
        // Parses the employee id only so that a non-numeric value throws before the remaining
        // variables are set.
        Long.parseLong(employee);
        operateOption.setVariableValue("person", "0");
        operateOption.setVariableValue("employee", employee);
        String org = assignment == null ? "0" : assignment.getString("org.id");
        operateOption.setVariableValue("org", org);
        String adminOrg = assignment == null ? "0" : assignment.getString("adminorg.id");
        operateOption.setVariableValue("adminorg", adminOrg);
    }

    public static DynamicObject[] transfer2OriginDy(EmployeeAuditOperationContext context,
                                           DynamicObject[] employeeAttEntityDys, DynamicObject[] employeeAttDbDys, boolean fromDb) {
        // Takes the entity service helper and the common-template flag from the context and
        // delegates.
        HRBaseServiceHelper entityServiceHelper = context.getEntityServiceHelper();
        boolean commonTpl = context.commonTpl();
        return doTransferOriginDy(entityServiceHelper, employeeAttEntityDys, employeeAttDbDys, fromDb, commonTpl);
    }

    private static DynamicObject[] doTransferOriginDy(HRBaseServiceHelper entityServiceHelper,
                                                      DynamicObject[] employeeAttEntityDys, DynamicObject[] employeeAttDbDys,
                                                      boolean fromDb, boolean commonTpl) {
        Map<Long, DynamicObject> dbMap = new HashMap<>(4);
        // Common templates match database rows by id, others by boid.
        String queryField = commonTpl ? "id" : "boid";
        if (fromDb) {
            // With fromDb set the database rows are keyed by that field, and the first row wins on
            // duplicates.
            dbMap = Arrays.stream(employeeAttDbDys)
                    .collect(Collectors.toMap(dy -> dy.getLong(queryField), dy -> dy, (k1, k2) -> k1));
        }
        // The output array stays aligned with the input by index.
        DynamicObject[] origDys = new DynamicObject[employeeAttEntityDys.length];
        for (int idx = 0; idx < employeeAttEntityDys.length; idx++) {
            DynamicObject employeeAttEntityDy = employeeAttEntityDys[idx];
            DynamicObject origDy = null;
            if (fromDb) {
                // 从数据库数据中取对应数据，可能为null
                origDy = dbMap.get(employeeAttEntityDy.getLong(queryField));
            }
            // 取不到时生成新数据
            if (origDy == null) {
                // A fresh empty object is used when not reading from the database or when no
                // stored row matches.
                origDy = entityServiceHelper.generateEmptyDynamicObject();
            }
            // After copying, id is set from the source object, so a row matched by boid still
            // carries the source's own id.
            HRDynamicObjectUtils.copy(employeeAttEntityDy, origDy);
            origDy.set("id", employeeAttEntityDy.getLong("id"));
            origDys[idx] = origDy;
        }
        return origDys;
    }
}
