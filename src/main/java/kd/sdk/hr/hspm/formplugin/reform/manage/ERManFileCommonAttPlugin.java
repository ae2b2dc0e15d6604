/*
 * Shapes a personnel-file info-group page from a file-view configuration and runs its edit, save
 * and close flow. beforeBindData reads the custom params employee, assignment, showType and
 * fileview, fills and hides the key fields, and for a non-zero file view hides, relabels, requires
 * or disables fields, date ranges and attachments according to that view's field map. The cached
 * "showType" decides the flow. With "form" the page edits in place, switches between VIEW and
 * EDIT, and on close can undo unsaved edits from an old-value map built in propertyChanged. Any
 * other value opens a separate bill for modify and closes after save.
 */
package kd.sdk.hr.hspm.formplugin.reform.manage;

import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleDynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.DateRangeField;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HREntityHelper;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * 人员异动  基础插件
 */
@SdkPublic
public class ERManFileCommonAttPlugin extends AbstractFormPlugin implements HspmCommonConstants, ItemClickListener {

    private static final Log LOG = LogFactory.getLog(ERManFileCommonAttPlugin.class);

    /**
     * Page-cache key for a big object: a base64-serialized map from property name to the value
     * stored in the database before editing. propertyChanged writes it, and confirmCallBack reads
     * and clears it.
     */
    private static final String CACHE_PROPERTY_CHANGE_ITEM = "cache_property_change_item";

    /**
     * 存在流程中的单据，控制更新信息组
     */
    private static final List<String> OPERATE_KEY_LIST = Arrays.asList("modify", "abandon");

    /**
     * 更新组件头部需要的字段名
     */
    private static final List<String> HEAD_FILED = Arrays.asList("gender", "phone", "name", "peremail");


    /**
     * Runs before binding, so values set here and followed by setDataChanged(false) do not count
     * as user edits. It ends by applying the file view only when a fileview param with a non-zero
     * id is present.
     */
    @Override
    public void beforeBindData(EventObject args) {
        super.beforeBindData(args);
        // 设置员工
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        Object employee = formShowParameter.getCustomParam("employee");
        Object assigment = formShowParameter.getCustomParam("assignment");
        Object showTypeObj = formShowParameter.getCustomParam("showType");
        // A missing showType becomes "" and is cached, so later events can read it without the
        // show parameter. Only the value "form" is tested later.
        String showType = showTypeObj == null ? "" : showTypeObj.toString();
        this.getPageCache().put("showType", showType);
        // Property names of the bound entity. Entities without employee or assignment fields are
        // left untouched by the steps below.
        List<String> fieldList = this.getModel().getDataEntityType().getProperties().stream().map(IMetadata::getName)
                .collect(Collectors.toList());
        if (employee != null && fieldList.contains("employee")) {
            Object empObj = getModel().getValue("employee");
            // Fills the field only when it is empty, so a loaded record keeps its own employee.
            // The param must be a long in string form, e.g. "123" gives 123, and non-numeric text
            // makes parseLong throw NumberFormatException.
            if (empObj == null) {
                long employeeId = Long.parseLong(employee.toString());
                this.getModel().setValue("employee", employeeId);
                // Clears the dirty flag so the prefilled value does not trigger the
                // unsaved-changes prompt in beforeClosed.
                this.getModel().setDataChanged(false);
            }
        }
        if (assigment != null && fieldList.contains("assignment")) {
            Object assObj = getModel().getValue("assignment");
            if (assObj == null) {
                long assigmentId = Long.parseLong(assigment.toString());
                this.getModel().setValue("assignment", assigmentId);
                this.getModel().setDataChanged(false);
            }
        }
        // The key fields are hidden whenever they exist, whether or not a param supplied them.
        if (fieldList.contains("employee")) {
            this.getView().setVisible(false, new String[]{"employee"});
        }
        if (fieldList.contains("assignment")) {
            this.getView().setVisible(false, new String[]{"assignment"});
        }
        String formId = formShowParameter.getFormId();

        Object fileView = formShowParameter.getCustomParam("fileview");
        // Without a fileview param the page keeps its designed layout.
        if (fileView == null) {
            // 非人员异动
            return;
        }
        long fileViewId;
        // The fileview param may arrive as a DynamicObject or as an id in string form, and both
        // yield a long id.
        if (fileView instanceof DynamicObject) {
            fileViewId = ((DynamicObject) fileView).getLong("id");
        } else {
            fileViewId = Long.parseLong(fileView.toString());
        }
        // An id of 0 means no view configuration applies.
        if (fileViewId != 0) {
            this.dealFileView(formId, fileViewId);
        }

    }


