/*
 * Adds behaviour to an attachment-style record list that sits inside an employee-file home page
 * (the parent form whose id is hspm_ermanfilereform or hspm_myermanfilereform). When the home page
 * has a file view, beforeCreateListColumns asks the file-view service for the configuration, hides
 * or renames columns, and stores the field map and a group-to-page map in the page cache;
 * afterBindData later reads that cache to adjust the card view. On the self-service home page, a
 * custom data provider lays the entries of the employee's pending change bill over each page of
 * rows, and packageData shows or hides the abandon button on each row. beforeDoOperation
 * intercepts new, modify and view, which open a handler page instead of running, and checks delete
 * and abandon against bills still in process; abandon asks for confirmation first, and
 * confirmCallBack then runs the operation. The list reloads after a successful delete or when a
 * child page closes with return data.
 */
package kd.sdk.hr.hspm.formplugin.reform.manage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeCreateListColumnsArgs;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operatecol.OperationColItem;
import kd.bos.list.BillList;
import kd.bos.list.IListColumn;
import kd.bos.list.ListCardView;
import kd.bos.list.ListColumn;
import kd.bos.list.ListOperationColumn;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MergeListColumn;
import kd.bos.list.column.ListOperationColumnDesc;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.service.operation.OperationServiceImpl;
import kd.bos.servicehelper.user.UserConfigServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.helper.ManFileDataHelper;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.business.internal.file.handler.ERManFileAttEditViewHandlerFactory;
import kd.sdk.hr.hspm.business.internal.spi.FileViewConfigSpiService;
import kd.sdk.hr.hspm.common.enums.TerminalTypeEnum;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * @description 人员业务附件模板插件
 */
@SdkPublic
public class ERManFileCommonAttListTplReformPlugin extends HRDataBaseList implements RowClickEventListener, ItemClickListener {

    private static final Log LOG = LogFactory.getLog(ERManFileCommonAttListTplReformPlugin.class);
    /**
     * 字段数据信息缓存key
     */
    private static final String CACHE_FIELD_INFO = "field_info";


    /**
     * 页面分组信息缓存key
     */
    private static final String CACHE_PAGE_ENTITY_INFO = "page_entity";
    /**
     * 档案视图id
     */
    private static final String CACHE_FILE_VIEW = "file_view";
    /**
     * 是否配置档案
     */
    private static final String CACHE_HAS_FILE_VIEW = "has_file_view";
    /**
     * 变动操作：放弃
     */
    private static final String ABANDON_OP = "abandon";
    /**
     * 是否确认
     */
    private static final String IS_CONFIRM = "isConfirm";
    /**
     * 需要校验的op
     */
    private static final List<String> OTHER_OPERATE_KEY_LIST = Arrays.asList("delete", "abandon", "deleteatt");
    /**
     * 工具栏新增修改
     */
    private static final List<String> OPERATE_KEY_LIST = Arrays.asList("modify", "new", "modifyatt", "view");

    /**
     * 超链接点击时不打开编辑页的实体
     */
    private static final List<String> OTHER_HYPERLINK_ENTITY_LIST = Collections.singletonList("hspm_chgrecord_ly");
    /**
     * Key of the operation column; dealOperationColumn only changes items in the column with this
     * key.
     */
    public static final String LIST_OPERATION_COLUMN_AP = "listoperationcolumnap";
    public static final String BILLLISTAP = "billlistap";
    /**
     * Bill form id of this list, set in beforeBindData and "" when none is given; columnUpdate
     * matches change entries against it.
     */
    public String entity;

    /**
     * @return the entity
     */
    public String getEntity() {
        return this.entity;
    }

    /**
     * @param entity 实体标识
     */
    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * Finds the employee's pending change bill and rejected entries for the data provider and
     * packageData.
     */
    private ManFileDataHelper manFileDataHelper = new ManFileDataHelper();


