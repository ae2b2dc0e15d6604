/*
 * Runs the PC personal-file page for one information group: it overlays pending approval data on
 * the record, applies the configured file view, and routes save, change, modify and abandon
 * actions. Data flows from the show parameter and approval records into the model during
 * afterCreateNewData and beforeBindData, which set the record id, prefill employee and assignment,
 * replay staged field and attachment values, and then style and rebuild fields and entries. Edits
 * are tracked in a page-cache map of database values so beforeClosed and confirmCallBack can
 * prompt and roll back. beforeDoOperation fills operation variables and validates required
 * attachment panels, and afterDoOperation reacts to the results. Shared state lives only in the
 * page cache, under keys such as "showType", "fieldname", CACHE_PROPERTY_CHANGE_ITEM and
 * TAMP_ATT_CACHE plus the page id.
 */
package kd.sdk.hr.hspm.formplugin.reform.employee.pc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleDynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.BillEntityType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.Tips;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.IFieldHandle;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.TipsSupport;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.AttachmentMarkEvent;
import kd.bos.form.control.events.AttachmentMarkListener;
import kd.bos.form.control.events.BeforeAttachmentUploadEvent;
import kd.bos.form.control.events.BeforeAttachmentUploadListener;
import kd.bos.form.control.events.BeforeUploadEvent;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.DuplicateSubmitHelper;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.DateRangeField;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.helper.ManFileDataHelper;
import kd.sdk.hr.hspm.business.internal.ValueConvertSupport;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.AttachmentAuditSupport;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.business.internal.approval.PictureAuditSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;
import kd.sdk.hr.hspm.common.enums.TerminalTypeEnum;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * @description：个人档案公共插件
 */
@SuppressWarnings("all")

@SdkPublic
public class MyFileCommonAttPlugin extends AbstractFormPlugin implements HspmCommonConstants, BeforeAttachmentUploadListener, UploadListener, AttachmentMarkListener {

    private static final Log LOG = LogFactory.getLog(MyFileCommonAttPlugin.class);

    /**
     * Page-cache big-object key for a Base64-serialized map from property name to that property's
     * database value. propertyChanged writes it, beforeClosed reads it to decide whether to
     * prompt, and confirmCallBack reads it to roll back. Binding, a successful save and entering
     * modify mode clear it.
     */
    private static final String CACHE_PROPERTY_CHANGE_ITEM = "cache_property_change_item";

    /**
     * Toolbar key that beforeBindData hides first and that the reject handling for fields, date
     * ranges and entry columns makes visible again, so it shows only when some visible item has a
     * rejected approval row.
     */
    private static final String BAR_ABANDON = "bar_abandon";
    /**
     * One helper instance shared by every method that needs the form entity's fields as a map from
     * field key to property, including entry fields whose parent is an EntryType.
     */
    private ManFileDataHelper manFileDataHelper = new ManFileDataHelper();
    /**
     * 暂存变更临时缓存
     */
    private static final String TAMP_ATT_CACHE = "TampAttCache";