    /**
     * Resolves the entity behind the view for page "0" and the view's per-field settings map,
     * which holds isrequired, isedit and displayname. Every entity field is then hidden if the map
     * lacks it, or else labelled, made required and enabled per its settings. Date ranges and
     * attachments get separate passes afterwards.
     */
    private void dealFileView(String formId, long fileViewId) {
        IFormView parentView = PageCacheUtils.getHomePage(this.getView());
        // The preview flag comes from the home page's show parameter and is passed to both
        // lookups, so both use the same mode.
        Boolean isPreview = Boolean.TRUE.equals(parentView.getFormShowParameter().getCustomParam("ispreview"));
        String entity = FileViewSupport.getEntityByPageNumber(fileViewId, formId, "0", isPreview);
        // An empty entity, or an empty map below, returns early and leaves every control as
        // designed.
        if (HRStringUtils.isEmpty(entity)) {
            LOG.warn("deal fileview entity is null");
            return;
        }
        Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "0", isPreview);
        LOG.info("deal fileview formId:{},fileViewId:{},fieldMap:{}", formId, fileViewId, fieldMap);

        if (fieldMap == null || fieldMap.size() == 0) {
            LOG.warn("deal fileview formId fileMap is null,formId:{}", formId);
            return;
        }

        // Configured field keys are cached comma-joined, e.g. name and phone give "name,phone".
        String fieldStr = String.join(",",fieldMap.keySet());
        this.getView().getPageCache().put("fieldname",fieldStr);

        Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(entity);
        allFields.forEach((key, value) -> {
            // A field absent from the map is hidden twice: through the view and on the control
            // itself with visible value 0.
            if (fieldMap.get(key) == null) {
                // 隐藏控件
                this.getView().setVisible(false, new String[]{key});
                Control control = this.getView().getControl(key);
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
                return;
            }
            FieldEdit control = (FieldEdit) this.getControl(key);
            if (control != null) {
                Map<String, Object> map = fieldMap.get(key);
                // A field inside an entry grid also has its grid column header renamed to
                // displayname. An empty displayname keeps the designed header.
                String entryName = control.getEntryControlKey();
                if (HRStringUtils.isNotEmpty(entryName)) {
                    EntryGrid grid = (EntryGrid) this.getView().getControl(entryName);
                    String displayName = (String) map.get("displayname");
                    if (HRStringUtils.isNotEmpty(displayName)) {
                        grid.setColumnProperty(key, "header", new LocaleString(displayName));
                    }
                }

                FileViewSupport.updateFieldName(this.getView(), map, key);
                // 设置控件必填
                Boolean isMustInput = (Boolean) map.get("isrequired");
                // The required flag is applied only for these three property kinds. Other kinds
                // keep their designed required state.
                IDataEntityProperty property = this.getModel().getProperty(key);
                if (property instanceof FieldProp) {
                    String condition = ((FieldProp) property).getMustInputCondition();
                    this.setFieldShowMust(entity, key, control, isMustInput, condition);
                } else if (property instanceof BasedataProp) {
                    String condition = ((BasedataProp) property).getMustInputCondition();
                    this.setFieldShowMust(entity, key, control, isMustInput, condition);
                } else if (property instanceof MulBasedataProp) {
                    String condition = ((MulBasedataProp) property).getMustInputCondition();
                    this.setFieldShowMust(entity, key, control, isMustInput, condition);
                }
                // A required field inside an entry also marks its entry type as required.
                if (Boolean.TRUE.equals(isMustInput)) {
                    if (value.getParent() instanceof EntryType) {
                        ((EntryType) value.getParent()).setMustIuput(true);
                    }
                }
                // Enable state is set for the field, and for entry fields also for all rows, using
                // row index -1.
                Boolean isEdit = (Boolean) map.get("isedit");
                this.getView().setEnable(isEdit, new String[]{key});
                if (value.getParent() instanceof EntryType) {
                    this.getView().setEnable(isEdit, -1, new String[]{key});
                }
            }
        });