    /**
     * Runs before the list binds data: it records the bill form id and caches the file view id for
     * later operations. An employee who has quit gets no toolbar.
     */
    @Override
    public void beforeBindData(EventObject eventObject) {
        super.beforeBindData(eventObject);
        Object entity = ((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
        setEntity(entity == null ? "" : entity.toString());
        if (this.hasFileView()) {
            // hasFileView has just confirmed that the home page's fileview value is neither null
            // nor empty, so the value is treated as a DynamicObject and its id is stored as text.
            Object fileView = PageCacheUtils.getHomePage(getView()).getModel().getValue("fileview");
            getPageCache().put(CACHE_FILE_VIEW, String.valueOf(((DynamicObject) fileView).getLong("id")));
            getPageCache().put(CACHE_HAS_FILE_VIEW, "1");
        } else {
            // "0" keeps later Long.parseLong calls on this key working when there is no file view.
            getPageCache().put(CACHE_FILE_VIEW, "0");
        }
        // 人员离职后，隐藏工具栏
        if (FileViewSupport.getPersonQuit(getView())) {
            this.getView().setVisible(false, "toolbarap");
        }

    }


    /**
     * A double-click opens the record in the handler's "modifyatt" page and cancels the default
     * open. On the self-service page, a row whose deletion was rejected is blocked first with an
     * error message.
     */
    @Override
    public void listRowDoubleClick(ListRowClickEvent evt) {
        super.listRowDoubleClick(evt);
        ListSelectedRowCollection listSelectedRowCollection = evt.getListSelectedRowCollection();
        // With nothing selected there is no row to open, so the default handling stays.
        if (listSelectedRowCollection.isEmpty()) {
            return;
        }
        String formId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();
        long pkId = (Long) evt.getCurrentListSelectedRow().getPrimaryKeyValue();
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        Object employee = listShowParameter.getCustomParam("employee");
        // A missing employee parameter becomes 0, which is then passed to the rejection check.
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
        // deleteDataNotAllowRowClick has already cancelled the event and shown the error when it
        // returns true.
        if ("hspm_myermanfilereform".equals(formId) && deleteDataNotAllowRowClick(evt, employeeId)) {
            return;
        }
        ERManFileAttEditViewHandlerFactory.getHandler(this, pkId, formId, "modifyatt").showPage();
        // Cancelling after showPage keeps the framework from opening its own form as well.
        evt.setCancel(true);


    }

    @Override
    public void afterBindData(EventObject eventObject) {
        super.afterBindData(eventObject);
        // The list-setting style is applied on every bind, whether or not there is a file view.
        hideListSetting();
        if (!hasFileView()) {
            return;
        }
        // Card changes depend on the field map that beforeCreateListColumns cached, so they run
        // only when a file view exists.
        dealFileViewCardList();
    }


    /**
     * 控制增加列的时候隐藏掉列配置按钮。
     */
    private void hideListSetting() {
        Map<String, Object> config = new HashMap<>(1);
        // The cstyles entry is passed unchanged as custom style metadata to the flexpanelap1
        // panel.
        config.put("cstyles", "eyJ0eXBlIjoiMCIsImNvbnRlbnQiOiIkID4gZGl2ID4gZGl2ID4gZGl2ID4gZGl2ID4gZGl2ID4gZGl2IC50YWJsZS1jb25maWctb3BlcmF0aW9uIHsgZGlzcGxheTogbm9uZTsgfSJ9");
        this.getView().updateControlMetadata("flexpanelap1", config);
        // The credentials type name column is made visible under both its dotted and its
        // underscored key.
        this.getView().setVisible(true, "credentialstype.name", "credentialstype_name");

    }


    /**
     * 在创建列表数据提供类参数时触发
     *
     * @param args 事件
     */
    @Override
    public void beforeCreateListDataProvider(final BeforeCreateListDataProviderArgs args) {
        // The framework calls this before it builds the list's data provider. Only the
        // self-service home page swaps in the overlay provider; the admin page keeps the default
        // one.
        super.beforeCreateListDataProvider(args);
        String formId = PageCacheUtils.getHomePage(this.getView()).getFormShowParameter().getFormId();
        if ("hspm_myermanfilereform".equals(formId)) {
            args.setListDataProvider(new DataAuditListDataProvider(this.getView()));
        }
    }


    /**
     * 人员档案加载数据列表参数提供类
     *
     */
    class DataAuditListDataProvider extends ListDataProvider {

        private final IHRAppCache appCache;
        private final IFormView view;

        public DataAuditListDataProvider(final IFormView view) {
            this.view = view;
            // App-level cache for hspm; values are keyed by page id, so each open list keeps its
            // own count.
            this.appCache = HRAppCache.get("hspm");
        }

        /**
         * 获取数据
         *
         * @param start
         * @param limit
         * @return
         */
        @Override
        public DynamicObjectCollection getData(final int start, final int limit) {
            // The framework loads the stored rows first; the pending bill's entries are then
            // applied to this same collection in place.
            DynamicObjectCollection pageDataCollection = super.getData(start, limit);
            String billFormId = ((ListShowParameter) (ERManFileCommonAttListTplReformPlugin.this.getView().getFormShowParameter())).getBillFormId();
            DynamicObject assignmentDy = (DynamicObject) PageCacheUtils.getHomePage(ERManFileCommonAttListTplReformPlugin.this.getView()).getModel().getValue("assignment");
            // Without an assignment on the home page the rows are returned as stored.
            if (assignmentDy != null) {
                long employeeId = assignmentDy.getLong("employee.id");
                // Only a bill in one of these status codes is laid over the list; with no such
                // bill, getBillByEmpAndStatus gives null and the rows stay unchanged.
                List<String> billStatusList = Arrays.asList("A", "B", "D", "G");
                DynamicObject tempBill = ERManFileCommonAttListTplReformPlugin.this.manFileDataHelper.getBillByEmpAndStatus(employeeId, billFormId, billStatusList);
                if (tempBill != null) {
                    // Removal runs first, while the collection still holds only stored rows. New
                    // rows are appended next. Updates run last and only touch rows whose id
                    // matches an entry flagged neither new nor deleted.
                    ERManFileCommonAttListTplReformPlugin.this.deleteColumn(tempBill, billFormId, pageDataCollection);
                    ERManFileCommonAttListTplReformPlugin.this.addColumn(tempBill, billFormId, pageDataCollection);
                    ERManFileCommonAttListTplReformPlugin.this.columnUpdate(tempBill, pageDataCollection);
                }
            }
            // The count is taken after the overlay, so it includes the changes: 10 stored rows, 2
            // marked deleted and 1 new row give 9.
            appCache.put(view.getPageId(), pageDataCollection.size());
            return pageDataCollection;
        }

        /**
         * 获取档案列表真实条数
         */
        public int getRealCount() {
            // Returns the count that getData last cached for this page id.
            return (Integer) appCache.get(view.getPageId(), Integer.class);
        }
    }

    /**
     * 更新，修改列
     *
     * @param tempBill             单据
     * @param pageDataCollection   当前列表数据
     */
    private void columnUpdate(DynamicObject tempBill, DynamicObjectCollection pageDataCollection) {
        // A bill without entries changes nothing.
        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Groups this entity's update entries by the row id they change, leaving out entries
        // flagged new or deleted. The flags are compared as the text "false". Entries (dataid 5,
        // phone) and (dataid 5, name) become {5: [both]}.
        Map<Long, List<DynamicObject>> filterEntityListMap = entityCollection.stream()
                .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "false".equals(entityDy.getString("isnew")))
                .filter(entityDy -> "false".equals(entityDy.getString("isdel")))
                .collect(Collectors.groupingBy(dy -> dy.getLong("dataid")));
        if (filterEntityListMap.isEmpty()) {
            return;
        }
        // Each property of the list row type is a candidate target for an update.
        DataEntityPropertyCollection properties = pageDataCollection.getDynamicObjectType().getProperties();
        // Every row is matched against every group by id, so a group whose row is not on this page
        // is ignored.
        pageDataCollection.stream().forEach(packageData -> filterEntityListMap.forEach((key, filterEntityList) -> {
            if (packageData.getLong("id") == key) {
                DynamicObjectType dynamicObjectType = pageDataCollection.getDynamicObjectType();
                for (IDataEntityProperty property : properties) {
                    // Only top-level entries (empty secondgroupnum) are keyed by field name; two
                    // such entries for the same field of one row would make Collectors.toMap throw
                    // IllegalStateException.
                    Map<String, DynamicObject> updateMap = filterEntityList.stream()
                            .filter(dynamicObject -> HRStringUtils.isEmpty(dynamicObject.getString("secondgroupnum")))
                            .collect(Collectors.toMap(dy -> dy.getString("fieldname"), dy -> dy));
                    String propertyName = property.getName();
                    if (updateMap.get(propertyName) != null) {
                        // The stored newvalue is converted to the property's type before it
                        // replaces the row's value.
                        packageData.set(propertyName, setUpdateColumnValue(property, updateMap.get(propertyName)));
                    }
                }
                // Reference properties are reloaded so that display values follow the newly set
                // ids.
                FileViewSupport.loadDynReferenceProp(packageData, dynamicObjectType);
            }
        }));
    }

    /**
     * 设置变动数据的值
     *
     * @param property
     * @param entityDy
     * @return
     */
    private Object setUpdateColumnValue(IDataEntityProperty property, DynamicObject entityDy) {
        // Turns the text or raw value kept in a change entry into what the list row property
        // expects; a null newvalue always gives null.
        Object newvalue = entityDy.get("newvalue");
        if (newvalue == null) {
            return null;
        }
        Class<?> propertyType = property.getPropertyType();
        // Dates are kept as epoch-millisecond text: "1000" becomes a Date one second after the
        // epoch, and "" becomes null.
        if ((property instanceof Date || Date.class.equals(propertyType)) && newvalue instanceof String) {
            String valueStr = String.valueOf(newvalue);
            if (HRStringUtils.isEmpty(valueStr)) {
                return null;
            }
            return new Date(Long.parseLong(valueStr));
        }
        if (property instanceof BasedataProp) {
            // A base-data value is an id of the property's referenced entity, so the full object
            // is loaded through an HRBaseServiceHelper bound to that entity.
            String baseEntityId = ((BasedataProp) property).getComplexType().getName();
            HRBaseServiceHelper helper = new HRBaseServiceHelper(baseEntityId);
            if ("".equals(newvalue)) {
                return null;
            }
            // Any value other than "" is used as the primary key for the load.
            return helper.loadSingle(newvalue);
        }
        if (property instanceof DynamicCollectionProperty) {
            // Multi-select values arrive as ids joined by semicolons: "11;12" becomes {11L, 12L}.
            // A part that is not numeric makes Long.parseLong throw NumberFormatException.
            if (HRStringUtils.isNotEmpty(String.valueOf(newvalue))) {
                // 多选值以分号分隔
                String[] split = newvalue.toString().split(";");
                return Arrays.stream(split).map(Long::parseLong).toArray();
            }
        }
        // Any other property, or an empty multi-select value, keeps the raw newvalue.
        return newvalue;
    }


    /**
     * 删除草稿的数据
     *
     * @param tempBill              单据
     * @param billFormId            单据id
     * @param pageDataCollection    填充数据
     */
    private void deleteColumn(DynamicObject tempBill, String billFormId, DynamicObjectCollection pageDataCollection) {
        // Removes rows that the pending bill marks as deleted, unless such an entry also has
        // status "true".
        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Ids of deletion entries whose status is "true"; these rows stay in the list, and the
        // secondgroupnum filter does not apply to this set.
        Set<Long> rejectDataIds = entityCollection.stream()
                .filter(entityDy -> billFormId.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "true".equals(entityDy.getString("isdel")))
                .filter(entityDy -> "true".equals(entityDy.getString("status")))
                .map(dy -> dy.getLong("dataid"))
                .collect(Collectors.toSet());
        Set<Long> deleteDataIdSet;
        if (!CollectionUtils.isEmpty(rejectDataIds)) {
            // Rows flagged deleted, minus those ids: deletion entries for ids {3, 4} with {4} in
            // rejectDataIds remove only row 3.
            deleteDataIdSet = entityCollection.stream()
                    .filter(entityDy -> billFormId.equals(entityDy.getString("entityname")))
                    .filter((entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum"))))
                    .filter((entityDy -> "true".equals(entityDy.getString("isdel"))))
                    .filter(entityDy -> !rejectDataIds.contains(entityDy.getLong("dataid")))
                    .map(entityDy -> entityDy.getLong("dataid"))
                    .collect(Collectors.toSet());
        } else {
            // Without such entries, every top-level deletion entry of this form removes its row.
            deleteDataIdSet = entityCollection.stream()
                    .filter(entityDy -> billFormId.equals(entityDy.getString("entityname")))
                    .filter((entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum"))))
                    .filter((entityDy -> "true".equals(entityDy.getString("isdel"))))
                    .map(dy -> dy.getLong("dataid"))
                    .collect(Collectors.toSet());
        }
        if (deleteDataIdSet.isEmpty()) {
            return;
        }
        // Primary keys are compared through their text form parsed as long, so keys of any numeric
        // type match the Long ids.
        pageDataCollection.removeIf(row -> deleteDataIdSet.contains(Long.parseLong(row.getPkValue().toString())));
    }

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        // The default hyperlink handling is always cancelled. Unless the bill form is in
        // OTHER_HYPERLINK_ENTITY_LIST, the handler's "modifyatt" page opens for the clicked row.
        super.billListHyperLinkClick(args);
        HyperLinkClickEvent hyperLinkClickEvent = args.getHyperLinkClickEvent();
        // The event is assumed to be a bill-list hyperlink click that carries the current row.
        ListSelectedRow currentRow = ((BillListHyperLinkClickEvent) hyperLinkClickEvent).getCurrentRow();
        long pkId = (Long) currentRow.getPrimaryKeyValue();
        ListView view = (ListView) this.getView();
        String formId = PageCacheUtils.getHomePage(view).getFormShowParameter().getFormId();
        args.setCancel(true);
        if (OTHER_HYPERLINK_ENTITY_LIST.contains(view.getBillFormId())) {
            return;
        }
        ERManFileAttEditViewHandlerFactory.getHandler(this, pkId, formId, "modifyatt").showPage();
    }

    /**
     * 增加列
     *
     * @param tempBill
     * @param billFormId
     * @param pageDataCollection
     */
    private void addColumn(DynamicObject tempBill, String billFormId, DynamicObjectCollection pageDataCollection) {
        // A bill without entries adds no rows.
        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Groups this form's top-level entries flagged new by their dataid; each group becomes one
        // new row.
        Map<Long, List<DynamicObject>> filterEntityListMap = entityCollection.stream()
                .filter(entityDy -> billFormId.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "true".equals(entityDy.getString("isnew")))
                .filter((entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum"))))
                .collect(
                        Collectors.groupingBy(dy -> dy.getLong("dataid")));
        if (filterEntityListMap.isEmpty()) {
            return;
        }

        DataEntityPropertyCollection properties = pageDataCollection.getDynamicObjectType().getProperties();
        filterEntityListMap.forEach((key, filterEntityList) -> {
            // New rows are appended after the stored rows of the page: two groups add two rows at
            // the end.
            DynamicObject dynamicObject = pageDataCollection.addNew();
            DynamicObjectType dynamicObjectType = pageDataCollection.getDynamicObjectType();
            for (IDataEntityProperty property : properties) {
                // Every entry of the group is offered for every property;
                // FileViewSupport.setNewColumnValue fills the row from these pairs.
                filterEntityList.forEach(entityDy -> FileViewSupport.setNewColumnValue(dynamicObject, property, entityDy));
            }
            FileViewSupport.loadDynReferenceProp(dynamicObject, dynamicObjectType);
        });
    }


    /**
     * Formats cells while rows are packaged, but only on the self-service home page and only for
     * the modifyexceptional column or an operation column. Both depend on whether
     * checkRejectByEntityName finds a record for the row and employee.
     */
    public void packageData(PackageDataEvent packageDataEvent) {
        String formId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();
        boolean listOpColumn = packageDataEvent.getSource() instanceof ListOperationColumnDesc;
        boolean modifyException = "modifyexceptional".equals(packageDataEvent.getColKey());
        if ("hspm_myermanfilereform".equals(formId) && (modifyException || listOpColumn)) {
            DynamicObject rowData = packageDataEvent.getRowData();
            // The assignment on the home page is read without a null check.
            DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel().getValue("assignment");
            long employeeId = assignment.getLong("employee.id");
            long pkId = rowData.getLong("id");

            // This lookup runs for each matching cell, so once per row for each of the two
            // columns.
            DynamicObject dynamicObject = manFileDataHelper.checkRejectByEntityName(pkId, employeeId);
            boolean hasException = dynamicObject != null;

            if (listOpColumn) {
                boolean entityNeedCollect = new FileCommonSupport(getView(), TerminalTypeEnum.SELF_PC.getCode()).getEntityNeedCollect();
                // Abandon shows only when a record was found and the entity's getEntityNeedCollect
                // reports false.
                dealOperationColumn(packageDataEvent, hasException && !entityNeedCollect);
            }
            if (modifyException) {
                // The exception column gets "1" when a record was found and "0" otherwise.
                packageDataEvent.setFormatValue(hasException ? "1" : "0");
            }
        }


    }

    /**
     * 处理包装操作列
     */
    @SuppressWarnings("unchecked")
    private void dealOperationColumn(PackageDataEvent packageDataEvent, boolean hasException) {
        // Only the abandon item of listoperationcolumnap changes; other columns and items keep the
        // visibility they already have.
        String columnKey = ((ListOperationColumnDesc) packageDataEvent.getSource()).getKey();
        List<OperationColItem> operationColItems = (List<OperationColItem>) packageDataEvent.getFormatValue();
        if (LIST_OPERATION_COLUMN_AP.equals(columnKey)) {
            for (OperationColItem item : operationColItems) {
                if (ABANDON_OP.equals(item.getOperationKey())) {
                    item.setVisible(hasException);
                }
            }
        }
    }

    /**
     * 档案视图卡片列操作
     */
    private void dealFileViewCardList() {
        // Hides card fields that are not in the file view and relabels the rest from the cached
        // field map. If either cache entry is missing, the card stays as designed.
        ListCardView cardView = (ListCardView) this.getControl("cardview");
        String fieldMapStr = this.getView().getPageCache().getBigObject(CACHE_FIELD_INFO);
        String pageEntityStr = this.getPageCache().getBigObject(CACHE_PAGE_ENTITY_INFO);
        if (HRStringUtils.isEmpty(fieldMapStr) || HRStringUtils.isEmpty(pageEntityStr)) {
            return;
        }
        Map<String, Map<String, Object>> fieldMap = SerializationUtils.fromJsonString(fieldMapStr, Map.class);
        Map<String, String> pageEntityMap = SerializationUtils.fromJsonString(pageEntityStr, Map.class);
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();
        String parentFormId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();
        String entity = "hspm_myermanfilereform".equals(parentFormId) ? formId : pageEntityMap.get(formId);
        List<ListColumn> itemsKey = new ArrayList<>();
        // Collects every ListColumn in the card, however deep in containers.
        getAllItems(cardView.getItems(), itemsKey);
        itemsKey.forEach(key -> {
            String fieldKey = key.getFieldKey();
            Map<String, Object> map;
            String cardKey = fieldKey;
            // For a dotted key the configuration is looked up under the part before the last dot,
            // and the card key uses underscores: credentialstype.name looks up credentialstype and
            // targets credentialstype_name.
            if (fieldKey.contains(".")) {
                String fieldKeyMapStr = fieldKey.substring(0, fieldKey.lastIndexOf("."));
                map = fieldMap.get(fieldKeyMapStr);
                cardKey = key.getFieldKey().replaceAll("\\.", "_");
            } else {
                map = fieldMap.get(key.getFieldKey());
            }
            // Fields missing from the view are hidden ("vi" 0) under their underscored key.
            if (map == null) {
                String replaceKey = key.getFieldKey().replaceAll("\\.", "_");
                cardView.setColumnProperty(replaceKey, "vi", 0);
            } else {
                FileViewSupport.updateCardFieldName(cardView, cardKey, map);
            }
            // The abandon button is set visible on every pass, so it ends up visible whenever the
            // card has at least one column.
            cardView.setColumnProperty("btn_abandon", "vi", 1);
        });

    }


    /**
     * 递归获取cardView中所有的列
     *
     * @param itemsKey
     */
    private void getAllItems(List<Control> items, List<ListColumn> itemsKey) {
        // Depth-first walk: containers are entered recursively, ListColumn items are collected and
        // all other controls are skipped; a null or empty list ends that branch.
        if (items == null || items.isEmpty()) {
            return;
        }

        for (Control item : items) {
            if (item instanceof Container) {
                getAllItems(((Container) item).getItems(), itemsKey);
            } else if (item instanceof ListColumn) {
                itemsKey.add((ListColumn) item);
            }
        }
    }


    /**
     * 是否有档案视图
     *
     * @return
     */
    private boolean hasFileView() {
        // Only the two employee-file home forms can have a file view, and then only when their
        // fileview value is non-null and its text is not empty.
        String formId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();
        if (!"hspm_myermanfilereform".equals(formId) && !"hspm_ermanfilereform".equals(formId)) {
            return false;
        }
        Object fileView = PageCacheUtils.getHomePage(getView()).getModel().getValue("fileview");
        return !(fileView == null || HRStringUtils.isEmpty(fileView.toString()));
    }


    /**
     * The framework calls this before it builds the list columns. Columns are filtered and renamed
     * only when there is a file view, and then the current user's saved settings for this bill
     * form are cleared.
     */
    public void beforeCreateListColumns(BeforeCreateListColumnsArgs args) {
        if (!hasFileView()) {
            return;
        }
        dealFileViewList(args);
        clearListCache();

    }

    /**
     * 清理列表缓存
     */
    private void clearListCache() {
        String formId = ((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
        // The request's user id text is parsed as a long.
        UserConfigServiceHelper.clearSetting(Long.parseLong(RequestContext.get().getUserId()), formId);
    }

    /**
     * 档案视图处理数据
     *
     * @param args 接口参数
     */
    private void dealFileViewList(BeforeCreateListColumnsArgs args) {
        // Applies the file-view configuration to the columns: columns missing from it are hidden
        // and removed, configured ones get their display name. Operation columns are left out of
        // the loop, so they are never hidden or renamed here.
        Map<String, Map<String, Object>> filedMap = dealFileView();
        String formId = ((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
        LOG.info("list show formId:{},field view:{}", formId, filedMap);
        List<IListColumn> listColumns = args.getListColumns();
        listColumns = listColumns.stream().filter(listColumn1 -> !(listColumn1 instanceof ListOperationColumn)).collect(Collectors.toList());
        this.getModel().updateCache();
        for (Iterator<IListColumn> iterator = listColumns.iterator(); iterator.hasNext(); ) {
            IListColumn listColumn = iterator.next();
            String listFieldKey = listColumn.getListFieldKey();
            String parentKey = "";
            // A dotted key such as credentialstype.name is looked up by its first segment,
            // credentialstype.
            if (listFieldKey.contains(".")) {
                String[] split = listFieldKey.split("\\.");
                parentKey = split[0];
            }
            Map<String, Object> map = filedMap.get(StringUtils.isEmpty(parentKey) ? listFieldKey : parentKey);
            // The sequence column always stays as it is.
            if ("fseq".equals(listFieldKey)) {
                continue;
            }
            // A merged column is hidden and removed as soon as one child key is not configured.
            // The first configured child with a non-empty displayname gives its caption and ends
            // the check, so children after it are not examined.
            if (listColumn instanceof MergeListColumn) {
                MergeListColumn mergeListColumn = (MergeListColumn) listColumn;
                List<Control> items = mergeListColumn.getItems();
                boolean needToRemove = false;
                for (Control item : items) {
                    if (!(item instanceof ListColumn)) {
                        continue;
                    }
                    ListColumn listColumnItem = (ListColumn) item;
                    String key = listColumnItem.getListFieldKey();
                    if (key.contains(".")) {
                        key = key.split("\\.")[0];
                    }
                    if (!filedMap.containsKey(key)) {
                        this.getView().setVisible(false, listFieldKey);
                        BillList list = (BillList) this.getControl("billlistap");
                        list.getView().setVisible(false, listFieldKey);
                        listColumn.setVisible(0);
                        needToRemove = true;
                    } else {
                        Map<String, Object> filedValueMap = filedMap.get(key);
                        if (filedValueMap == null) {
                            continue;
                        }
                        String value = (String) filedValueMap.get("displayname");
                        if (HRStringUtils.isNotEmpty(value)) {
                            mergeListColumn.setCaption(new LocaleString(value));
                            break;
                        }
                    }
                }
                if (needToRemove) {
                    iterator.remove();
                    args.getListColumns().remove(listColumn);
                }
            } else {
                // Pairs of date-range fields: a column without its own configuration stays visible
                // when its paired field is configured.
                Map<String, String> dateRangeMap = FileViewSupport.getDateRangeFieldMap(formId);
                if (map == null) {
                    if (dateRangeMap.containsKey(listFieldKey)) {
                        String dateRangeFieldKey = dateRangeMap.get(listFieldKey);
                        map = filedMap.get(dateRangeFieldKey);
                        if (map != null) {
                            this.getView().setVisible(true, listFieldKey);
                            continue;
                        }
                    }
                    // Unconfigured columns are hidden on the view, on the bill list's view and on
                    // the column itself, and then removed.
                    this.getView().setVisible(false, listFieldKey);
                    BillList list = (BillList) this.getControl("billlistap");
                    list.getView().setVisible(false, listFieldKey);
                    listColumn.setVisible(0);
                    iterator.remove();
                    args.getListColumns().remove(listColumn);
                } else {

                    this.getView().setVisible(true, listFieldKey);
                    BillList list = (BillList) this.getControl("billlistap");
                    // Only top-level keys get the column visibility and the configured caption; a
                    // dotted column is only made visible on the view.
                    if (StringUtils.isEmpty(parentKey)) {
                        listColumn.setVisible(63);
                        list.getView().setVisible(true, listFieldKey);
                        String value = (String) map.get("displayname");
                        if (HRStringUtils.isNotEmpty(value)) {
                            listColumn.setCaption(new LocaleString(value));
                        }
                    }
                }
            }
        }
    }


    /**
     * 档案试图字段处理
     */
    private Map<String, Map<String, Object>> dealFileView() {
        // Builds the field map for the current list from the home page's file view. It returns an
        // empty map when there is no file view or when the home form is neither of the two known
        // ones.
        Map<String, Map<String, Object>> fieldMap = new HashMap<>();
        Object fileView = PageCacheUtils.getHomePage(getView()).getModel().getValue("fileview");
        if (fileView == null) {
            return fieldMap;
        }
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();
        // 证书页面使用教育经历页面的档案视图配置
        if (formId.equals("hspm_pereduexpcert_pref")) {
            formId = "hspm_pereduexp_pref";
        }
        String finalFormId = formId;
        Map<String, Object> param = new HashMap<>(2);
        IFormView parentView = this.getView().getParentViewNoPlugin();
        if (parentView != null) {
            Object isPreview = parentView.getFormShowParameter().getCustomParams().get("ispreview");
            // queryAllStatus is true only when the parent's ispreview parameter is Boolean.TRUE;
            // without a parent view the key is not set at all.
            param.put("queryAllStatus", Boolean.TRUE.equals(isPreview));
        }
        String parentFormId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();
        if ("hspm_myermanfilereform".equals(parentFormId)) {
            // The self-service page matches configuration entries by pagenumber and marks the
            // request with employeeself "1"; the admin page uses groupnumber and "0".
            fieldMap = getFileViewConfig(fieldMap, (DynamicObject) fileView, finalFormId, param, "1", "pagenumber");
        }
        if ("hspm_ermanfilereform".equals(parentFormId)) {
            fieldMap = getFileViewConfig(fieldMap, (DynamicObject) fileView, finalFormId, param, "0", "groupnumber");
        }
        return fieldMap;
    }

    /**
     * 获取档案试图配置信息
     */
    private Map<String, Map<String, Object>> getFileViewConfig(Map<String, Map<String, Object>> fieldMap, DynamicObject fileView, String finalFormId, Map<String, Object> param, String isEmployeeSelf, String filterKey) {
        // Adds employeeself and configId to the caller's parameter map, which this call changes,
        // and asks the file-view service for the configuration. The result must carry a Boolean
        // success flag.
        param.put("employeeself", isEmployeeSelf);
        param.put("configId", fileView.getLong("id"));
        Map<String, Object> result = FileViewConfigSpiService.get().getFileViewById(param);
        if ((boolean) result.get("success")) {
            Map<String, Object> data = (Map<String, Object>) result.get("data");
            List<Map<String, Object>> fieldList = new ArrayList<>();
            List<HashMap<String, Object>> mainEntryList = (List<HashMap<String, Object>>) data.get("mainentry");
            if (mainEntryList != null) {
                // Gathers the groups of every main entry whose filter key equals the form id, in
                // list order.
                List<List<Map<String, Object>>> groups = mainEntryList.stream().filter(map -> map.get(filterKey).toString().equals(finalFormId)).map(map -> (List<Map<String, Object>>) map.get("groups")).collect(Collectors.toList());
                groups.stream().forEach(fieldList::addAll);
                // Maps groupnumber to pagenumber for the matching entries; two matching entries
                // with the same group number would make Collectors.toMap throw
                // IllegalStateException.
                Map<String, String> pageAndEntity = mainEntryList.stream().filter(map -> map.get(filterKey).toString().equals(finalFormId)).collect(Collectors.toMap(map -> (String) map.get("groupnumber"), map -> (String) map.get("pagenumber")));
                getPageCache().putBigObject(CACHE_PAGE_ENTITY_INFO, SerializationUtils.toJsonString(pageAndEntity));
                if (!fieldList.isEmpty()) {
                    List<ArrayList<Map<String, Object>>> fields = fieldList.stream().map(map -> (ArrayList<Map<String, Object>>) map.get("fields")).collect(Collectors.toList());
                    // Only the first group's fields form the map, keyed by field number: for
                    // groups [[age, name], [phone]] the map holds age and name only.
                    fieldMap = fields.get(0).stream().collect(Collectors.toMap(map -> (String) map.get("number"), map -> map));
                    this.getView().getPageCache().putBigObject(CACHE_FIELD_INFO, SerializationUtils.toJsonString(fieldMap));
                }
            }
        }
        // With no matching group, the map passed in comes back unchanged and CACHE_FIELD_INFO is
        // not written.
        return fieldMap;
    }


    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Sends the operation to the handler for the home form, then drops selected rows whose row
        // key is negative. It runs before the operation.
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate) args.getSource();
        // The selection is captured before the handlers run; the filtering below runs even when a
        // handler has cancelled the operation.
        ListSelectedRowCollection listSelectedData = source.getListSelectedData();
        String formId = PageCacheUtils.getHomePage(getView()).getFormShowParameter().getFormId();

        if ("hspm_ermanfilereform".equals(formId)) {
            dealErManfileOp(args);
        }
        if ("hspm_myermanfilereform".equals(formId)) {
            dealMyManfileOp(args);
        }
        ListSelectedRowCollection newList = new ListSelectedRowCollection();
        if (listSelectedData != null && !listSelectedData.isEmpty()) {
            // Row keys [0, -1, 2] leave [0, 2]; the operation source and the event args both
            // receive the filtered collection, so later steps see the same rows.
            listSelectedData.stream().filter(item -> item.getRowKey() >= 0).forEach(newList::add);
            source.setListSelectedData(newList);
            args.setListSelectedData(newList);
        }
    }

    /**
     * 验证数据是否处于流程中，并且含有该条信息，不允许删除
     *
     * @param args                入参
     * @param listSelectedData    选择的数据
     */
    private void validDateIsProcessIng(BeforeDoOperationEventArgs args, ListSelectedRowCollection listSelectedData) {
        // Cancels the operation with an error when a selected record appears in the employee's
        // bill that is in workflow. The list's entity number is read from the form metadata so
        // that entries can be matched through CommonUtil.getOriginNameByPageName.
        Object[] primaryKeyValues = listSelectedData.getPrimaryKeyValues();
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String idByNumber = MetadataDao.getIdByNumber(listShowParameter.getBillFormId(), MetaCategory.Form);
        FormMetadata metadata = (FormMetadata) MetadataDao.readRuntimeMeta(idByNumber, MetaCategory.Form);
        String entityId = metadata.getEntityId();
        String numberById = MetadataDao.getNumberById(entityId);
        // The employee parameter is cast directly to Long; when it is missing the check is skipped
        // with a warning.
        Long employee = (Long) listShowParameter.getCustomParam("employee");
        if (employee == null) {
            LOG.warn("employee is null");
            return;
        }
        DynamicObject dynamicObject = ApprovalBillSupport.getInProcessWorkFlowBillByEmp(employee);
        if (dynamicObject == null) {
            LOG.warn("dynamicObject is null");
            return;
        }
        DynamicObjectCollection collection = dynamicObject.getDynamicObjectCollection("entryentity");
        if (collection == null || collection.isEmpty()) {
            return;
        }
        // The first entry whose origin name matches fixes the page-level entity name; the data ids
        // of all entries with that same name are then compared with the selected keys.
        Optional<DynamicObject> first = collection.stream().filter(item -> CommonUtil.getOriginNameByPageName(item.getString("entityname")).equals(numberById)).findFirst();
        if (first.isPresent()) {
            String str = first.get().getString("entityname");
            Set<Long> dataSet = collection.stream().filter(item -> item.getString("entityname").equals(str)).map(item -> item.getLong("dataid")).collect(Collectors.toSet());
            if (CollectionUtils.containsAny(dataSet, Arrays.asList(primaryKeyValues))) {
                this.getView().showErrorNotification(
                        ResManager.loadKDString("该信息记录正在审核流程中，建议联系审批人先进行审批或者联系员工本人撤销信息变更申请后，再操作删除。", "ERManFileCommonAttListTplReformPlugin_0", "sdk-hr", new Object[0]));
                args.setCancel(true);
            }
        }
    }

    /**
     * 我的人员档案调整表单操作
     */
    private void dealMyManfileOp(BeforeDoOperationEventArgs args) {
        // Handles operations on the self-service page: the in-process check comes first, then edit
        // keys open pages, delete passes context to the operation, and abandon waits for
        // confirmation.
        FormOperate source = (FormOperate) args.getSource();
        String key = source.getOperateKey();
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();
        String fileViewId = getPageCache().get("file_view");
        Object employee = listShowParameter.getCustomParam("employee");
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
        FormOperate operate = (FormOperate) args.getSource();
        OperateOption option = operate.getOption();

        // checkBillInProcess has already cancelled the event and shown the error when it returns
        // false.
        if (!checkBillInProcess(args, key)) {
            return;
        }
        if (OPERATE_KEY_LIST.contains(key)) {
            if ("modifyatt".equals(key)) {
                // A rejected deletion must be abandoned before it can be modified, so modifyatt
                // stops here with the event cancelled.
                if (deleteDataNotAllowOperation(args, employeeId)) {
                    return;
                }
            }
            // new opens with id 0; the other keys use the first selected row's key, cast to Long.
            long pkId = "new".equals(key) ? 0L : (Long) args.getListSelectedData().get(0).getPrimaryKeyValue();
            // On the self-service page the edit handler is always requested for hspm_ermanfilemob.
            ERManFileAttEditViewHandlerFactory.getHandler(this, pkId, "hspm_ermanfilemob", key).showPage();
            args.setCancel(true);
        }
        if ("delete".equals(key) || "deleteatt".equals(key)) {
            DynamicObject assignmentDy = (DynamicObject) this.getView().getParentView().getModel().getValue("assignment");
            // Delete carries the employee, the assignment's org, admin org and id, and the file
            // view id as option variables for the operation; the parent view must have an
            // assignment.
            option.setVariableValue("employee", String.valueOf(employeeId));
            option.setVariableValue("org", String.valueOf(assignmentDy.getLong("org.id")));
            option.setVariableValue("assignment", String.valueOf(assignmentDy.getLong("id")));
            option.setVariableValue("adminorg", String.valueOf(assignmentDy.getLong("adminorg.id")));
            option.setVariableValue("cnfid", String.valueOf(fileViewId));
            FileViewSupport.setOpVariableValue(getView(), option, formId, Long.parseLong(fileViewId));
            ListSelectedRowCollection listSelectedData = args.getListSelectedData();
            // Deleting pending draft data may end the operation here, see dealTempDataDelete.
            dealTempDataDelete(args, listSelectedData);
        }
        if ("abandon".equals(key)) {
            DynamicObject assignmentDy = (DynamicObject) this.getView().getParentView().getModel().getValue("assignment");
            option.setVariableValue("employee", String.valueOf(assignmentDy.getLong("employee.id")));
            // The first pass has no flag, so it cancels, builds a message for the selected ids and
            // shows a confirm box; an empty message only cancels, with a log entry.
            String isConfirm = option.getVariableValue(IS_CONFIRM, "0");
            if (!"1".equals(isConfirm)) {
                args.setCancel(true);
                ListSelectedRowCollection listSelectedData = args.getListSelectedData();
                Object[] primaryKeyValues = listSelectedData.getPrimaryKeyValues();
                Set<Long> pkIdSet = Arrays.stream(primaryKeyValues).map(Long.class::cast).collect(Collectors.toSet());
                String changeDesc = getModel().getChangeDesc();
                String showMsg = ApprovalBillSupport.getAbandonOpConfirmMsg(pkIdSet, employeeId, Long.parseLong(fileViewId));
                if (showMsg.isEmpty()) {
                    LOG.warn("showMsg is null,fileViewId:{}", fileViewId);
                    return;
                }
                // The callback id "abandon" routes the user's answer to confirmCallBack.
                this.getView().showConfirm(showMsg, changeDesc, MessageBoxOptions.OKCancel, ConfirmTypes.Save, new ConfirmCallBackListener("abandon", this));
            } else {
                LOG.warn("IS_CONFIRM is true,isConfirm:{}", isConfirm);
            }

        }
    }

    /**
     * 被驳回的删除数据，不允许点击行
     */
    private boolean deleteDataNotAllowRowClick(ListRowClickEvent evt, long employeeId) {
        // For a double-click, cancels the event and returns true when the first selected row is a
        // rejected deletion.
        ListSelectedRowCollection listSelectedData = evt.getListSelectedRowCollection();
        if (hasDeleteDataReject(employeeId, listSelectedData)) {
            evt.setCancel(true);
            return true;
        }
        return false;
    }

    /**
     * 被驳回的删除数据，不允许操作
     * @param args                   操作参数
     * @param employeeId             employeeId
     * @return
     */
    private boolean deleteDataNotAllowOperation(BeforeDoOperationEventArgs args, long employeeId) {
        // The same check for an operation: it cancels the operation and returns true.
        ListSelectedRowCollection listSelectedData = args.getListSelectedData();
        if (hasDeleteDataReject(employeeId, listSelectedData)) {
            args.setCancel(true);
            return true;
        }
        return false;
    }

    /**
     * 有被驳回的删除数据
     * @param employeeId             employeeId
     * @param listSelectedData       选中数据
     */
    private boolean hasDeleteDataReject(long employeeId, ListSelectedRowCollection listSelectedData) {
        // Only the first selected key decides the result: with [7, 8] selected and rejected ids
        // {8}, it returns false. The keys must be Long values.
        Object[] primaryKeyValues = listSelectedData.getPrimaryKeyValues();
        List<Long> pkIds = Arrays.stream(primaryKeyValues).map(Long.class::cast).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(pkIds)) {
            Set<Long> rejectDelDataIds = ApprovalBillSupport.getRejectDeleteDataIds(pkIds, employeeId);
            if (rejectDelDataIds.contains(pkIds.get(0))) {
                this.getView().showErrorNotification(
                        ResManager.loadKDString("被驳回的数据如需修改或删除，请先操作【放弃】后，再重试。", "EmployeeAuditValidator_0", "sdk-hr", new Object[0]));
                return true;
            }
        }
        return false;
    }

    /**
     * 删除草稿信息
     *
     * @param args                操作参数
     * @param listSelectedData    选中择的数据
     */
    private void dealTempDataDelete(BeforeDoOperationEventArgs args, ListSelectedRowCollection listSelectedData) {
        // Empty selection leaves the delete unchanged.
        if (listSelectedData == null || listSelectedData.isEmpty()) {
            return;
        }
        FormOperate operate = (FormOperate) args.getSource();
        OperateOption option = operate.getOption();
        List<Long> pkIds = listSelectedData.stream().map(row -> Long.parseLong(row.getPrimaryKeyValue().toString())).collect(Collectors.toList());
        String formId = ((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
        // handleTempAuditData decides whether the delete stops here; when it does, the list
        // refreshes so that it shows the result.
        boolean cancel = ApprovalBillSupport.handleTempAuditData(getView(), pkIds, formId, option);
        args.setCancel(cancel);
        if (cancel) {
            this.getView().invokeOperation("refresh");
        }
    }

    /**
     * 检查单据是否在流程中，存在时取消操作并返回false
     *
     * @param evt                   对象
     * @param key                   操作项键
     * @return
     */
    public boolean checkBillInProcess(Object evt, String key) {
        // For delete, abandon and deleteatt, shows an error and cancels when the employee already
        // has an entry under audit. Cancellation happens only for a BeforeItemClickEvent or
        // BeforeDoOperationEventArgs; any other event type still returns true after the message.
        if (!OTHER_OPERATE_KEY_LIST.contains(key)) {
            return true;
        }
        // The employee comes from the parent view's assignment, which must be set.
        DynamicObject assignment = (DynamicObject) this.getView().getParentView().getModel().getValue("assignment");
        long employeeId = assignment.getLong("employee.id");
        if (ApprovalBillSupport.existAuditingEntryByEmp(getView(), employeeId)) {
            String msg = ResManager.loadKDString("操作失败，该信息组已存在流程中的审批单据。", "EmployeeDataEdit_0", "sdk-hr", new Object[0]);
            this.getView().showErrorNotification(msg);
            if (evt instanceof BeforeItemClickEvent) {
                ((BeforeItemClickEvent) evt).setCancel(true);
                return false;
            }
            if (evt instanceof BeforeDoOperationEventArgs) {
                ((BeforeDoOperationEventArgs) evt).setCancel(true);
                return false;
            }

        }
        return true;
    }


    @Override
    public void registerListener(EventObject eventObject) {
        // Registers this plugin on the bill list for list-row clicks, item clicks, clicks and row
        // clicks; without this the double-click and item handlers would not fire.
        super.registerListener(eventObject);
        BillList billList = (BillList) this.getView().getControl("billlistap");
        billList.addListRowClickListener(this);
        billList.addItemClickListener(this);
        billList.addClickListener(this);
        billList.addRowClickListener(this);
    }

    private void dealErManfileOp(BeforeDoOperationEventArgs args) {
        // On the admin page, edit keys open the handler for hspm_ermanfilereform and cancel the
        // operation; unlike the self-service path, the focused row rather than the selection gives
        // the key.
        FormOperate source = (FormOperate) args.getSource();
        String key = source.getOperateKey();
        if (OPERATE_KEY_LIST.contains(key)) {
            long pkId = "new".equals(key) ? 0L : (Long) source.getListFocusRow().getPrimaryKeyValue();
            ERManFileAttEditViewHandlerFactory.getHandler(this, pkId, "hspm_ermanfilereform", key).showPage();
            args.setCancel(true);
        }
    }


    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        // Runs after every operation, on both home pages.
        super.afterDoOperation(afterDoOperationEventArgs);
        dealErManfileAfter(afterDoOperationEventArgs);
    }

    private void dealErManfileAfter(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        // After a successful delete or deleteatt the list refreshes, and the view's actions are
        // sent so the client shows the change.
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        if ("delete".equals(operateKey) || "deleteatt".equals(operateKey)) {
            OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
            if (operationResult != null && operationResult.isSuccess()) {
                this.getView().invokeOperation("refresh");
                this.getView().sendFormAction(this.getView());
            }
        }
    }


    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        // Handles only the abandon confirm box; any other callback goes to the superclass.
        String callBackId = messageBoxClosedEvent.getCallBackId();
        if (HRStringUtils.equals(callBackId, ABANDON_OP)) {
            LOG.info("confirmCallBack->abandon getResult():{}", messageBoxClosedEvent.getResult());
            int result = messageBoxClosedEvent.getResult().getValue();
            // Only Yes continues; any other answer drops the abandon.
            if (result == MessageBoxResult.Yes.getValue()) {
                OperateOption operateOption = OperateOption.create();
                operateOption.setVariableValue(IS_CONFIRM, "1");
                HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(((ListShowParameter) this.getView().getFormShowParameter()).getBillFormId());
                // An empty object of the list's bill form, with only the focused row's id set, is
                // the target of the local abandon operation; the option passes the employee id, or
                // 0 when the parameter is missing.
                DynamicObject dynamicObject = serviceHelper.generateEmptyDynamicObject();
                dynamicObject.set("id", this.getFocusRowPkId());
                OperationServiceImpl operationService = new OperationServiceImpl();
                OperateOption option = OperateOption.create();
                ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
                Object employee = listShowParameter.getCustomParam("employee");
                long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
                option.setVariableValue("employee", String.valueOf(employeeId));
                OperationResult opResult = operationService.localInvokeOperation(ABANDON_OP, new DynamicObject[]{dynamicObject}, option);
                // On success the list reloads and the parent's hint is updated; on failure the
                // operation's message is shown.
                if (opResult.isSuccess()) {
                    this.reload();
                    showAuditRejectTips();
                } else {
                    this.getView().showErrorNotification(opResult.getMessage());
                }
            }
        } else {
            super.confirmCallBack(messageBoxClosedEvent);
        }
    }

    private void showAuditRejectTips() {
        // Shows the parent's notpsshint only while ApprovalBillSupport.getAbandonInfo returns a
        // record for the employee, then pushes the parent view's change to the client; without an
        // assignment nothing changes.
        IFormView parentView = this.getView().getParentView();
        DynamicObject assignment = (DynamicObject) parentView.getModel().getValue("assignment");
        if (assignment == null) {
            return;
        }
        long employeeId = assignment.getLong("employee.id");
        DynamicObject abandonInfo = ApprovalBillSupport.getAbandonInfo(employeeId);
        parentView.setVisible(abandonInfo != null, "notpsshint");
        this.getView().sendFormAction(parentView);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        Object returnData = closedCallBackEvent.getReturnData();
        // A child page closed without return data leaves the list as it is; any returned value
        // triggers a reload.
        if (returnData == null) {
            return;
        }
        this.reload();
    }

}