    /**
     * 页面创建时
     *
     * @param eventObject
     */
    @Override
    public void afterCreateNewData(EventObject eventObject) {
        // Runs when a new data page is created. It looks up the pending approval record for the
        // employee, record id and form, and if one exists it points the model id at the record
        // that approval row refers to.
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        Object employee = formShowParameter.getCustomParam("employee");
        Object showTypeObj = formShowParameter.getCustomParam("showType");
        String showType = showTypeObj == null ? "" : showTypeObj.toString();
        String formId = formShowParameter.getFormId();
        // A missing employee parameter becomes 0; a value whose text is not a number makes
        // parseLong throw.
        long employeeId = employee == null ? 0L : Long.parseLong(employee.toString());
        // getQueryId returns the bill pk id, falls back to the "masterid" parameter, and otherwise
        // returns 0.
        long queryId = getQueryId();
        //根据人员、id、实体名称获取单据体
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employeeId, queryId, formId, true, showType);
        if (auditInfoDy != null) {
            dealTempFieldDataId(auditInfoDy);
        }
        Object fileView = formShowParameter.getCustomParam("fileview");
        LOG.info("MyFileCommonAttPlugin->afterCreateNewData :{},{} ", fileView, formId);
        // Cached so that beforeClosed can tell form mode from other modes by reading only the page
        // cache.
        getPageCache().put("showType", showType);
    }

    @Override
    public void beforeBindData(EventObject args) {
        // Binding runs in a fixed order: prefill employee and assignment, attach to the parent
        // record in form mode, replay staged approval values, clear the change cache, and then,
        // only with a non-zero file view, apply the view, reject-deletion locking and picture
        // audit.
        super.beforeBindData(args);
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        OperationStatus status = formShowParameter.getStatus();
        Object employee = formShowParameter.getCustomParam("employee");
        Object assigment = formShowParameter.getCustomParam("assignment");
        Object showTypeObj = formShowParameter.getCustomParam("showType");
        String showType = showTypeObj == null ? "" : showTypeObj.toString();
        String formId = formShowParameter.getFormId();
        long employeeId = employee == null ? 0L : Long.parseLong(employee.toString());
        long assigmentId = assigment == null ? 0L : Long.parseLong(assigment.toString());
        long queryId = getQueryId();
        Object fileView = formShowParameter.getCustomParam("fileview");
        getPageCache().put("showType", showType);
        //放弃按钮默认隐藏
        getView().setVisible(false, BAR_ABANDON);
        //异常调动单->不显示
        getView().setVisible(false, "modifyexceptional");
        //获取实体的所有字段
        DataEntityPropertyCollection properties = getModel().getDataEntityType().getProperties();
        // Names of the entity's top-level properties, used so that employee and assignment are
        // written only on entities that declare those fields.
        List<String> fieldList = properties.stream().map(IMetadata::getName).collect(Collectors.toList());

        // Prefill happens only for add, edit and view status; any other status leaves employee and
        // assignment untouched.
        if (OperationStatus.ADDNEW.getValue() == status.getValue() || OperationStatus.EDIT.getValue() == status.getValue() || OperationStatus.VIEW.getValue() == status.getValue()) {
            //设置员工
            if (employee != null && fieldList.contains("employee")) {
                if (OperationStatus.EDIT.getValue() == status.getValue()) {
                    // The "editinitdata" flag exists only from here until afterBindData removes
                    // it, so it marks that the employee value is being set during the binding of
                    // an edit page.
                    getPageCache().put("editinitdata", "1");
                }
                getModel().setValue("employee", Long.valueOf(employeeId));
                // Clears the dirty flag so the programmatic prefill is not reported as a user
                // change when the page closes.
                getModel().setDataChanged(false);
            }
            //设置任职经历
            if (assigment != null && fieldList.contains("assignment")) {
                getModel().setValue("assignment", Long.valueOf(assigmentId));
                getModel().setDataChanged(false);
            }
        }
        // Both fields are hidden on every page because their values come from the show parameters
        // rather than from the user.
        if (fieldList.contains("employee")) {
            getView().setVisible(false, "employee");
        }
        if (fieldList.contains("assignment")) {
            getView().setVisible(false, "assignment");
        }
        //非暂存，直接显示员工档案的主数据
        if ("form".equals(showType) || HRStringUtils.isEmpty(showType)) {
            FormShowParameter parentShowForm = getView().getParentView().getFormShowParameter();
            if (parentShowForm instanceof BillShowParameter && formShowParameter instanceof BillShowParameter) {
                Object pkId = ((BillShowParameter) parentShowForm).getPkId();
                //弹窗传参
                ((BillShowParameter) parentShowForm).setPkId(pkId);
                formShowParameter.setCustomParam("masterid",pkId);
                // The id is set between beginInit and endInit so the assignment counts as
                // initialisation rather than as a user edit.
                getModel().beginInit();
                getView().setStatus(OperationStatus.EDIT);
                getView().getModel().setValue("id", pkId);
                getModel().endInit();
            }
        }

        //根据人员、id、实体名称获取单据体
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employeeId, queryId, formId, true, showType);
        if (auditInfoDy != null && OperationStatus.ADDNEW.getValue() != status.getValue()) {
            //处理审核信息的暂存数据
            dealTempFieldData(auditInfoDy, formId);
            //附件类型暂存数据处理
            AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView());
            attachmentAuditSupport.dealTempAttachment(auditInfoDy);
        }
        LOG.info("MyFileCommonAttPlugin->beforeBindData:{},{} ", formId, fileView);
        getPageCache().put("showType", showType);
        // propertyChanged may already have recorded values written during binding. Removing the
        // cache here means the close prompt reflects only edits made after the page is shown.
        this.getView().getPageCache().removeBigObject(CACHE_PROPERTY_CHANGE_ITEM);
        // Without a non-zero "fileview" parameter the page keeps its default layout and skips view
        // styling, reject locking and picture handling.
        if (fileView == null || Long.parseLong(fileView.toString()) == 0) {
            return;
        }
        //按档案视图处理字段
        if (!HRStringUtils.isEmpty(fileView.toString()) && Long.parseLong(fileView.toString()) != 0) {
            dealFileView(formId, Long.parseLong(fileView.toString()), queryId, employeeId, showType);
        }
        //处理被驳回的删除数据
        dealDeleteReject(employeeId, formId);
        // When the support reports that the entity needs collection, the abandon button is hidden
        // even if reject handling made it visible, which is why this check follows dealFileView.
        boolean entityNeedCollect = new FileCommonSupport(getView(), TerminalTypeEnum.SELF_PC.getCode()).getEntityNeedCollect();
        if (entityNeedCollect) {
            this.getView().setVisible(false, BAR_ABANDON);
        }
        // auditInfoDy may be null here; the picture support receives it together with the employee
        // and file view ids.
        new PictureAuditSupport(getView(), employeeId, Long.parseLong(fileView.toString()), auditInfoDy).initAuditPictureField();
    }

    @Override
    public void afterBindData(EventObject e) {
        // Status is read from the show parameter, so the flag is removed only when the page was
        // opened in edit status.
        super.afterBindData(e);
        FormShowParameter formShowParameter = getView().getFormShowParameter();
        OperationStatus status = formShowParameter.getStatus();
        if (OperationStatus.EDIT.getValue() == status.getValue()) {
            getPageCache().remove("editinitdata");
        }
    }

    /**
     * 处理异常数据
     *
     * @param employeeId
     * @param formId
     */
    private void dealDeleteReject(long employeeId, String formId) {
        //根据人员、id、实体名称获取单据体
        long queryId = getQueryId();
        // This lookup uses the overload without showType. A page with no approval record, or a
        // record without an entry collection, is left editable.
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoByDataId(employeeId, queryId, formId, true);
        if (auditInfoDy == null) {
            return;
        }
        DynamicObjectCollection entityCollection = auditInfoDy.getDynamicObjectCollection("entryentity");
        if (entityCollection == null) {
            return;
        }
        // Selects rows that delete this very record: isdel and status both stored as "true",
        // dataid equal to the current query id, and no secondgroupnum, which leaves out rows that
        // belong to entries.
        List<DynamicObject> deleteRejectList = entityCollection.stream()
                .filter(dynamicObject -> "true".equals(dynamicObject.getString("isdel")))
                .filter(dynamicObject -> "true".equals(dynamicObject.getString("status")))
                .filter(dynamicObject -> queryId == dynamicObject.getLong("dataid"))
                .filter(dynamicObject -> HRStringUtils.isEmpty(dynamicObject.getString("secondgroupnum")))
                .collect(Collectors.toList());
        //存在被驳回的删除数据时，页面变为不可编辑并隐藏保存按钮
        if (!deleteRejectList.isEmpty()) {
            // Any match locks the page. The form's runtime metadata is read by its number so the
            // button bound to the "save" operation can be found by key and hidden.
            this.getView().setStatus(OperationStatus.VIEW);
            String id = MetadataDao.getIdByNumber(formId, MetaCategory.Form);
            FormMetadata formMeta = (FormMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Form);
            for (ControlAp control : formMeta.getItems()) {
                if (control instanceof ButtonAp) {
                    ButtonAp button = (ButtonAp) control;
                    if ("save".equals(button.getOperationKey())) {
                        getView().setVisible(false, button.getKey());
                        // Returns after the first save button, so only one button with that
                        // operation key is hidden.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 处理暂存字段数据
     *
     * @param auditInfoDy
     * @param formId
     */
    private void dealTempFieldData(DynamicObject auditInfoDy, String formId) {
        // A missing entry collection is logged and leaves every model field as it is.
        DynamicObjectCollection entityCollection = auditInfoDy.getDynamicObjectCollection("entryentity");
        if (entityCollection == null) {
            LOG.warn("entityCollection is null");
            return;
        }
        setFieldValue(formId, entityCollection);
    }

    /**
     * 设置字段值
     *
     * @param formId
     * @param entityCollection
     */
    private DynamicObject setFieldValue(String formId, DynamicObjectCollection entityCollection) {
        // If a top-level "id" row is flagged isdel, the whole record counts as deleted. In that
        // case every field takes the old value from its approval row instead of the new one.
        Optional<DynamicObject> hasDel = entityCollection.stream().filter(dy -> "id".equals(dy.getString("fieldname")) && HRStringUtils.isEmpty(dy.getString("secondgroupnum"))
                && dy.getBoolean("isdel")).findAny();
        boolean isDel = hasDel.isPresent();
        // Maps field name to approval row, skipping rows that have a secondgroupnum. When one
        // field has several rows, the first row wins, so duplicates never throw.
        Map<Object, DynamicObject> entityMap = entityCollection.stream().filter(dy -> HRStringUtils.isEmpty(dy.getString("secondgroupnum")))
                .collect(Collectors.toMap(dynamicObject -> dynamicObject.getString("fieldname"), dy -> dy, (first, second) -> first));
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(formId);
        // Values are first converted onto an empty object of the form entity and then copied onto
        // the model's data entity. Fields with no approval row keep their current value.
        DynamicObject dynamicObject = serviceHelper.generateEmptyDynamicObject();
        Map<String, IDataEntityProperty> allFields = manFileDataHelper.getAllFields(formId);
        allFields.forEach((key, value) -> {
            DynamicObject entityValue = entityMap.get(key);
            if (entityValue == null) {
                return;
            }
            //如果是被删除的，destMainEntity设置老值
            if (isDel) {
                ValueConvertSupport.setValueFastFromBillOldVal(dynamicObject, entityValue);
            } else {
                ValueConvertSupport.setValueFastFromBillNewVal(dynamicObject, entityValue);
            }
            // Fields that are field handles are set through the model and the dirty flag is
            // cleared after each one. Other properties are written straight into the data entity
            // with setValueFast, which bypasses the model.
            if (value instanceof IFieldHandle) {
                ((IFieldHandle) value).setFieldValue(getModel(), this.getView().getModel().getDataEntity(), dynamicObject.get(key));
                getModel().setDataChanged(false);
            } else {
                value.setValueFast(this.getView().getModel().getDataEntity(), dynamicObject.get(key));
            }
        });

        // Returns the scratch object holding the converted values; dealTempFieldData does not use
        // it.
        return dynamicObject;
    }

    /**
     * 设置审核id暂存后的新增数据id
     *
     * @param auditInfoDy
     */
    private void dealTempFieldDataId(DynamicObject auditInfoDy) {
        // Only afterCreateNewData calls this method, and it already checks for null; the check
        // here guards other callers.
        if (auditInfoDy == null) {
            LOG.warn("auditInfoDy is null");
            return;
        }
        DynamicObjectCollection entityCollection = auditInfoDy.getDynamicObjectCollection("entryentity");
        if (entityCollection == null) {
            LOG.warn("entityCollection is null");
            return;
        }
        // Removes the rows that carry both status and isdel as "true", the rows dealDeleteReject
        // treats as rejected deletions, from the fetched collection before the id is looked up. If
        // nothing is left, the model id is unchanged.
        entityCollection.removeIf(dynamicObject -> "true".equals(dynamicObject.getString("status")) && "true".equals(dynamicObject.getString("isdel")));
        if (entityCollection.isEmpty()) {
            return;
        }
        // On duplicate field names the first row wins. If an "id" row remains, its dataid becomes
        // the model id, so the new page refers to the record the approval row describes.
        Map<Object, DynamicObject> entityMap = entityCollection.stream().collect(Collectors.toMap(dynamicObject -> dynamicObject.getString("fieldname"), dy -> dy,
                (first, second) -> first));
        if (entityMap.get("id") != null) {
            this.getView().getModel().setValue("id", entityMap.get("id").get("dataid"));
        }
    }

    /**
     * Resolution order: a non-zero bill pk id, then the "masterid" custom parameter, then 0. For
     * example, a pk id of null with masterid "123" gives 123. A show parameter that is not a bill
     * parameter always gives 0, even when masterid is set.
     */
    private long getQueryId() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        if (!(formShowParameter instanceof BillShowParameter)) {
            return 0L;
        }
        Object pkIdObj = ((BillShowParameter)this.getView().getFormShowParameter()).getPkId();
        long pkId = pkIdObj == null ? 0L : Long.parseLong(pkIdObj.toString());
        Object master = formShowParameter.getCustomParam("masterid");
        if (pkId != 0) {
            return pkId;
        }
        if (master != null) {
            return Long.parseLong(master.toString());
        }
        LOG.info("getQueryId-> id = 0;");
        return 0L;
    }

    /**
     * Called from beforeDoOperation so that required flags follow the file view when the operation
     * is validated. A null or empty view map leaves every flag unchanged.
     */
    private void setMustInput(String formId, long fileViewId) {
        LOG.info("MyFileCommonAttPlugin->dealFileView :{},{} ", formId, fileViewId);
        Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
        if (fieldMap == null || fieldMap.isEmpty()) {
            LOG.warn("fieldMap is null");
            return;
        }
        LOG.info("MyFileCommonAttPlugin->fieldMap :{}", fieldMap);
        Map<String, IDataEntityProperty> allFields = manFileDataHelper.getAllFields(formId);
        // Only fields that appear in the view and have a control on the form are touched. The
        // required flag is copied from the view's "isrequired" value onto the control's underlying
        // property.
        allFields.forEach((key, value) -> {
            if (fieldMap.get(key) == null) {
                return;
            }
            FieldEdit control = (FieldEdit)getControl(key);
            if (control == null) {
                return;
            }
            Map<String, Object> map = fieldMap.get(key);
            IDataEntityProperty property = control.getProperty();
            if (property instanceof BasedataProp) {
                ((BasedataProp)property).setMustInput((Boolean)map.get("isrequired"));
            } else if (property instanceof FieldProp) {
                ((FieldProp)property).setMustInput((Boolean)map.get("isrequired"));
            } else if (property instanceof MulBasedataProp) {
                ((MulBasedataProp)property).setMustInput((Boolean)map.get("isrequired"));
            }
        });
    }

    /**
     * 处理视图
     *
     * @param formId
     * @param fileViewId
     */
    private void dealFileView(String formId, long fileViewId, long pkId, long employeeId, String showType) {
        // A null view map stops all styling. A non-null but empty map goes on, and every single
        // field, date range, entry field and attachment panel is hidden because none of them is
        // found in the map.
        LOG.info("MyFileCommonAttPlugin->dealFileView :{},{} ", formId, fileViewId);
        Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
        if (fieldMap == null) {
            LOG.warn("MyFileCommonAttPlugin->dealFileView fieldMap is null,dealFileView :{},{} ", formId, fileViewId);
            return;
        }
        LOG.info("MyFileCommonAttPlugin->fieldMap :{} ", fieldMap);
        //处理单字段的视图
        dealFileView4Field(formId, pkId, employeeId, fieldMap, showType);
        //处理日期范围控件
        dealFileViewDateRange(formId, fieldMap, pkId, employeeId, showType);
        //处理附件面板的视图
        dealFileView4Attachment(fieldMap, pkId, employeeId, showType);
        //处理分录的视图
        dealFileView4Entry(formId, pkId, employeeId, fieldMap, showType);
    }

    /**
     * 处理日期范围控件
     *
     * @param entity
     * @param fieldMap
     */
    private void dealFileViewDateRange(String entity, Map<String, Map<String, Object>> fieldMap, long pkId, long employeeId, String showType) {
        // The form number is resolved to a metadata id, and the runtime entity metadata for that
        // id is scanned for date-range fields. The field editors do not cover these, because one
        // date-range item covers a start key and an end key.
        String keyId = MetadataDao.getIdByNumber(entity, MetaCategory.Form);
        EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(keyId, MetaCategory.Entity);
        List<EntityItem<?>> items = entityMetadata.getItems();
        for (EntityItem<?> item : items) {
            if (!(item instanceof DateRangeField)) {
                continue;
            }
            // A date range missing from the view is hidden both through the view and on its
            // control, with the visible value set to 0.
            if (fieldMap.get(item.getKey()) == null) {
                getView().setVisible(false, item.getKey());
                Control control = this.getView().getControl(item.getKey());
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
                continue;
            }
            FieldEdit control = (FieldEdit)getControl(item.getKey());
            if (control == null) {
                continue;
            }
            Map<String, Object> map = fieldMap.get(item.getKey());
            // Applies the view's label, required flag, editable flag and audit style in turn;
            // "isaudit" is unboxed, so the view entry is expected to carry it.
            FileViewSupport.updateFieldName(getView(), map, item.getKey());
            Boolean isMustInput = (Boolean)map.get("isrequired");
            control.setMustInput(isMustInput);
            Boolean isEdit = (Boolean)map.get("isedit");
            this.getView().setEnable(isEdit, item.getKey());
            boolean isAudit = (Boolean)map.get("isaudit");
            if (isAudit) {
                ManFileFormMobSupport.setCustomStyle(getView(), item.getKey(), false);
            }
            String startDateFieldKey = ((DateRangeField)item).getStartDateFieldKey();
            String endDateFieldKey = ((DateRangeField)item).getEndDateFieldKey();
            // Rejection is checked separately for the start key and the end key; a reject on
            // either one marks the whole range.
            DynamicObject rejectDyStart = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), startDateFieldKey, pkId, employeeId, showType);
            DynamicObject rejectDyEnd = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), endDateFieldKey, pkId, employeeId, showType);
            boolean isReject = rejectDyStart != null || rejectDyEnd != null;
            if (isReject) {
                ManFileFormMobSupport.setCustomStyleReject(getView(), item.getKey(), false);
                String rejectReasonStart = rejectDyStart == null ? "" :getRejectReason(rejectDyStart, startDateFieldKey);
                String rejectReasonEnd = rejectDyEnd == null ? "" :getRejectReason(rejectDyEnd, endDateFieldKey);
                String reason = "";
                // Reason merge: with start "A" and end "", the reason is "A"; with start "" and
                // end "B", it is "B"; with both present, it is "A", a line separator, then "B".
                if (HRStringUtils.isEmpty(rejectReasonStart)) {
                    reason = rejectReasonEnd;
                } else if (HRStringUtils.isEmpty(rejectReasonEnd)) {
                    reason = rejectReasonStart;
                } else {
                    reason = rejectReasonStart + System.lineSeparator() + rejectReasonEnd;
                }
                setRejectReasonTips(item.getKey(), reason);
                getView().setVisible(true, BAR_ABANDON);
            }
        }
    }


    /**
     * 处理分录字段的视图
     *
     * @param fieldMap
     */
    private void dealFileView4Entry(String formId, long pkId, long employeeId, Map<String, Map<String, Object>> fieldMap, String showType) {
        // Writes the same comma-joined list of view field keys under "fieldname" as
        // dealFileView4Field; the list depends only on fieldMap.
        String fieldStr = String.join(",", fieldMap.keySet());
        this.getView().getPageCache().put("fieldname", fieldStr);
        Map<String, IDataEntityProperty> allFields = manFileDataHelper.getAllFields(formId);
        // Entry fields are those whose parent property is an EntryType; dealFileView4Field skips
        // exactly these.
        Map<String, IDataEntityProperty> allEntryFields = allFields.entrySet().stream().filter(entry -> entry.getValue().getParent() instanceof EntryType).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        List<String> entryNameList = new ArrayList<>();
        // The list gets the entry name once per entry field, so an entry with three fields is
        // rebuilt three times. Each run deletes and recreates its rows from the same data.
        allEntryFields.forEach((fieldKey, value) -> {
            entryNameList.add(value.getParent().getName());
        });

        //处理分录字段的视图
        Map<String, String> entryShowFieldMap = dealEntryFieldFileView(allEntryFields, pkId, employeeId, fieldMap, showType);
        if (!entryNameList.isEmpty()) {
            entryNameList.forEach(entryName -> {
                //生效的数据
                updateEntityData(employeeId, pkId, formId, entryName, entryShowFieldMap);
            });
        }
    }

    /**
     * 处理分录的视图
     *
     * @param allEntryFields
     * @param employeeId
     * @param fieldMap
     */
    private Map<String, String> dealEntryFieldFileView(Map<String, IDataEntityProperty> allEntryFields, long pkId, long employeeId, Map<String, Map<String, Object>> fieldMap, String showType) {
        // Fields missing from the view are hidden, except "rejectreason" and
        // "entrymodifyexceptional", which stay visible because updateEntityData fills them. Each
        // visible field is recorded with its display name and receives the view's required flag,
        // label, edit state, audit style and reject style.
        Map<String, String> entryShowFieldMap = new HashMap<>();
        allEntryFields.forEach((fieldKey, value) -> {
            String entryName = value.getParent().getName();
            if (fieldMap.get(fieldKey) == null) {
                List<String> rejectList = Arrays.asList("rejectreason", "entrymodifyexceptional");
                if (rejectList.contains(fieldKey)) {
                    return;
                }
                getView().setVisible(false, fieldKey);
                Control control = this.getView().getControl(fieldKey);
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
            } else {
                Map<String, Object> fieldInfoMap = fieldMap.get(fieldKey);
                entryShowFieldMap.put(fieldKey, (String) fieldInfoMap.get("displayname"));
                FieldEdit control = (FieldEdit)getControl(fieldKey);
                Map<String, Object> fileViewMap = fieldMap.get(fieldKey);
                boolean isMustInput = (Boolean)fileViewMap.get("isrequired");
                // A required field also marks its whole entry as required, and the flag is set on
                // both the control and the property so that validation sees it.
                control.setMustInput(isMustInput);
                if (isMustInput && value.getParent() instanceof EntryType) {
                    ((EntryType)value.getParent()).setMustIuput(true);
                }
                FileViewSupport.updateFieldName(getView(), fileViewMap, fieldKey);
                IDataEntityProperty property = control.getProperty();
                if (property instanceof BasedataProp) {
                    ((BasedataProp)property).setMustInput(isMustInput);
                } else if (property instanceof FieldProp) {
                    ((FieldProp)property).setMustInput(isMustInput);
                } else if (property instanceof MulBasedataProp) {
                    ((MulBasedataProp)property).setMustInput(isMustInput);
                }
                Boolean isEdit = (Boolean)fileViewMap.get("isedit");
                this.getView().setEnable(isEdit, fieldKey);
                if (value.getParent() instanceof EntryType) {
                    // Row index -1 applies the edit state to the column in every row, not only to
                    // the field as a whole.
                    this.getView().setEnable(isEdit, -1, fieldKey);
                }
                //分录字段的审核
                setAuditStyle4Entry(fieldKey, entryName, fileViewMap);
                //分录字段的驳回
                setRejectStyle4Entry(pkId, employeeId, fieldKey, entryName, fileViewMap, showType);
            }
        });
        return entryShowFieldMap;
    }

    /**
     * 分录字段的审核
     */
    private void setAuditStyle4Entry(String fieldKey, String entryName, Map<String, Object> fileViewMap) {
        // For audited fields the column takes the audit style, the entry grid is refreshed, and
        // the header becomes the display name followed by a space and the localized audit tag.
        boolean isAudit = (Boolean)fileViewMap.get("isaudit");
        if (isAudit) {
            ManFileFormMobSupport.setCustomStyle(getView(), fieldKey, false);
            getView().updateView(entryName);
            String auditStr = ResManager.loadKDString("【审】", "MyFileCommonAttPlugin_01", "sdk-hr", new Object[0]);
            LocaleString newColumnName = new LocaleString(fileViewMap.get("displayname") + " " + auditStr);
            renameEntryColumnName(entryName, fieldKey, newColumnName);
        }
    }

    /**
     * 分录字段的驳回
     */
    private void setRejectStyle4Entry(long pkId, long employeeId, String fieldKey, String entryName, Map<String, Object> fileViewMap, String showType) {
        // The entry column header is renamed and the abandon button shown whenever an approval
        // reject exists for this field. Entry fields get no hover tip, because row-level reasons
        // go into "rejectreason" in updateEntityData.
        DynamicObject rejectDy = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), fieldKey, pkId, employeeId, showType);
        boolean isReject = rejectDy != null;
        if (isReject) {
            String auditStr = ResManager.loadKDString("【驳回】", "MyFileCommonAttPlugin_02", "sdk-hr", new Object[0]);
            LocaleString newColumnName = new LocaleString(fileViewMap.get("displayname") + " " + auditStr);
            renameEntryColumnName(entryName, fieldKey, newColumnName);
            getView().setVisible(true, BAR_ABANDON);
        }
    }

    private void renameEntryColumnName(String entryName, String fieldKey, LocaleString newColumnName) {
        // Sets the new header on the entry grid column and then pushes a metadata update for the
        // field with an empty map.
        EntryGrid grid = (EntryGrid)getView().getControl(entryName);
        grid.setColumnProperty(fieldKey, "header", newColumnName);
        HashMap<String, Object> hashMap = new HashMap<>();
        //设置字段显示标题
        this.getView().updateControlMetadata(fieldKey, hashMap);
    }

    /**
     * 处理单字段的视图
     *
     * @param formId
     * @param fieldMap
     */
    private void dealFileView4Field(String formId, long pkId, long employeeId, Map<String, Map<String, Object>> fieldMap, String showType) {
        // Handles only fields that sit directly on the header entity; entry fields return early
        // and are left to dealEntryFieldFileView.
        String fieldStr = String.join(",", fieldMap.keySet());
        this.getView().getPageCache().put("fieldname", fieldStr);
        Map<String, IDataEntityProperty> allFields = manFileDataHelper.getAllFields(formId);
        allFields.forEach((fieldKey, value) -> {
            if (value.getParent() instanceof EntryType) {
                return;
            }
            // A field missing from the view is hidden twice over: through the view and on its
            // control, whose visible value is set to 0.
            if (fieldMap.get(fieldKey) == null) {
                getView().setVisible(false, fieldKey);
                Control control = this.getView().getControl(fieldKey);
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
            } else {
                // Fields without a field editor, such as attachment panels, are skipped here and
                // handled by dealFileView4Attachment.
                FieldEdit control = (FieldEdit)getControl(fieldKey);
                if (control == null) {
                    return;
                }
                Map<String, Object> map = fieldMap.get(fieldKey);
                boolean isMustInput = (Boolean)map.get("isrequired");
                control.setMustInput(isMustInput);
                if (isMustInput && value.getParent() instanceof EntryType) {
                    ((EntryType)value.getParent()).setMustIuput(true);
                }
                FileViewSupport.updateFieldName(getView(), map, fieldKey);
                IDataEntityProperty property = control.getProperty();
                if (property instanceof BasedataProp) {
                    ((BasedataProp)property).setMustInput(isMustInput);
                } else if (property instanceof FieldProp) {
                    ((FieldProp)property).setMustInput(isMustInput);
                } else if (property instanceof MulBasedataProp) {
                    ((MulBasedataProp)property).setMustInput(isMustInput);
                }
                Boolean isEdit = (Boolean)map.get("isedit");
                this.getView().setEnable(isEdit, fieldKey);
                if (value.getParent() instanceof EntryType) {
                    this.getView().setEnable(isEdit, -1, fieldKey);
                }
                boolean isAudit = (Boolean)map.get("isaudit");
                if (isAudit) {
                    ManFileFormMobSupport.setCustomStyle(getView(), fieldKey, false);
                }
                // A rejected field gets the reject style, a hover tip holding the reason from the
                // reject record's row for the same field name, and it makes the abandon button
                // visible.
                DynamicObject rejectDy = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), fieldKey, pkId, employeeId, showType);
                boolean isReject = rejectDy != null;
                if (isReject) {
                    ManFileFormMobSupport.setCustomStyleReject(getView(), fieldKey, false);
                    String rejectReason = getRejectReason(rejectDy, fieldKey);
                    setRejectReasonTips(fieldKey, rejectReason);
                    getView().setVisible(true, BAR_ABANDON);
                }
            }
        });
    }

    /**
     * Tips attach only to field editors and attachment panels; for any other control, or when none
     * is found, the reason is dropped silently.
     */
    private void setRejectReasonTips(String fieldKey, String rejectReason) {
        Object tipsControl = null;
        if (getControl(fieldKey) instanceof FieldEdit || getControl(fieldKey) instanceof AttachmentPanel) {
            tipsControl = getControl(fieldKey);
        }
        if (tipsControl == null) {
            return;
        }
        // The tip is plain text shown on hover, with a localized title and the reject reason as
        // its content; an empty reason still produces a tip.
        Tips tips = new Tips();
        tips.setType("text");
        tips.setTriggerType("hover");
        tips.setTitle(new LocaleString(ResManager.loadKDString("驳回原因", "MyFileCommonAttPlugin_03", "sdk-hr", new Object[0])));
        tips.setContent(new LocaleString(rejectReason));
        ((TipsSupport)tipsControl).addTips(tips);
    }

    /**
     * 更新实体数据（根据审批记录里面的数据）
     *
     * @param employeeId
     * @param pkId
     * @param entityName
     */
    private void updateEntityData(long employeeId, long pkId, String entityName, String entryName, Map<String, String> entryShowFieldMap) {
        // Rebuilds one entry from its approval rows merged with the rows currently stored, then
        // marks each row's reject state. With no visible entry fields, no approval record, or no
        // approval rows, the entry keeps its bound data.
        if (HRMapUtils.isEmpty(entryShowFieldMap)) {
            return;
        }
        Set<String> entryShowField = entryShowFieldMap.keySet();
        DynamicObject billDy = ApprovalBillSupport.getAuditInfoByDataId4Entry(employeeId, pkId, entityName, entryName);
        if (billDy == null) {
            return;
        }
        DynamicObjectCollection billCollection = billDy.getDynamicObjectCollection("entryentity");
        if (billCollection == null || billCollection.isEmpty()) {
            return;
        }
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        // If the record exists in the database, its stored entry rows are merged. Otherwise an
        // empty entry collection stands in, so only approval data is shown.
        boolean exists = serviceHelper.isExists(Long.valueOf(pkId));
        DynamicObjectCollection dbCollection;
        if (exists) {
            DynamicObject dbDy = serviceHelper.loadSingle(pkId);
            dbCollection = dbDy.getDynamicObjectCollection(entryName);
        } else {
            DynamicObject dynamicObject = serviceHelper.generateEmptyDynamicObject();
            dbCollection = serviceHelper.generateEmptyEntryCollection(dynamicObject, entryName);
        }
        DynamicObjectCollection collection = ApprovalBillSupport.mergeCollection(billCollection, dbCollection);
        // The model entry is emptied before the empty check, so an empty merge leaves the grid
        // with no rows rather than with stale ones.
        this.getModel().deleteEntryData(entryName);
        if (collection.isEmpty()) {
            return;
        }
        DynamicObjectCollection entryEntityCollection = getModel().getEntryEntity(entryName);
        // The entry was just emptied, so the new rows start at position 0. That lets element i of
        // entryEntityCollection, of collection and of indexArr all refer to the same row.
        int[] indexArr = getModel().batchCreateNewEntryRow(entryName, collection.size());
        for (int i = 0; i < indexArr.length; i++) {
            for (String field : entryShowField) {
                // Attachment fields are not set through setValue. The ids of the source
                // attachments are read from "fbasedataid", the records are loaded as
                // bd_attachment, and each one is added as a new row of the target row's
                // collection.
                if (getControl(field) instanceof AttachmentEdit) {
                    DynamicObjectCollection attachmentCollection = entryEntityCollection.get(i).getDynamicObjectCollection(field);
                    Object fieldValue = collection.get(i).get(field);
                    if (fieldValue != null && !((MulBasedataDynamicObjectCollection) fieldValue).isEmpty()) {
                        DynamicObject[] sourceAttachments = BusinessDataServiceHelper.load(((MulBasedataDynamicObjectCollection) fieldValue).stream().map(dy -> dy.getDynamicObject("fbasedataid").getLong("id")).toArray(), EntityMetadataCache.getDataEntityType("bd_attachment"));
                        Arrays.stream(sourceAttachments).forEach(attachObj -> {
                            attachmentCollection.addNew().set("fbasedataid", attachObj);
                        });
                    }
                    continue;
                }
                // Only visible entry fields are copied; hidden fields keep the defaults of the
                // newly created row.
                getModel().setValue(field, collection.get(i).get(field), indexArr[i]);
            }
            // The row keeps the source row's id and seq so that approval rows can be matched to it
            // through "secondentryid".
            long entryId = collection.get(i).getLong("id");
            getModel().setValue(entryName + ".seq", collection.get(i).get("seq"), indexArr[i]);
            getModel().setValue(entryName + ".id", entryId, indexArr[i]);
            List<DynamicObject> billEntryDyList = billCollection.stream().filter(dy -> entryId == dy.getLong("secondentryid")).collect(Collectors.toList());
            // A row with no matching approval rows keeps its default reject markers and only logs
            // a warning.
            if (billEntryDyList.isEmpty()) {
                LOG.warn("updateEntityData  billEntryDy is null,entryId:{}", entryId);
                continue;
            }
            // Any matching row with status "true" flags the row with "1". Otherwise the flag is
            // set to "0" and the reason is cleared.
            DynamicObject billEntryDy = billEntryDyList.stream().filter(bill -> HRStringUtils.equals(bill.getString("status"), "true")).findFirst().orElse(null);
            if (billEntryDy == null) {
                getModel().setValue("entrymodifyexceptional", "0", indexArr[i]);
                getModel().setValue("rejectreason", "", indexArr[i]);
            } else {
                getModel().setValue("entrymodifyexceptional", "1", indexArr[i]);
                // Each non-empty reason is labelled with the view display name of its field, or
                // the approval row's own displayname when the field is not visible. For rows (a,
                // "x") and (b, "y") where only a is visible as "Name" and b's row is named "B",
                // the result is "Name：x；B：y" behind the localized prefix.
                String reason = billEntryDyList.stream().filter(dy -> HRStringUtils.isNotEmpty(dy.getString("reason"))).map(dy -> (HRStringUtils.isEmpty(entryShowFieldMap.get(dy.getString("fieldname"))) ? dy.getString("displayname") : entryShowFieldMap.get(dy.getString("fieldname"))) + "：" + dy.getString("reason")).collect(Collectors.joining(ResManager.loadKDString("；", "MyFileCommonAttPlugin_08", "sdk-hr", new Object[0])));
                if (HRStringUtils.isNotEmpty(reason)) {
                    String reasonPre = ResManager.loadKDString("驳回原因：", "MyFileCommonAttPlugin_10", "sdk-hr", new Object[0]);
                    getModel().setValue("rejectreason", reasonPre + reason, indexArr[i]);
                }
            }
        }
        // The model id is set back to pkId after the rebuild, the grid is refreshed, and each row
        // is marked push-changed before the dirty flag is cleared, so the rebuild is not reported
        // as an edit.
        getModel().setValue("id", pkId);
        this.getView().updateView(entryName);
        DynamicObjectCollection entryCollection = (DynamicObjectCollection)this.getModel().getValue(entryName);
        entryCollection.forEach(entry -> {
            entry.getDataEntityState().setPushChanged(true);
        });
        this.getModel().setDataChanged(false);
    }

    /**
     * 处理附件面板视图
     *
     * @param fieldMap
     */
    private void dealFileView4Attachment(Map<String, Map<String, Object>> fieldMap, long pkId, long employeeId, String showType) {
        // Attachment panels are styled here because dealFileView4Field passes over them. A panel
        // missing from the view is hidden, and a key whose control is not an attachment panel is
        // skipped.
        List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(getView());
        if (attachmentKeyList.isEmpty()) {
            return;
        }
        attachmentKeyList.forEach(attach -> {
            if (fieldMap.get(attach) == null) {
                getView().setVisible(false, attach);
                Control control = this.getView().getControl(attach);
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
            } else {
                Control control = getControl(attach);
                if (!(control instanceof AttachmentPanel)) {
                    return;
                }
                Map<String, Object> map = fieldMap.get(attach);
                this.getView().setEnable((Boolean)map.get("isedit"), attach);
                // Applies the view's edit state and maximum attachment count before choosing a
                // style.
                FileViewSupport.setAttachmentMaxCount(getView(), attach, map, false);
                //设置审核状态的显示
                boolean isAudit = (Boolean)map.get("isaudit");
                boolean isMustInput = (Boolean)map.get("isrequired");
                // Style precedence: a reject wins and adds a hover tip; then audit together with
                // required gets the combined style; otherwise audit and required each add their
                // own style. Unlike fields, a rejected panel does not make the abandon button
                // visible.
                DynamicObject rejectDy = ApprovalBillSupport.checkRejectByEntityNameForDetail(this.getView().getEntityId(), attach, pkId, employeeId, showType);
                boolean isReject = rejectDy != null;
                if (isReject) {
                    //设置驳回状态的显示
                    ManFileFormMobSupport.setCustomStyleReject(getView(), attach, false);
                    //设置驳回状态的提示
                    String rejectReason = getRejectReason(rejectDy, attach);
                    setRejectReasonTips(attach, rejectReason);
                } else if (isAudit && isMustInput) {
                    ManFileFormMobSupport.setCustomStyleMustInputAndAudit(getView(), attach);
                } else {
                    if (isAudit) {
                        ManFileFormMobSupport.setCustomStyle(getView(), attach, false);
                    }
                    if (isMustInput) {
                        ManFileFormMobSupport.setCustomStyleMustInput(getView(), attach);
                    }
                }
            }
        });
    }

    @Override
    public void getEntityType(GetEntityTypeEventArgs getEntityTypeEventArgs) {
        // Replaces the entity type offered to the form with one cloned by FileCommonSupport for
        // terminal "1" and the current file view id. If cloning is not supported, the error is
        // logged and the type set by super stays in use.
        super.getEntityType(getEntityTypeEventArgs);
        try {
            FileCommonSupport fileCommonSupport = new FileCommonSupport(getView(), TerminalTypeEnum.SELF_PC.getCode(), getFileViewId());
            fileCommonSupport.cloneEntityType(getEntityTypeEventArgs);
        } catch (CloneNotSupportedException ex) {
            LOG.error("CloneNotSupportedException", ex);
        }
    }

    /**
     * Returns 0 when the "fileview" parameter is missing or equals 0, and the parsed id otherwise.
     * Text that is not a number makes parseLong throw.
     */
    private long getFileViewId() {
        Object fileView = this.getView().getFormShowParameter().getCustomParam("fileview");
        long fileViewId = 0L;
        if (fileView == null || Long.parseLong(fileView.toString()) == 0) {
            return fileViewId;
        }
        return Long.parseLong(fileView.toString());
    }

    /**
     * 获取驳回理由
     *
     * @param dynamicObject
     * @return
     */
    private String getRejectReason(DynamicObject dynamicObject, String fieldName) {

        // Returns the reason of the first approval row whose field name matches, or an empty
        // string when there is no entry collection or no matching row.
        DynamicObjectCollection dynamicObjectCollection = dynamicObject.getDynamicObjectCollection("entryentity");
        if (dynamicObjectCollection != null) {
            for (DynamicObject dy : dynamicObjectCollection) {
                if (fieldName.equals(dy.getString("fieldname"))) {
                    return dy.getString("reason");
                }
            }
        }
        return "";
    }


    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Before any operation, the ids from the home page's assignment and the file view are
        // passed as operation variables, and the view's required flags are reapplied. Save
        // operations then validate and prepare attachments and pictures, and "modifyatt" and
        // "change" are routed according to showType.
        super.beforeDoOperation(args);
        FormShowParameter formShow = this.getView().getFormShowParameter();
        // The file view here comes from the home page's "fileview" value, not from the show
        // parameter that beforeBindData uses; a missing value gives 0.
        DynamicObject fileView = PageCacheUtils.getHomePage(this.getView()).getModel().getDataEntity().getDynamicObject("fileview");
        long fileViewId;
        if (fileView != null) {
            fileViewId = fileView.getLong("id");
        } else {
            fileViewId = 0L;
        }

        FormOperate source = (FormOperate)args.getSource();
        String operateKey = source.getOperateKey();
        OperateOption operateOption = source.getOption();
        DynamicObject assignment = PageCacheUtils.getHomePage(this.getView()).getModel().getDataEntity().getDynamicObject("assignment");
        String assId = assignment == null ? "0" : assignment.getString("id");
        operateOption.setVariableValue("assignment", assId);
        // Without an assignment, employee, org and adminorg are all "0" and employeeId parses to
        // 0. The option's "person" variable is always "0", while the numeric employee id goes into
        // the "person" custom parameter.
        String employee = assignment == null ? "0" : assignment.getString("employee.id");
        long employeeId = Long.parseLong(employee);
        formShow.setCustomParam("person", employeeId);
        operateOption.setVariableValue("person", "0");
        operateOption.setVariableValue("employee", employee);
        String org = assignment == null ? "0" : assignment.getString("org.id");
        operateOption.setVariableValue("org", org);
        String adminOrg = assignment == null ? "0" : assignment.getString("adminorg.id");
        operateOption.setVariableValue("adminorg", adminOrg);
        String formId = formShow.getFormId();
        FileViewSupport.setOpVariableValue(getView(), operateOption, formId, fileViewId);
        operateOption.setVariableValue("cnfid", String.valueOf(fileViewId));
        String embedNumberByFormId = FileViewSupport.getEmbedNumberByFormId(fileViewId, formShow.getFormId());
        operateOption.setVariableValue("embednumber", embedNumberByFormId);
        operateOption.setVariableValue("entitynumber", this.getView().getEntityId());
        source.setOption(operateOption);
        //按档案视图设置字段必填
        setMustInput(formId, fileViewId);
        String showType = (String)formShow.getCustomParam("showType");
        //验证附件面板
        if ("save".equals(operateKey) || "saveatt".equals(operateKey)){
            // For the "hspm_percre_e" entity, the bill number is cleared on the entity type when
            // the data is new or when the page cache flag "custom_data_from_db" is "1".
            String customData = getPageCache().get("custom_data_from_db");
            if("hspm_percre_e".equals(this.getView().getEntityId())&&
                    (!getModel().getDataEntity().getDataEntityState().getFromDatabase()||"1".equals(customData))) {
                BillEntityType dataEntityType = (BillEntityType)this.getView().getModel().getDataEntityType();
                dataEntityType.setBillNo(null);
            }
            // A failed attachment check has already cancelled the operation. Returning here also
            // skips the attachment and picture preparation and the modify and change routing
            // below.
            if (!attachmentValidate(args, fileViewId, formId)) {
                return;
            }
            //处理附件类型
            AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView(), args, null);
            attachmentAuditSupport.dealAttachmentBeforeDoOp(fileViewId, formId, employeeId);
            //处理图片类型
            new PictureAuditSupport(getView(), employeeId, fileViewId, args).restorePictureFieldValueBeforeOp();
        }
        // Outside form mode, "modifyatt" is cancelled and the same form is opened in edit status
        // inside the parent's container, at the panel key from "embedform_panel". The parent's
        // actions are then sent to the client.
        if (!"form".equals(showType)) {
            if ("modifyatt".equals(operateKey)) {
                args.setCancel(true);
                BillShowParameter formShowParameter = new BillShowParameter();
                formShowParameter.setFormId(formId);
                formShowParameter.getOpenStyle().setShowType(ShowType.InContainer);
                formShowParameter.setStatus(OperationStatus.EDIT);
                //弹窗传参
                formShowParameter.setPkId(this.getView().getModel().getValue("id"));
                getModel().getDataEntityType();
                String embedformPanel = (String)formShow.getCustomParam("embedform_panel");
                formShowParameter.getOpenStyle().setTargetKey(embedformPanel);
                this.getView().getParentView().showForm(formShowParameter);
                this.getView().sendFormAction(this.getView().getParentView());
            }
        } else {
            // In form mode, "modifyatt" is cancelled and handled in place. The employee is reset,
            // the change cache is cleared and the page switches to edit status.
            boolean isModify = "modifyatt".equals(operateKey);
            if (isModify) {
                args.setCancel(true);
                //设置员工
                List<String> fieldList = getModel().getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toList());
                if (fieldList.contains("employee")) {
                    this.getView().getModel().setValue("employee", employeeId);
                    this.getView().getPageCache().removeBigObject(CACHE_PROPERTY_CHANGE_ITEM);
                    getModel().setDataChanged(false);
                }
                this.getView().setStatus(OperationStatus.EDIT);

            }
            // "change" and "modifyatt" both check for approvals already in process. That check can
            // set view status again after the edit status set above, so its order matters.
            if ("change".equals(operateKey) || "modifyatt".equals(source.getOperateKey())) {
                //校验是否存在流程中的审批单据
                checkAuditInProcess(args, assignment);
            }

        }


    }

    /**
     * Without an assignment no check is made. If the assignment's employee already has an approval
     * entry in process, the operation is cancelled, an error is shown and the page goes back to
     * view status.
     */
    public void checkAuditInProcess(BeforeDoOperationEventArgs args, DynamicObject assignment) {
        if (assignment == null) {
            return;
        }
        long employeeId = assignment.getLong("employee.id");
        if (ApprovalBillSupport.existAuditingEntryByEmp(this.getView(), employeeId)) {
            String msg = ResManager.loadKDString("操作失败，该信息组已存在流程中的审批单据。", "MyFileCommonAttPlugin_11", "sdk-hr", new Object[0]);
            this.getView().showErrorNotification(msg);
            args.setCancel(true);
            this.getView().setStatus(OperationStatus.VIEW);
        }
    }

    /**
     * 验证附件面板是否必填
     *
     * @param args
     * @param fileViewId
     * @param formId
     * @return
     */
    private boolean attachmentValidate(BeforeDoOperationEventArgs args, long fileViewId, String formId) {
        // With no file view, or a view without fields, every panel passes. Otherwise each
        // attachment panel that the view marks as required and that holds no attachment data is
        // collected by name.
        if (fileViewId == 0) {
            return true;
        }
        Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(this.getView());
        Map<String, Map<String, Object>> allFieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "1");
        if (allFieldMap == null || allFieldMap.size() == 0) {
            return true;
        }
        StringBuilder tips = new StringBuilder();
        for (Map.Entry<String, String> entries : attachmentMap.entrySet()) {
            String attachmentKey = entries.getKey();
            String name = entries.getValue();
            Map<String, Object> fieldMap = allFieldMap.get(attachmentKey);
            // Panels missing from the view, or whose "isrequired" is anything but TRUE (including
            // null), are not checked.
            if (!HRMapUtils.isNotEmpty(fieldMap)) {
                continue;
            }
            if (!Boolean.TRUE.equals(fieldMap.get("isrequired"))) {
                continue;
            }
            AttachmentPanel attachmentPanel = (AttachmentPanel)this.getView().getControl(attachmentKey);
            List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
            if (attachmentData == null || attachmentData.isEmpty()) {
                // Names are joined with the localized separator, which closes and reopens the
                // quotes of the message. Empty panels "Photo" and "ID" give "Photo“、”ID", which
                // the format turns into “Photo”、“ID”.
                if (HRStringUtils.isNotEmpty(tips.toString())) {
                    tips.append(ResManager.loadKDString("“、”", "MyFileCommonAttPlugin_09", "sdk-hr", new Object[0]));
                }
                tips.append(name);
            }
        }
        if (HRStringUtils.isNotEmpty(tips.toString())) {
            // The operation is cancelled and a tip names every empty required panel at once.
            args.setCancel(true);
            String tip = String.format(ResManager.loadKDString("请按要求填写“%1$s”。", "MyFileCommonAttPlugin_12", "sdk-hr", new Object[0]), tips);
            this.getView().showTipNotification(tip);
            return false;
        }
        return true;
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        // After an operation, a save first runs attachment post-processing with the employee id
        // from the show parameter. The outcome is then handled by mode: outside form mode the page
        // returns the bill numbers and closes; in form mode it switches state according to the
        // operation.
        super.afterDoOperation(afterDoOperationEventArgs);
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        FormOperate source = (FormOperate)afterDoOperationEventArgs.getSource();
        OperateOption option = source.getOption();
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        // The file view id is read from the home page, just as in beforeDoOperation, so both steps
        // of the attachment handling use the same view.
        DynamicObject fileView = PageCacheUtils.getHomePage(this.getView()).getModel().getDataEntity().getDynamicObject("fileview");
        long fileViewId;
        if (fileView != null) {
            fileViewId = fileView.getLong("id");
        } else {
            fileViewId = 0L;
        }
        if ("save".equals(operateKey)) {
            AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView(), null, afterDoOperationEventArgs);
            attachmentAuditSupport.dealAttachmentAfterDoOp(fileViewId, formShowParameter.getFormId(), getEmployee());
        }
        String showType = (String)this.getView().getFormShowParameter().getCustomParam("showType");
        if (!"form".equals(showType)) {
            // A successful save outside form mode sets "hidden_change_tip_pc", shows the success
            // message on the home page and passes the bill numbers to the parent and as return
            // data. It clears the change cache and dirty flag before closing, so no close prompt
            // appears.
            if ("save".equals(operateKey) || "saveatt".equals(operateKey)) {
                OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
                if (operationResult != null && operationResult.isSuccess()) {
                    getPageCache().put("hidden_change_tip_pc", "1");
                    IFormView homePage = PageCacheUtils.getHomePage(this.getView());
                    homePage.showSuccessNotification(ResManager.loadKDString("保存成功。", "MyFileCommonAttPlugin_04", "sdk-hr", new Object[]{}));
                    this.getView().sendFormAction(homePage);
                    this.getView().returnDataToParent(operationResult.getBillNos());
                    this.getView().setReturnData(operationResult.getBillNos());
                    this.getView().getPageCache().removeBigObject("cache_property_change_item");
                    this.getView().getModel().setDataChanged(false);
                    this.getView().close();
                }
            }
        } else {
            // In form mode a missing result does nothing, and any failed operation shows the
            // result message as an error.
            OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
            if (Objects.isNull(operationResult)){
                return;
            }
            if (operationResult.isSuccess()) {
                if ("save".equals(operateKey) || "saveatt".equals(operateKey)) {
                    // After a successful save in form mode, the change cache is cleared, the page
                    // goes to view status and is refreshed, the duplicate-submit guard is reset
                    // and the change button is shown again.
                    getView().getPageCache().removeBigObject(CACHE_PROPERTY_CHANGE_ITEM);
                    this.getView().setStatus(OperationStatus.VIEW);
                    getView().updateView();
                    DuplicateSubmitHelper.clean(this.getView());
                    //设置变更按钮可见
                    getView().setVisible(true, "bar_change");
                } else if ("abandon".equals(operateKey)) {
                    //刷新了整个界面
                    getView().invokeOperation("refresh");
                    getView().setVisible(true, "bar_change");
                    //没有流程中的审批单据，通知父界面隐藏提醒
                    DynamicObject auditBill = ApprovalBillSupport.getAuditBill(this.getEmployee());
                    if (auditBill == null) {
                        if (getView().getParentView() != null) {
                            //提醒界面
                            getView().getParentView().setVisible(false, "notpsshint");
                            getView().sendFormAction(getView().getParentView());
                        }
                    }
                } else if ("change".equals(operateKey)) {
                    // A successful change shows the save button and puts audited attachment panels
                    // back to their stored or staged attachments.
                    getView().setVisible(true, "bar_save");

                    revertAuditAttachmentPanelValue(option);
                }
            } else {
                getView().showErrorNotification(operationResult.getMessage());
            }
        }
    }

    /**
     * 还原审核态的附件面板
     *
     * @param option
     */
    private void revertAuditAttachmentPanelValue(OperateOption option) {
        // Reverts audited attachment panels after "change". Only keys that are listed in the
        // option's "audit_field" variable, are attachment panels of the entity and also appear in
        // the page cache under TAMP_ATT_CACHE plus the page id are reverted. For "att1,att2" with
        // a cache of {att1, att3}, only att1 is reverted and att3 stays cached.
        String auditField = option.getVariableValue("audit_field", null);
        if (HRStringUtils.isEmpty(auditField)) {
            return;
        }
        List<String> auditFieldList = new ArrayList<>(Arrays.asList(auditField.split(",")));
        String cacheJsonString = getView().getPageCache().get(TAMP_ATT_CACHE + this.getView().getPageId());
        if (HRStringUtils.isEmpty(cacheJsonString)) {
            return;
        }
        List<String> attachmentKeyByFormId = ManFileFormMobSupport.getAttachmentKeyByFormId(this.getView().getEntityId());

        Map<String, Object> attachmentInfo = (Map<String, Object>)SerializationUtils.fromJsonString(cacheJsonString, Map.class);
        if (HRMapUtils.isEmpty(attachmentInfo)) {
            return;
        }
        IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
        String originName = CommonUtil.getOriginNameByPageName(this.getView().getEntityId());
        Long pkValue = (Long)this.getView().getModel().getDataEntity().getPkValue();
        DynamicObject assignment = PageCacheUtils.getHomePage(this.getView()).getModel().getDataEntity().getDynamicObject("assignment");
        // The employee id comes from the home page's assignment and is 0 when there is none, which
        // affects the approval lookup in getDbOrAuditBillAtt.
        String employee = assignment == null ? "0" : assignment.getString("employee.id");
        long employeeId = Long.parseLong(employee);
        for (Iterator<Map.Entry<String, Object>> iterator = attachmentInfo.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            String attachmentKey = entry.getKey();
            //必须是附件面板类型且为审核的字段
            if (!attachmentKeyByFormId.contains(attachmentKey) || !auditFieldList.contains(attachmentKey)) {
                continue;
            }
            List<Map<String, Object>> newAttachments = getDbOrAuditBillAtt(originName, pkValue, employeeId, attachmentKey);
            //移除临时的新增待保存的附件面板数据
            removeNewTempAtt(clientViewProxy, iterator, entry, attachmentKey);
            clientViewProxy.setFieldProperty(attachmentKey, "v", newAttachments);
        }
        //重新放入缓存
        getView().getPageCache().put(TAMP_ATT_CACHE + this.getView().getPageId(), HRMapUtils.isEmpty(attachmentInfo) ? null : SerializationUtils.toJsonString(attachmentInfo));
    }

    /**
     * 获取原始附件面板的附件信息
     *
     * @param originName
     * @param pkValue
     * @param employeeId
     * @param attachmentKey
     * @return
     */
    private List<Map<String, Object>> getDbOrAuditBillAtt(String originName, Long pkValue, long employeeId, String attachmentKey) {
        // The attachments are normally those owned by the record's pk. If a pending approval row
        // for this panel holds a non-empty "newvalue", that value is parsed as the owner id
        // instead. For example, newvalue "456" shows the staged attachments of 456.
        Long attachId = pkValue;
        DynamicObject auditInfoDy = ApprovalBillSupport.getAuditInfoOnlyAttachment(employeeId, pkValue, this.getView().getEntityId());
        if (auditInfoDy != null) {
            DynamicObjectCollection billEntryDys = auditInfoDy.getDynamicObjectCollection("entryentity");
            if (!CollectionUtils.isEmpty(billEntryDys)) {
                DynamicObject dynamicObject = billEntryDys.stream().filter(dy -> attachmentKey.equals(dy.getString("fieldname"))).findFirst().orElse(null);
                if (dynamicObject != null) {
                    String newValue = dynamicObject.getString("newvalue");
                    if (!HRStringUtils.isEmpty(newValue)) {
                        attachId = Long.parseLong(newValue);
                    }
                }
            }
        }
        return AttachmentServiceHelper.getAttachments(originName, attachId, attachmentKey);
    }

    /**
     * 移除临时新增的附件
     *
     * @param clientViewProxy
     * @param iterator
     * @param entry
     * @param attachmentKey
     */
    private void removeNewTempAtt(IClientViewProxy clientViewProxy, Iterator<Map.Entry<String, Object>> iterator, Map.Entry<String, Object> entry, String attachmentKey) {
        // The cache entry is removed at once through the caller's iterator, so the caller must not
        // remove it again.
        iterator.remove();
        Object value = entry.getValue();
        if (value instanceof List) {
            List<Map<String, Object>> attachments = (List)value;
            for (Map<String, Object> attachmentMap : attachments) {
                Object attPkId = attachmentMap.get("attPkId");
                // Attachments with an "attPkId" are treated as already stored and kept. Every
                // other attachment is removed on the client by its uid, and one without a uid is
                // logged and left in place.
                if (attPkId != null) {
                    continue;
                }
                Map<String, Object> removeResult = new HashMap<>();
                removeResult.put("remove", Boolean.TRUE);
                Object uid = attachmentMap.get("uid");
                if (uid == null) {
                    LOG.warn("revertAuditAttachmentPanelValue->uid is null,map:{},attachmentPanel:{}", attachmentMap, attachmentKey);
                    continue;
                }
                removeResult.put("uid", uid.toString());
                clientViewProxy.invokeControlMethod(attachmentKey, "removeAttachment", new Object[] {removeResult});
            }
        }
    }

    @Override
    public void beforeClosed(BeforeClosedEvent beforeClosedEvent) {
        // Only in form mode: closing is always cancelled. With edits recorded and no return data,
        // the user is asked to confirm; otherwise the page just switches back to view status.
        super.beforeClosed(beforeClosedEvent);
        String showType = this.getPageCache().get("showType");
        if ("form".equals(showType)) {
            beforeClosedEvent.setCancel(true);
            beforeClosedEvent.setCheckDataChange(true);
            Object returnData = this.getView().getReturnData();
            String cacheChangeData = getView().getPageCache().getBigObject(CACHE_PROPERTY_CHANGE_ITEM);
            if (returnData == null && cacheChangeData != null) {
                clickCloseChanged();
            } else {
                this.getView().setStatus(OperationStatus.VIEW);
            }
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs changedArgs) {
        // Each change records the property's database value, not its previous value on the page.
        // Changing a name twice still leaves {name: stored value}, so a rollback restores the
        // database state.
        String propertyName = changedArgs.getProperty().getName();
        Map<String, Object> map = new HashMap<>(16);
        String cacheChangeData = getView().getPageCache().getBigObject(CACHE_PROPERTY_CHANGE_ITEM);
        if (cacheChangeData == null) {
            // The first change creates the map; later changes deserialize it, add or overwrite the
            // entry and serialize it back.
            map.put(propertyName, getOldValue(propertyName));
            getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, SerializationUtils.serializeToBase64(map));
        } else {
            Map<String, Object> cacheMap = (Map<String, Object>)SerializationUtils.deSerializeFromBase64(cacheChangeData);
            cacheMap.put(propertyName, getOldValue(propertyName));
            getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, SerializationUtils.serializeToBase64(cacheMap));
        }
        DynamicObject fileView = PageCacheUtils.getHomePage(this.getView()).getModel().getDataEntity().getDynamicObject("fileview");
        long fileViewId;
        if (fileView != null) {
            fileViewId = fileView.getLong("id");
        } else {
            fileViewId = 0L;
        }
        // Picture fields then react to the change, using the employee from the show parameter and
        // the file view from the home page.
        new PictureAuditSupport(getView(), getEmployee(), fileViewId, changedArgs).pictureFieldPropertyChanged();

    }

    protected void clickCloseChanged() {
        // The confirm box labels Cancel as going back to editing and Yes as leaving without
        // saving. The message's placeholder takes a line separator, the model's change description
        // is shown as detail, and the answer arrives in confirmCallBack under "closeCancelBack".
        HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
        btnNameMaps.put(MessageBoxResult.Cancel.getValue(), ResManager.loadKDString("返回编辑", "MyFileCommonAttPlugin_05", "sdk-hr", new Object[0]));
        btnNameMaps.put(MessageBoxResult.Yes.getValue(), ResManager.loadKDString("直接退出", "MyFileCommonAttPlugin_06", "sdk-hr", new Object[0]));
        String msg = ResManager.loadKDString("检测到您有更改内容，是否不保存直接退出？{0}若直接退出，将丢失这些更改。", "MyFileCommonAttPlugin_07", "sdk-hr", new Object[] {System.lineSeparator()});
        String changeDesc = getModel().getChangeDesc();
        this.getView().showConfirm(msg, changeDesc, MessageBoxOptions.OKCancel, ConfirmTypes.Save, new ConfirmCallBackListener("closeCancelBack", this), btnNameMaps);
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        // Acts only on the close prompt, and only when the user chooses to leave; any other answer
        // keeps the page in edit status.
        if (!HRStringUtils.equals(messageBoxClosedEvent.getCallBackId(), "closeCancelBack")) {
            return;
        }
        if (!HRStringUtils.equals("Yes", messageBoxClosedEvent.getResultValue())) {
            return;
        }
        getView().setStatus(OperationStatus.VIEW);
        String changeCache = getView().getPageCache().getBigObject(CACHE_PROPERTY_CHANGE_ITEM);
        if (changeCache != null) {
            Map<String, Object> cacheMap = (Map<String, Object>)SerializationUtils.deSerializeFromBase64(changeCache);
            if (cacheMap == null) {
                this.getView().setStatus(OperationStatus.VIEW);
                return;
            }
            // Every recorded property is set back to its database value. For a multilingual
            // collection, the "title" of the row for the current request language is used, and
            // nothing is set when that language is missing.
            cacheMap.forEach((key, value) -> {
                if (value instanceof LocaleDynamicObjectCollection) {
                    String localString = RequestContext.get().getLang().getLocale().toString();
                    List<DynamicObject> localeList = ((LocaleDynamicObjectCollection)value).stream().filter(locale -> localString.equals(locale.get("localeid"))).collect(Collectors.toList());
                    if (!localeList.isEmpty()) {
                        getView().getModel().setValue(key, localeList.get(0).get("title"));
                    }
                } else {
                    getView().getModel().setValue(key, value);
                }
            });
        }
        // These setValue calls fire propertyChanged, which writes the cache again. The dirty flag
        // and the cache are therefore cleared only after the restore.
        this.getModel().setDataChanged(false);
        getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, null);
    }

    @Override
    public void mark(AttachmentMarkEvent evt) {
        // The default handling runs first, and then the attachment audit support handles the mark.
        AttachmentMarkListener.super.mark(evt);
        AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView());
        attachmentAuditSupport.mark(evt);
    }


    @Override
    public void remove(UploadEvent evt) {
        // Removing an attachment is handled by the attachment audit support with its flag set to
        // false.
        AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView());
        attachmentAuditSupport.remove(evt, false);
    }

    @Override
    public void registerListener(EventObject eventObject) {
        // This plugin is registered as the upload, before-upload and mark listener on every
        // attachment panel that exists on the view; keys without a control are skipped.
        super.registerListener(eventObject);
        Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(getView());
        if (attachmentMap.isEmpty()) {
            return;
        }
        attachmentMap.keySet().forEach(attKey -> {
            AttachmentPanel panel = (AttachmentPanel)this.getView().getControl(attKey);
            if (panel != null) {
                panel.addUploadListener(this);
                panel.addBeforeUploadListener(this);
                panel.addMarkListener(this);
            }
        });

    }


    @Override
    public void beforeUpload(BeforeUploadEvent evt) {
        // Before an upload, the panel's current attachments are cached so the audit support can
        // compare against them or restore them later.
        AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView());
        attachmentAuditSupport.cacheOldAttachment();
    }

    /**
     * 附件上传前缓存原附件
     *
     * @param beforeAttachmentUploadEvent
     */
    @Override
    public void beforeAttachmentUpload(BeforeAttachmentUploadEvent beforeAttachmentUploadEvent) {
        AttachmentAuditSupport attachmentAuditSupport = new AttachmentAuditSupport(getView());
        attachmentAuditSupport.cacheOldAttachment();
    }

    /**
     * The employee id from the show parameter, or 0 when it is missing; used in afterDoOperation
     * and propertyChanged.
     */
    private long getEmployee() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        Object employee = formShowParameter.getCustomParam("employee");
        return employee == null ? 0L : Long.parseLong(employee.toString());
    }

    /**
     * Same parsing as getEmployee, applied to the "assignment" parameter.
     */
    private long getAssignment() {
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        Object assigment = formShowParameter.getCustomParam("assignment");
        return assigment == null ? 0L : Long.parseLong(assigment.toString());
    }

    /**
     * 获取字段原值
     *
     * @param propertyName
     * @return
     */
    public Object getOldValue(String propertyName) {
        // Returns the stored value of a property on the current record. It returns null when the
        // model id is missing or 0, when the record is not in the database, or when the property
        // is not a top-level property; each call loads the whole record.
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(this.getView().getEntityId());
        Object pkIdObj = this.getView().getModel().getValue("id");
        if (pkIdObj == null) {
            return null;
        }
        long pkId = Long.parseLong(pkIdObj.toString());
        if (pkId==0L) {
            return null;
        }
        boolean exists = hrBaseServiceHelper.isExists(Long.valueOf(pkId));
        if (exists) {
            DynamicObject dynamicObject = hrBaseServiceHelper.loadSingle(pkId);
            List<String> propertyList = dynamicObject.getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toList());
            if (propertyList.contains(propertyName)) {
                return dynamicObject.get(propertyName);
            } else {
                return null;
            }
        }
        return null;
    }

}