        // 动态控件需要额外处理
        // 日期区间的隐藏
        this.dealFileViewDateRange(entity, fieldMap);
        // 附件的显隐及可编辑
        this.dealFileViewAttachment(fieldMap);
    }

    /**
     * Reads the entity's runtime metadata by its form number to find DateRangeField items. Each
     * gets the same hide, label, required and enable rules as ordinary fields.
     */
    private void dealFileViewDateRange(String entity, Map<String, Map<String, Object>> fieldMap) {

        String keyId = MetadataDao.getIdByNumber(entity, MetaCategory.Form);
        EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(keyId, MetaCategory.Entity);

        List<EntityItem<?>> items = entityMetadata.getItems();
        for (EntityItem<?> item : items) {
            if (item instanceof DateRangeField) {
                if (fieldMap.get(item.getKey()) == null) {
                    // 隐藏控件
                    this.getView().setVisible(false, new String[]{item.getKey()});
                    Control control = this.getView().getControl(item.getKey());
                    if (control != null) {
                        control.setInvisible(true);
                        control.setVisibleIntegerVal(0);
                    }
                    continue;
                }
                FieldEdit control = (FieldEdit) this.getControl(item.getKey());
                if (control != null) {
                    Map<String, Object> map = fieldMap.get(item.getKey());
                    FileViewSupport.updateFieldName(this.getView(), map, item.getKey());
                    Boolean isMustInput = (Boolean) map.get("isrequired");
                    //日期区间不用校验必填条件
                    setFieldShowMust(entity, item.getKey(), control, isMustInput, null);
                    Boolean isEdit = (Boolean) map.get("isedit");
                    this.getView().setEnable(isEdit, new String[]{item.getKey()});
                }
            }
        }
    }

    /**
     * Attachment keys come from ManFileFormMobSupport. An attachment missing from the map is
     * hidden. A configured one is enabled per isedit and given its maximum count from the map.
     */
    private void dealFileViewAttachment(Map<String, Map<String, Object>> fieldMap) {
        List<String> attachmentKeyList = ManFileFormMobSupport.getAttachmentKeyList(this.getView());

        // 控制附件字段的显隐
        attachmentKeyList.forEach((attach) -> {
            if (fieldMap.get(attach) == null) {
                // 不显示
                this.getView().setVisible(false, new String[]{attach});
                Control control = this.getView().getControl(attach);
                if (control != null) {
                    control.setInvisible(true);
                    control.setVisibleIntegerVal(0);
                }
            } else {
                Control control = this.getControl(attach);
                if (control != null) {
                    Map<String, Object> map = fieldMap.get(attach);
                    this.getView().setEnable((Boolean) map.get("isedit"), new String[]{attach});
                    FileViewSupport.setAttachmentMaxCount(this.getView(), attach, map, false);
                }
            }
        });


    }

    /**
     * A field with a mustInputCondition keeps its conditional rule. Example: a null condition with
     * isrequired true marks the control required, while a non-null condition only logs.
     */
    private void setFieldShowMust(String entity, String key, FieldEdit control, Boolean isMustInput, String condition) {
        //设置了必填条件则不做必填处理
        if (condition == null) {
            control.setMustInput(isMustInput);
        } else {
            LOG.info("{},{} have mustInputCondition,donot set must input", entity, key);
        }
    }

    /**
     * Runs before every operation and sets the required flag on the property objects themselves,
     * not on the controls. Unlike dealFileView, it ignores mustInputCondition and preview mode and
     * leaves unconfigured fields untouched.
     */
    private void setFieldMustInput(String formId, long fileViewId) {
        String entity = FileViewSupport.getEntityByPageNumber(fileViewId, formId, "0");
        Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "0");
        LOG.info("deal fileview formId:{},fileViewId:{},fieldMap:{}", formId, fileViewId, fieldMap);
        if (fieldMap == null || fieldMap.size() == 0) {
            return;
        }

        Map<String, IDataEntityProperty> allFields = HREntityHelper.getAllFields(entity);
        allFields.forEach((key, value) -> {
            if (fieldMap.get(key) != null) {
                FieldEdit control = (FieldEdit) this.getControl(key);
                if (control != null) {
                    Map<String, Object> map = fieldMap.get(key);
                    IDataEntityProperty property = control.getProperty();
                    Boolean isMustInput = (Boolean) map.get("isrequired");
                    if (property instanceof BasedataProp) {
                        ((BasedataProp) property).setMustInput(isMustInput);
                    } else if (property instanceof FieldProp) {
                        ((FieldProp) property).setMustInput(isMustInput);
                    } else if (property instanceof MulBasedataProp) {
                        ((MulBasedataProp) property).setMustInput(isMustInput);
                    }
                    this.getView().setEnable((Boolean) map.get("isedit"), new String[]{key});
                }
            }
        });
    }

    /**
     * The entity type is replaced through FileCommonSupport's clone, using the view id from
     * getFileViewId, which is 0 when absent. A CloneNotSupportedException is only logged.
     */
    @Override
    public void getEntityType(GetEntityTypeEventArgs getEntityTypeEventArgs) {
        super.getEntityType(getEntityTypeEventArgs);
        try {
            FileCommonSupport fileCommonSupport = new FileCommonSupport(this.getView(), "0", this.getFileViewId());
            fileCommonSupport.cloneEntityType(getEntityTypeEventArgs);
        } catch (CloneNotSupportedException ex) {
            LOG.error(ex.getMessage(), ex);
        }
    }

    /**
     * Uses the same DynamicObject-or-string conversion as beforeBindData and returns 0 when the
     * param is missing.
     */
    private long getFileViewId() {
        Object fileView = this.getView().getFormShowParameter().getCustomParam("fileview");
        long fileViewId = 0L;
        if (fileView != null) {
            if (fileView instanceof DynamicObject) {
                fileViewId = ((DynamicObject) fileView).getLong("id");
            } else {
                fileViewId = Long.parseLong(fileView.toString());
            }
        } else {
            return fileViewId;
        }
        return fileViewId;
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormShowParameter form = this.getView().getFormShowParameter();
        String formId = form.getFormId();
        long fileViewId = this.getFileViewId();
        // View-based required flags are reapplied before each operation runs.
        this.setFieldMustInput(formId, fileViewId);

        AbstractOperate source = (AbstractOperate) args.getSource();
        String operateKey = source.getOperateKey();
        String showType = this.getPageCache().get("showType");
        // A save with an empty required attachment stops here. attachmentValidate has already
        // cancelled the operation and shown the tip.
        if ("save".equals(operateKey)) {
            // 检测必填附件;
            if (!this.attachmentValidate(args, fileViewId, formId)) {
                return;
            }
        }
        // Outside form mode, modify is cancelled here. The same form is reopened as a bill in EDIT
        // status inside the parent's container named by the embedform_panel param, keyed by the
        // current record's id.
        if (!"form".equals(showType) && "modify".equals(operateKey)) {
            // 其余的信息组打开单据
            args.setCancel(true);
            BillShowParameter formShowParameter = new BillShowParameter();
            //标记是什么单据类型
            formShowParameter.setFormId(formId);
            formShowParameter.getOpenStyle().setShowType(ShowType.InContainer);
            formShowParameter.setStatus(OperationStatus.EDIT);
            //主键就是单据信息组ID
            formShowParameter.setPkId(this.getView().getModel().getValue("id"));
            this.getModel().getDataEntityType();
            String embedformPanel = (String) this.getView().getFormShowParameter().getCustomParam("embedform_panel");
            formShowParameter.getOpenStyle().setTargetKey(embedformPanel);
            this.getView().getParentView().showForm(formShowParameter);
            // Pushes the parent view's pending changes to the client so the opened bill appears.
            this.getView().sendFormAction(this.getView().getParentView());
        }
        // In form mode, modify and modifyatt are cancelled as operations. The page switches itself
        // to EDIT after refilling employee from the parent's assignment (employee.id) and clearing
        // the dirty flag.
        if ("form".equals(showType)) {
            DynamicObject assignment = (DynamicObject) this.getView().getParentView().getModel().getValue("assignment");
            if ("modify".equals(operateKey) || "modifyatt".equals(operateKey)) {
                args.setCancel(true);
                List<String> fieldList = this.getModel().getDataEntityType().getProperties().stream()
                        .map(IMetadata::getName).collect(Collectors.toList());
                if (fieldList.contains("employee") && assignment != null) {
                    Long employeeId = assignment.getLong("employee.id");
                    this.getView().getModel().setValue("employee", employeeId);
                    this.getModel().setDataChanged(false);
                }
                this.getView().setStatus(OperationStatus.EDIT);
            }
        }

    }

    /**
     * Returns true to let the operation go on. A zero view id or an empty field map always passes.
     * Each attachment whose view entry has isrequired true and whose panel holds no data adds its
     * name to the tip. Example: empty required panels A and B give one tip naming A and B, joined
     * by the localized separator.
     */
    private boolean attachmentValidate(BeforeDoOperationEventArgs args, long fileViewId, String formId) {
        if (fileViewId == 0) {
            return true;
        }
        Map<String, String> attachmentMap = ManFileFormMobSupport.getAttachmentMap(this.getView());
        Map<String, Map<String, Object>> allFieldMap = FileViewSupport.getFileViewField(fileViewId, formId, "0");
        if (allFieldMap == null || allFieldMap.size() == 0) {
            return true;
        }
        StringBuilder tips = new StringBuilder();
        for (Map.Entry<String, String> entries : attachmentMap.entrySet()) {
            String attachmentKey = entries.getKey();
            String name = entries.getValue();
            Map<String, Object> fieldMap = allFieldMap.get(attachmentKey);
            if (HRMapUtils.isNotEmpty(fieldMap) && Boolean.TRUE.equals(fieldMap.get("isrequired"))) {
                AttachmentPanel attachmentPanel = (AttachmentPanel) getView().getControl(attachmentKey);
                List<Map<String, Object>> attachmentData = attachmentPanel.getAttachmentData();
                if (attachmentData == null || attachmentData.isEmpty()) {
                    // The separator is added only before the second and later names.
                    if (HRStringUtils.isNotEmpty(tips.toString())) {
                        tips.append(ResManager.loadKDString("“、”", "ERManFileCommonAttPlugin_06", "sdk-hr"));
                    }
                    tips.append(name);
                }
            }
        }

        if (HRStringUtils.isNotEmpty(tips.toString())) {
            // 需要取消
            args.setCancel(true);
            String tip = String.format(ResManager.loadKDString("请按要求填写“%1$s”。", "ERManFileCommonAttPlugin_02", "sdk-hr"), tips);
            getView().showTipNotification(tip);
            return false;
        }
        return true;
    }

    /**
     * Acts only on a successful result. A missing or failed result changes nothing.
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        super.afterDoOperation(afterDoOperationEventArgs);
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        String showType = this.getPageCache().get("showType");
        OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();

        if (operationResult != null && operationResult.isSuccess()) {
            // A form-mode save returns the page to VIEW, reloads it and refreshes the header
            // fields recorded by propertyChanged.
            if ("form".equals(showType) && "save".equals(operateKey)) {
                List<Object> pkIds = afterDoOperationEventArgs.getOperationResult().getSuccessPkIds();
                this.getView().setStatus(OperationStatus.VIEW);
                this.getView().updateView();
                updateHeadField();
                this.getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, null);
            }
            // 刷新表单头
            IFormView homeView = this.getView().getParentView();
            // The header page id lives in the parent's page cache. Its gender field is refreshed
            // after every successful operation, whatever the key.
            String headPageId = homeView.getPageCache().get("headpageid");
            if (HRStringUtils.isNotEmpty(headPageId)) {
                IFormView headView = this.getView().getView(headPageId);
                headView.updateView("gender");
                this.getView().sendFormAction(headView);
            }
            // Outside form mode, a save returns the bill numbers to the opener and closes the
            // page.
            if (!"form".equals(showType) && "save".equals(operateKey)) {
                this.getView().returnDataToParent(operationResult.getBillNos());
                this.getView().close();
            }
        }
    }

    /**
     * Acts only when the home form is hspm_ermanfilereform. It refreshes each field named in the
     * JSON set cached under change_head_field on the header page.
     */
    private void updateHeadField() {
        String formId = PageCacheUtils.getHomePage(this.getView()).getFormShowParameter().getFormId();
        String changeHeadField = getPageCache().get("change_head_field");
        if ("hspm_ermanfilereform".equals(formId) && HRStringUtils.isNotEmpty(changeHeadField)) {
            Set<String> changeHeadFieldSet = SerializationUtils.fromJsonString(changeHeadField, Set.class);
            if (!CollectionUtils.isEmpty(changeHeadFieldSet)) {
                for (String changeField : changeHeadFieldSet) {
                    IFormView homeView = this.getView().getParentView();
                    String headPageId = homeView.getPageCache().get("headpageid");
                    if (HRStringUtils.isNotEmpty(headPageId)) {
                        IFormView headView = this.getView().getView(headPageId);
                        headView.updateView(changeField);
                        this.getView().sendFormAction(headView);
                    }
                }
            }
        }
    }

    /**
     * In form mode the close is always cancelled. A dirty page with no return data gets the
     * discard prompt, and otherwise the page just goes back to VIEW. Other show types close
     * normally.
     */
    @Override
    public void beforeClosed(BeforeClosedEvent beforeClosedEvent) {
        super.beforeClosed(beforeClosedEvent);
        String showType = this.getPageCache().get("showType");
        if ("form".equals(showType)) {
            // 只有是表单界面的时候，才检查数据变更。
            beforeClosedEvent.setCheckDataChange(true);
            Object returnData = this.getView().getReturnData();
            beforeClosedEvent.setCancel(true);
            if (returnData == null && this.getModel().getDataChanged()) {
                //如果数据已改变，弹出提示窗口（是否要保存数据）
                this.clickCloseChanged();
                return;
            }
            this.getView().setStatus(OperationStatus.VIEW);
        }
    }

    /**
     * The modify and abandon buttons are blocked when the employee of the parent's assignment
     * already has an approval entry in process.
     */
    @Override
    public void beforeItemClick(BeforeItemClickEvent evt) {
        super.beforeItemClick(evt);
        String key = evt.getOperationKey();
        if (OPERATE_KEY_LIST.contains(key)) {
            // 需要判断当前人员是否有流程中的审批单据，有的话，不准更新
            // 当前人员
            DynamicObject assignment = (DynamicObject) this.getView().getParentView().getModel().getValue("assignment");
            long employeeId = assignment.getLong("employee.id");
            if (ApprovalBillSupport.existAuditingEntryByEmp(this.getView(), employeeId)) {
                // 提示不准操作
                String msg = ResManager.loadKDString("操作失败，该信息组已存在流程中的审批单据。", "ERManFileCommonAttPlugin_01", "sdk-hr");
                this.getView().showErrorNotification(msg);
                evt.setCancel(true);
            }
        }
    }

    /**
     * Shows an OKCancel box with renamed buttons: Yes means leave without saving and Cancel means
     * keep editing. The model's change description is the detail text. The answer arrives in
     * confirmCallBack under id closeCancelBack.
     */
    protected void clickCloseChanged() {
        HashMap<Integer, String> btnNameMaps = new HashMap<>(16);
        btnNameMaps.put(MessageBoxResult.Cancel.getValue(),
                ResManager.loadKDString("返回编辑", "ERManFileCommonAttPlugin_03", "sdk-hr"));
        btnNameMaps.put(MessageBoxResult.Yes.getValue(),
                ResManager.loadKDString("直接退出", "ERManFileCommonAttPlugin_04", "sdk-hr"));
        String msg = ResManager.loadKDString(
                "检测到您有更改内容，是否不保存直接退出？{0}若直接退出，将丢失这些更改。", "ERManFileCommonAttPlugin_05", "sdk-hr",
                System.lineSeparator());
        String changeDesc = this.getModel().getChangeDesc();
        this.getView().showConfirm(msg, changeDesc, MessageBoxOptions.OKCancel, ConfirmTypes.Save,
                new ConfirmCallBackListener("closeCancelBack", this), btnNameMaps);
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        if (HRStringUtils.equals(messageBoxClosedEvent.getCallBackId(), "closeCancelBack")) {

            // Only Yes discards the edits. Any other answer leaves the page in edit mode.
            if (!HRStringUtils.equals("Yes", messageBoxClosedEvent.getResultValue())) {
                return;
            }
            // 还原到以前的数据状态，用于最新数据变化
            this.getView().setStatus(OperationStatus.VIEW);
            // Restores the values cached before editing. A null cache means no field has changed
            // since the last restore.
            String changeCache = this.getView().getPageCache().getBigObject(CACHE_PROPERTY_CHANGE_ITEM);
            if (changeCache == null) {
                return;
            }
            Map<String, Object> cacheMap = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(changeCache);
            if (cacheMap == null) {
                this.getView().setStatus(OperationStatus.VIEW);
                return;
            }
            cacheMap.forEach((key, value) -> {
                // For multilingual values, picks the entry whose localeid matches the current
                // request locale. No match sets an empty string.
                if (value instanceof LocaleDynamicObjectCollection) {
                    String localString = RequestContext.get().getLang().getLocale().toString();
                    List<DynamicObject> localeList = ((LocaleDynamicObjectCollection) value).stream()
                            .filter(locale -> localString.equals(locale.get("localeid"))).collect(Collectors.toList());
                    if (!localeList.isEmpty()) {
                        this.getView().getModel().setValue(key, localeList.get(0).get(key));
                    } else {
                        this.getView().getModel().setValue(key, "");
                    }
                } else {
                    this.getView().getModel().setValue(key, value);
                }
            });
            // The cache is cleared after restoring, so the next edit session starts from an empty
            // map.
            this.getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, null);
            this.getModel().setDataChanged(false);
        }
    }


    /**
     * Runs only in form mode. Each change records the field's database value, not the model's
     * previous value, under the property name, so repeated changes of one field keep the stored
     * value. Header-visible fields of hspm_ermanfilereform are also recorded for a later header
     * refresh.
     */
    @Override
    public void propertyChanged(PropertyChangedArgs changedArgs) {
        // 保存变更之前的数据，主要用于查看时保存之后，关闭，还原数据时使用。
        String showType = this.getPageCache().get("showType");
        if (!"form".equals(showType)) {
            return;
        }
        String propertyName = changedArgs.getProperty().getName();

        Map<String, Object> map = new HashMap<>(16);
        String cacheChangeData = this.getView().getPageCache().getBigObject(CACHE_PROPERTY_CHANGE_ITEM);
        if (cacheChangeData == null) {
            map.put(propertyName, this.getOldValue(propertyName));
            this.getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, SerializationUtils.serializeToBase64(map));
        } else {
            Map<String, Object> cacheMap = (Map<String, Object>) SerializationUtils.deSerializeFromBase64(cacheChangeData);
            cacheMap.put(propertyName, this.getOldValue(propertyName));
            this.getView().getPageCache().putBigObject(CACHE_PROPERTY_CHANGE_ITEM, SerializationUtils.serializeToBase64(cacheMap));
        }

        //非单表形态异动单修改了表单头能控制可见性的字段，同步更新表单头显示
        String formId = PageCacheUtils.getHomePage(this.getView()).getFormShowParameter().getFormId();
        // The cached set is extended on each call, so the cached JSON names every changed header
        // field.
        Set<String> changeFieldSet = new HashSet<>(4);
        String cachedHeadField = this.getPageCache().get("change_head_field");
        if (HRStringUtils.isNotEmpty(cachedHeadField)) {
            changeFieldSet.addAll(SerializationUtils.fromJsonString(cachedHeadField, Set.class));
        }
        if ("hspm_ermanfilereform".equals(formId) && HEAD_FILED.contains(propertyName)) {
            changeFieldSet.add(propertyName);
            this.getPageCache().put("change_head_field", SerializationUtils.toJsonString(changeFieldSet));
        }
    }


    /**
     * Loads the stored record of this view's entity by the model's id and returns the named
     * property. It returns null when the id is missing or 0, as for an unsaved new record.
     */
    public Object getOldValue(String propertyName) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper(this.getView().getEntityId());
        Object pkIdObj = this.getView().getModel().getValue("id");
        if (pkIdObj == null) {
            return null;
        }
        long pkId = Long.parseLong(pkIdObj.toString());
        if (pkId == 0) {
            return null;
        }
        DynamicObject dynamicObject = hrBaseServiceHelper.loadSingle(pkId);
        return dynamicObject.get(propertyName);
    }

}
