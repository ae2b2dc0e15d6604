/*
 * Shows one HR file entity of an employee as a mobile card list, with pending and unsubmitted
 * changes laid over the rows read from the database. beforeBindData stores the entity name, and
 * beforePackageData loads unsubmitted edits from the reform home page cache into collection. The
 * replaced data provider then runs deleteColumn, addColumn and columnUpdate against the employee's
 * pending approval bill, and packageData formats each cell from the cached edits. The page cache
 * key "show" switches between showing only the first row and showing every row. When the parent
 * holds a group configuration, card fields it does not enable are hidden and the rest are renamed.
 */
package kd.sdk.hr.hspm.formplugin.reform.employee.mobile;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.MobileBillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.BeforePackageDataEvent;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.property.BasedataProp;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.control.Vector;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.ListCardView;
import kd.bos.list.ListColumn;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.events.ListRowClickEvent;
import kd.bos.list.plugin.AbstractMobListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.mvc.list.MobileListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRAppCache;
import kd.hr.hbp.common.cache.IHRAppCache;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hspm.business.internal.approval.ApprovalBillSupport;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.business.internal.approval.ManFileFormMobSupport;
import kd.sdk.hr.hspm.business.internal.file.ermanfile.FileCommonSupport;
import kd.sdk.hr.hspm.common.enums.TerminalTypeEnum;
import kd.sdk.hr.hspm.common.utils.ApprovalEntityUtils;
import kd.sdk.hr.hspm.common.utils.CommonUtil;
import kd.sdk.hr.hspm.common.utils.PageCacheUtils;

/**
 * 类描述: 改造移动端
 */
@SdkPublic
public class ManFileMobileCommonListPlugin extends AbstractMobListPlugin {
    /**
     * Called from beforeBindData with the "entity" custom parameter, or with "" when that
     * parameter is missing. deleteColumn, addColumn and columnUpdate filter bill entries by this
     * name, so it has to be set before the data provider loads rows.
     */
    public void setEntity(String entity) {
        this.entity = entity;
    }
    /**
     * Property path read from the home page's assignment object. It yields the employee id used
     * for the reject check and for the pending-bill lookups.
     */
    public static final String EMPLOYEE_ID = "employee.id";
    /**
     * Key of the title label, which beforeBindData looks up on the parent view first and then on
     * this view.
     */
    public static final String TITLELABELAP = "titlelabelap";

    /**
     * 全局变量-通过缓存作为存储媒介的方式，记录了该页面中所有数据涉及修改的信息，
     * 包括"dataid","fieldname","oldvalue","newvalue","isdel"
     */
    List<HashMap<String, Object>> collection = new ArrayList<>();

    /**
     * Card fields that setCardAbandonShow skips, so the reject-marker column is never hidden or
     * renamed by the group configuration.
     */
    List<String> cardIgnoreFieldList = Collections.singletonList(MODIFY_EXCEPTIONAL);

    /**
     * 新增按钮面板
     */
    public static final String FLEX_VECTORADD = "addflexpanelap";
    /**
     * labelapshow-展开标签
     * openvector-展开箭头
     */
    public static final String LABEL_AP_SHOW = "labelapshow";
    /**
     * OPEN_VECTOR is toggled together with LABEL_AP_SHOW, and CLOSE_VECTOR together with
     * LABEL_AP_RETRACT. afterBindData and click always show one pair and hide the other, or hide
     * both.
     */
    public static final String OPEN_VECTOR = "openvector";
    /**
     * labelapretract-收起标签
     * closevector-收起箭头
     */
    public static final String LABEL_AP_RETRACT = "labelapretract";
    public static final String CLOSE_VECTOR = "closevector";
    /**
     * 驳回异常字段
     */
    public static final String MODIFY_EXCEPTIONAL = "modifyexceptional";
    /**
     * 本表是否存在被驳回字段
     */
    public boolean curTableHasException = false;
    /**
     * Same value that setEntity writes. It is read through getEntity by the three overlay methods.
     */
    public String entity;

    public String getEntity() {
        return entity;
    }

    /**
     * 是否显示多行
     *
     * @return true-展示高级版 false-展示简单版
     */
    private boolean isShowMore() {
        // Only "1" means expanded. An absent key or any other value gives the simple mode, so a
        // freshly opened list shows just its first row. click only ever writes "1" or "0", so this
        // agrees with the check in afterBindData, which treats any non-null value other than "0"
        // as expanded.
        return "1".equals(getPageCache().get("show"));
    }

    /**
     * 包装卡片数据
     *
     * @param event 包装数据事件
     */
    @Override
    public void packageData(PackageDataEvent event) {
        // The reject marker is set first, then any unsubmitted cached value is applied. The "-"
        // fallback comes last, so it covers every cell that is still null after both overlays.
        setNotPassLabel(event);
        setCacheValueForCardField(event);
        //卡片视图空值展示"-"
        Object formatValue = event.getFormatValue();
        if (Objects.isNull(formatValue)) {
            event.setFormatValue("-");
        }
    }

    /**
     * 设置被驳回提示信息字段
     *
     * @param event 包装数据事件
     */
    private void setNotPassLabel(PackageDataEvent event) {
        String colKey = event.getColKey();
        // Only the reject-marker column is touched; every other column keeps its format value
        // here.
        if (MODIFY_EXCEPTIONAL.equals(colKey)) {
            DynamicObject rowData = event.getRowData();
            // The employee id comes from the home page's assignment field, not from the list's
            // "employee" custom parameter.
            DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel().getValue("assignment");
            long employeeId = assignment.getLong(EMPLOYEE_ID);
            long pkId = rowData.getLong("id");
            // The lookup passes a null entity name together with the row id and employee id, and a
            // non-null result counts as rejected. For example, if row 1001 has a rejected record,
            // its marker cell shows "1"; otherwise it shows "0".
            DynamicObject dynamicObject = ApprovalBillSupport.checkRejectByEntityName(null, pkId, employeeId);
            boolean hasException = dynamicObject != null;
            curTableHasException |= hasException;
            event.setFormatValue(hasException ? "1" : "0");
        }
    }

    /**
     * 拦截卡片行操作点击事件给出提示
     *
     * @param evt evt
     */
    @Override
    public void listRowClick(ListRowClickEvent evt) {
        BillList billList = (BillList) evt.getSource();
        ListSelectedRowCollection listSelectedRowCollection = evt.getListSelectedRowCollection();
        // Only the first selected row is used, and its primary key is cast directly to Long.
        long dataId = (Long) listSelectedRowCollection.get(0).getPrimaryKeyValue();
        String entityId = billList.getEntityId();
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityId);
        FormShowParameter formShow = this.getView().getFormShowParameter();
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();

        //当前人正在提交的流程不能点击打开修改页面
        Object employee = formShow.getCustomParam("employee");
        // A missing "employee" parameter becomes 0, which is still passed to the in-process check.
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
        // When the employee already has a process in flight, the click is cancelled before any
        // existence check, so no edit page opens.
        boolean inProcess = FileViewSupport.dealInProcessData(this.getView(), employeeId);
        if (inProcess) {
            evt.setCancel(true);
            return;
        }
        // Existence is checked in the list's own entity table. A row that is not stored there
        // cannot open through the normal row click, so the click is cancelled and dealAuditCase
        // decides how to open it.
        boolean exists = serviceHelper.isExists(dataId);
        if (!exists) {
            evt.setCancel(true);
            dealAuditCase(formId, dataId, listShowParameter);
        }
    }

    /**
     * 设置卡片视图单元格格式化值
     *
     * @param event 事件
     */
    private void setCacheValueForCardField(PackageDataEvent event) {
        // The key is cut at the first dot so that nested columns match cache entries stored by
        // top-level field. For example, "position.name" becomes "position".
        long id = event.getRowData().getLong("id");
        String fieldKey = event.getColKey();
        if (fieldKey.contains(".")) {
            fieldKey = fieldKey.split("\\.")[0];
        }
        String finalFieldKey = fieldKey;
        // Looks for a property of the row's type with that top-level name. A column with no
        // matching property keeps its current format value.
        Optional<IDataEntityProperty> propertyOptional = event.getRowData().getDynamicObjectType()
                .getProperties().stream()
                .filter(prop -> prop.getName().equals(finalFieldKey))
                .findFirst();
        if (!propertyOptional.isPresent()) {
            return;
        }
        IDataEntityProperty property = propertyOptional.get();
        // Selects cached edits for this row id and field, skipping entries flagged deleted. The
        // "dataid" and "fieldname" values are compared with equals, so their types must match the
        // row id and key exactly.
        List<Map> collect = collection.stream()
                .filter(arg -> arg.get("dataid").equals(id)
                        && arg.get("fieldname").equals(finalFieldKey)
                        && !Boolean.TRUE.equals(arg.get("isdel")))
                .collect(Collectors.toList());
        // When several entries match, each one overwrites the format value, so the last non-null
        // newvalue wins. Null values are skipped and never clear a cell.
        for (Map object : collect) {
            Object newvalue = object.get("newvalue");

            if (newvalue == null) {
                continue;
            }

            //更改日期格式
            if (property.getPropertyType().equals(Date.class)) {
                // Date edits are stored as epoch milliseconds, either as a number or as a string.
                // They are parsed to a long and shown through HRDateTimeUtils.formatDate.
                event.setFormatValue(HRDateTimeUtils.formatDate(new Date(Long.parseLong(String.valueOf(newvalue)))));
                continue;
            }

            if (property instanceof BasedataProp) {
                // For a base-data field, newvalue is the referenced record id. A string id such as
                // "123" becomes 123L, the base entity named by the property's complex type is
                // queried, and its name is shown instead of the id.
                String baseEntityId = ((BasedataProp) property).getComplexType().getName();
                HRBaseServiceHelper helper = new HRBaseServiceHelper(baseEntityId);
                if (newvalue instanceof String) {
                    newvalue = Long.valueOf((String) newvalue);
                }

                QFilter idFilter = new QFilter("id", "=", newvalue);
                DynamicObject dyn = helper.queryOne("id, name", idFilter);
                event.setFormatValue(dyn.getString("name"));
                continue;
            }
            // For every other property type, the raw new value is shown as it was cached.
            event.setFormatValue(newvalue);
        }
    }

    /**
     * 覆写操作前事件
     *
     * @param args 操作事件参数
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Every operation on this list gets an OperateOption whose "entity" variable holds the
        // custom parameter, so the operation side can read the entity name.
        super.beforeDoOperation(args);
        FormOperate source = (FormOperate) args.getSource();
        FormShowParameter formShow = this.getView().getFormShowParameter();
        ListShowParameter listShowParameter = (ListShowParameter) this.getView().getFormShowParameter();
        String formId = listShowParameter.getBillFormId();

        OperateOption operateOption = OperateOption.create();
        String entityName = (String) formShow.getCustomParam("entity");
        operateOption.setVariableValue("entity", entityName);
        source.setOption(operateOption);
        String operateKey = source.getOperateKey();
        // "modifyatt" is always cancelled. Either the employee's in-flight process blocks it, or
        // dealAuditCase opens the proper page itself.
        if ("modifyatt".equals(operateKey)) {

            Object employee = formShow.getCustomParam("employee");
            long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
            boolean inProcessData = FileViewSupport.dealInProcessData(this.getView(), employeeId);
            if (inProcessData) {
                args.setCancel(true);
                return;
            }
            // The first selected row's primary key, cast to Long, decides which record
            // dealAuditCase opens.
            long pkId = (Long) args.getListSelectedData().get(0).getPrimaryKeyValue();
            dealAuditCase(formId, pkId, listShowParameter);
            // Cancelling stops the default handling of "modifyatt". dealAuditCase invokes the
            // separate "modify" operation, so this branch is not entered again.
            args.setCancel(true);
        }
    }

    /**
     * 处理审批单据情况
     *
     * @param formId            formId
     * @param pkId              pkId
     * @param listShowParameter listShowParameter
     */
    private void dealAuditCase(String formId, long pkId, ListShowParameter listShowParameter) {
        // Existence is checked against the entity named by the "entity" custom parameter, which
        // can differ from the bill list's own entity id that listRowClick checks.
        String entityName = (String) listShowParameter.getCustomParam("entity");
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        boolean exists = serviceHelper.isExists(pkId);
        if (exists) {
            // A stored record opens through the list's "modify" operation.
            getView().invokeOperation("modify");
        } else {
            // A record that is not stored opens the bill form as a floating mobile page in edit
            // status. It passes employee, assignment and entity, and sends the row id as
            // "masterid".
            MobileBillShowParameter formShowParameter = new MobileBillShowParameter();
            formShowParameter.setFormId(formId);
            formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
            Object employee = listShowParameter.getCustomParam("employee");
            formShowParameter.setCustomParam("employee", employee);
            Object assignment = listShowParameter.getCustomParam("assignment");
            formShowParameter.setCustomParam("assignment", assignment);
            formShowParameter.setCustomParam("masterid", pkId);
            formShowParameter.setStatus(OperationStatus.EDIT);
            formShowParameter.setCustomParam("entity", entityName);
            String targetKey = this.getView().getFormShowParameter().getOpenStyle().getTargetKey();

            // The close callback goes to this plugin, and its action id is the target key of this
            // list's open style.
            formShowParameter.setCloseCallBack(new CloseCallBack(this, targetKey));
            this.getView().sendFormAction(getView().getParentView());
            this.getView().showForm(formShowParameter);
        }
    }

    /**
     * Runs before cells are packaged, so packageData sees the current unsubmitted edits. The group
     * name comes from "infoConfigParams" in the home page cache when present, and otherwise from
     * getTabList.
     */
    public void beforePackageData(BeforePackageDataEvent beforePackageDataEvent) {
        String params = PageCacheUtils.getHomePage(getView()).getPageCache().get("infoConfigParams");
        Map<String, Object> tabList = null;
        if (HRStringUtils.isNotEmpty(params)) {
            tabList = SerializationUtils.fromJsonString(params, Map.class);
        } else {
            tabList = ApprovalEntityUtils.getTabList(getView());
        }
        IPageCache pageCache = PageCacheUtils.getReformHomePageCache(getView());
        //获取未提交的数据
        String entrycache = pageCache.get(tabList.get("groupname") + "-" + "entrycache");
        if (HRStringUtils.isNotEmpty(entrycache)) {
            // When the key is empty, collection keeps its previous contents, which start as an
            // empty list.
            this.collection = SerializationUtils.fromJsonString(entrycache, List.class);
        }
    }

    /**
     * @param eventObject eventObject
     */
    @Override
    public void beforeBindData(EventObject eventObject) {
        super.beforeBindData(eventObject);
        Object entity = getView().getFormShowParameter().getCustomParam("entity");
        // Stores the entity name before data binding so that the overlay methods and getEntity see
        // it.
        setEntity(entity == null ? "" : entity.toString());
        IFormView parentView = getView().getParentView();
        if (Objects.nonNull(parentView)) {
            // Runs only when this list is embedded in a parent view, and marks entity collection
            // info for self-service mobile.
            FileCommonSupport fileCommonSupport = new FileCommonSupport(this.getView(), TerminalTypeEnum.SELF_MOBILE.getCode());
            fileCommonSupport.setEntityCollectInfoForMob(true);

            // The parent's "cnfjson" decides the title. Without it the form name is used,
            // preferring the parent's title label. With it the JSON is copied into this view's
            // cache and the group name for this bill form is taken from its "mainentry" list.
            String configJson = parentView.getPageCache().get("cnfjson");
            if (HRStringUtils.isEmpty(configJson)) {
                //设置列表标题
                if (getView().getParentView().getControl(TITLELABELAP) != null) {
                    ((Label) getView().getParentView().getControl(TITLELABELAP)).setText(getView().getFormShowParameter().getFormName());
                } else if (getView().getControl(TITLELABELAP) != null) {
                    ((Label) getView().getControl(TITLELABELAP)).setText(getView().getFormShowParameter().getFormName());
                }
            } else {
                this.getView().getPageCache().put("cnfjson", configJson);
                Map<String, Object> infoGroupConfig = SerializationUtils.fromJsonString(configJson, Map.class);
                List<Map<String, Object>> mainEntry = (List<Map<String, Object>>) infoGroupConfig.get("mainentry");
                String billFormId = ((MobileListView) this.getView()).getBillFormId();
                Object titleLabelAp = getView().getControl(TITLELABELAP);
                // The instanceof check also covers a missing control, so a view without a title
                // label is left alone.
                if (titleLabelAp instanceof Label) {
                    Label label = (Label) getView().getControl(TITLELABELAP);
                    label.setText(ManFileFormMobSupport.getGroupNameByMulView(mainEntry, billFormId));
                }
            }
        }
    }

    @Override
    public void registerListener(EventObject eventObject) {
        super.registerListener(eventObject);
        // "btnadd" and "vectoradd" go to click. The four toggle controls are cast directly, so
        // this form is expected to contain all of them.
        this.addClickListeners("btnadd");
        this.addClickListeners("vectoradd");
        Label labelapShow = (Label) getControl(LABEL_AP_SHOW);
        Vector openVector = (Vector) getControl(OPEN_VECTOR);
        Label labelapRetract = (Label) getControl(LABEL_AP_RETRACT);
        Vector closeVector = (Vector) getControl(CLOSE_VECTOR);

        // The expand and collapse label and arrow all route to click, which updates the "show"
        // cache key.
        labelapShow.addClickListener(this);
        labelapRetract.addClickListener(this);
        closeVector.addClickListener(this);
        openVector.addClickListener(this);
    }

    /**
     * @param eventObject eventObject
     */
    @Override
    public void afterBindData(EventObject eventObject) {
        super.afterBindData(eventObject);
        Object source = eventObject.getSource();

        if (source instanceof BillList) {
            ListSelectedRowCollection currentListAllRowCollection = ((BillList) source).getCurrentListAllRowCollection();
            // The toggle appears only when the bill list reports more than one row. With zero or
            // one row both pairs are hidden, since expanding would change nothing.
            if (!CollectionUtils.isEmpty(currentListAllRowCollection) && currentListAllRowCollection.size() > 1) {
                // Any non-null value other than "0" counts as expanded, so the collapse pair is
                // shown.
                if (null != getView().getPageCache().get("show") && !getView().getPageCache().get("show").equals("0")) {
                    this.getView().setVisible(false, LABEL_AP_SHOW, OPEN_VECTOR);
                    this.getView().setVisible(true, LABEL_AP_RETRACT, CLOSE_VECTOR);
                } else {
                    this.getView().setVisible(true, LABEL_AP_SHOW, OPEN_VECTOR);
                    this.getView().setVisible(false, LABEL_AP_RETRACT, CLOSE_VECTOR);
                }
            } else {
                this.getView().setVisible(false, LABEL_AP_SHOW, OPEN_VECTOR);
                this.getView().setVisible(false, LABEL_AP_RETRACT, CLOSE_VECTOR);
            }
        }

        //"未提交展现此字段"
        getView().setVisible(curTableHasException, "notpasslabel");

        // The add panel follows the user's permission on the bill form, checked on every bind.
        setAddButtonVisibleByPerm();

        //设置卡片视图字段可见性
        IFormView parentView = getView().getParentView();
        if (Objects.nonNull(parentView)) {
            String configJson = parentView.getPageCache().get("cnfjson");
            // Without the parent's group configuration, every card field keeps its designed
            // visibility and caption.
            if (HRStringUtils.isEmpty(configJson)) {
                return;
            }
            // Copied into this view's cache before getTabList runs for the card-field pass.
            this.getView().getPageCache().put("cnfjson", configJson);
            Map<String, Object> tabListMap = ApprovalEntityUtils.getTabList(getView());
            setCardFieldVisibleByMulView(tabListMap);
        }
    }

    /**
     * 新增按钮的可见性通过自身卡片切换权限点设置
     */
    private void setAddButtonVisibleByPerm() {
        IFormView homeView = PageCacheUtils.getHomePage(getView());
        MobileListShowParameter formShowParameter = (MobileListShowParameter) getView().getFormShowParameter();
        String billFormId = formShowParameter.getBillFormId();

        // The permission item id is the same one click checks again before opening the add page.
        // The app id comes from this list, while the home view is passed to the helper.
        boolean hasPerm = CommonUtil.hasPerm(billFormId, "47156aff000000ac", formShowParameter.getAppId(), homeView);
        getView().setVisible(hasPerm, FLEX_VECTORADD);
    }

    /**
     * 设置卡片视图字段可见性
     *
     * @param tabListMap tabListMap
     */
    private void setCardFieldVisibleByMulView(Map<String, Object> tabListMap) {
        // Inside "hspm_ermanfilemob", every configured field across the tab list counts as
        // enabled. Anywhere else, only the fields of the sub page for this bill form count.
        String parentFormId = getView().getParentView().getFormShowParameter().getFormId();
        List<String> allFieldKeyByTabList;
        if (!parentFormId.equals("hspm_ermanfilemob")) {
            String formId = ((MobileListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
            //获取当前英文名称在配置字段中所有的开启字段
            allFieldKeyByTabList = ManFileFormMobSupport.getSubPageFieldKeyByTabList(tabListMap, formId);
        } else {
            allFieldKeyByTabList = ManFileFormMobSupport.getAllFieldKeyByTabList(tabListMap);
        }
        setCardAbandonShow(tabListMap, allFieldKeyByTabList);
    }

    /**
     * 隐藏未配置的卡片字段，并更新已配置字段的名称
     *
     * @param tabListMap           tabListMap
     * @param allFieldKeyByTabList 当前活动表单的全部字段key
     */
    private void setCardAbandonShow(Map<String, Object> tabListMap, List<String> allFieldKeyByTabList) {
        // The card layout is taken from the "cardview" control. A card view with no items is left
        // untouched.
        ListCardView cardView = (ListCardView) getControl("cardview");
        List<Control> items = cardView.getItems();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        List<String> cardFieldList = Lists.newArrayListWithExpectedSize(16);
        Map<String, String> keyVsPreLabelKeyMap = Maps.newHashMapWithExpectedSize(16);
        String billFormId = ((MobileListView) this.getView()).getBillFormId();
        IPageCache homePageCache = PageCacheUtils.getHomePageCache(getView());
        // The home page cache keeps one JSON map from bill form id to card field keys. Caption
        // labels are not cached, so they are still collected from the control tree each time.
        String cardFieldListStr = homePageCache.get("cardFieldList");
        Map<String, Object> billVsCardFieldListMap;
        if (HRStringUtils.isEmpty(cardFieldListStr)) {
            billVsCardFieldListMap = Maps.newHashMapWithExpectedSize(16);
        } else {
            billVsCardFieldListMap = SerializationUtils.fromJsonString(cardFieldListStr, Map.class);
        }

        Object cardFieldListObject = billVsCardFieldListMap.get(billFormId);

        if (Objects.nonNull(cardFieldListObject)) {
            cardFieldList = (List)cardFieldListObject;
            assembleData((Container) items.get(0), Lists.newArrayList(), keyVsPreLabelKeyMap);
        } else {
            // The first card item is treated as the root container of the card template. The
            // collected keys are cached immediately under this bill form id.
            assembleData((Container) items.get(0), cardFieldList, keyVsPreLabelKeyMap);
            billVsCardFieldListMap.put(billFormId, cardFieldList);
            homePageCache.put("cardFieldList", SerializationUtils.toJsonString(billVsCardFieldListMap));
        }

        for (String cardField : cardFieldList) {
            // Ignored fields are neither hidden nor renamed.
            if (cardIgnoreFieldList.contains(cardField)) {
                continue;
            }
            if (cardField.contains(".")) {
                // For a nested key such as "position.name", the configuration is checked on
                // "position", while the card column key is "position_name".
                String parentFieldKey = cardField.split("\\.")[0];
                String replaceKey = cardField.replace(".", "_");
                //如果当前配置集合里面没有这个父级字段，就隐藏当前层级的字段
                if (!allFieldKeyByTabList.contains(parentFieldKey)) {
                    // When the parent field is not enabled, the caption label mapped to this field
                    // and the column itself are both hidden. The column is hidden by setting its
                    // "vi" property to 0.
                    setLabelVisible(cardField, keyVsPreLabelKeyMap);
                    cardView.setColumnProperty(replaceKey, "vi", 0);
                //更新卡片字段名称"："
                } else {
                    // When the parent field is enabled, its configuration entry is passed along so
                    // the card caption can be updated.
                    Map<String, Object> map = ManFileFormMobSupport.getFieldFromTabList(tabListMap, parentFieldKey);
                    FileViewSupport.updateCardFieldNameColon(cardView, replaceKey, map);
                }
            } else {
                // Plain keys are checked directly against the enabled list and hidden or renamed
                // in the same way.
                if (!allFieldKeyByTabList.contains(cardField)) {
                    setLabelVisible(cardField, keyVsPreLabelKeyMap);
                    cardView.setColumnProperty(cardField, "vi", 0);
                //更新卡片字段名称"："
                } else {
                    Map<String, Object> map = ManFileFormMobSupport.getFieldFromTabList(tabListMap, cardField);
                    FileViewSupport.updateCardFieldNameColon(cardView, cardField, map);
                }
            }
        }
    }

    private void setLabelVisible(String cardField, Map<String, String> keyVsPreLabelKeyMap) {
        // Only a field whose caption label was found during the walk has a key here. When the key
        // is missing or empty, nothing is hidden.
        String labelKey = keyVsPreLabelKeyMap.get(cardField);
        if (!HRStringUtils.isEmpty(labelKey)) {
            getView().setVisible(Boolean.FALSE, labelKey);
        }
    }

    /**
     * 组装数据
     *
     * @param cardFlexPanelAp cardFlexPanelAp
     * @param cardFieldList   cardFieldList
     */
    private List<String> assembleData(Container cardFlexPanelAp, List<String> cardFieldList, Map<String, String> keyVsPreLabelKeyMap) {
        List<Control> items = cardFlexPanelAp.getItems();
        // Fills cardFieldList and the label map in place. The returned list is the same object
        // that was passed in.
        recursionGetField(items, cardFieldList, keyVsPreLabelKeyMap);
        return cardFieldList;
    }

    /**
     * 递归获取字段名称
     *
     * @param items         items
     * @param cardFieldList cardFieldList
     */
    public void recursionGetField(List<Control> items, List<String> cardFieldList, Map<String, String> keyVsPreLabelKeyMap) {
        // preControl is the sibling just before the current item in the same container. The first
        // item has none, and each nested level starts over.
        Control preControl = null;
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) {
                preControl = items.get(i - 1);
            }
            Control item = items.get(i);
            // Containers are walked depth-first, so field order follows the card layout.
            if (item instanceof Container) {
                recursionGetField(((Container) item).getItems(), cardFieldList, keyVsPreLabelKeyMap);
            } else if (item instanceof ListColumn) {
                String fieldKey = ((ListColumn) item).getFieldKey();
                cardFieldList.add(fieldKey);
                // A field's caption label is taken to be the Label directly before it. For
                // example, Label "lbl1" followed by column "major" maps "major" to "lbl1". A
                // container in front of the column gives it no label.
                if (preControl instanceof Label) {
                    String labelKey = ((Label) preControl).getKey();
                    keyVsPreLabelKeyMap.put(fieldKey, labelKey);
                }
            }
        }
    }

    /**
     * 控件点击事件
     *
     * @param evt evt
     */
    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        String key = source.getKey();
        if (LABEL_AP_SHOW.equals(key) || OPEN_VECTOR.equals(key)) {
            // Writes the mode first, then reloads the view so that getData runs again with the new
            // isShowMore value. After that the toggle pairs are swapped.
            getView().getPageCache().put("show", "1");
            getView().updateView();
            this.getView().setVisible(false, LABEL_AP_SHOW, OPEN_VECTOR);
            this.getView().setVisible(true, LABEL_AP_RETRACT, CLOSE_VECTOR);
        }
        if (LABEL_AP_RETRACT.equals(key) || CLOSE_VECTOR.equals(key)) {
            // Collapsing writes "0", so the reload returns only the first row.
            getView().getPageCache().put("show", "0");
            getView().updateView();
            this.getView().setVisible(false, LABEL_AP_RETRACT, CLOSE_VECTOR);
            this.getView().setVisible(true, LABEL_AP_SHOW, OPEN_VECTOR);
        }

        if ("vectoradd".equals(key)) {
            FormShowParameter formShow = this.getView().getFormShowParameter();
            Object employee = formShow.getCustomParam("employee");
            // A missing "employee" parameter becomes 0 for the in-process check below.
            long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
            long userId = RequestContext.get().getCurrUserId();
            String billFormId = ((MobileListShowParameter) this.getView().getFormShowParameter()).getBillFormId();
            String caption = this.getView().getFormShowParameter().getFormConfig().getCaption().getLocaleValue();
            // The add permission is checked again at click time for the current user, against the
            // form's check-right app id. The add panel may have been shown by an earlier bind.
            boolean hasPermission = PermissionServiceHelper.checkPermission(userId, formShow.getCheckRightAppId(),
                    billFormId, "47156aff000000ac");
            if (!hasPermission) {
                // The error message names the list's caption and stops here before any process
                // check.
                this.getView()
                        .showErrorNotification(
                                ResManager.loadKDString(
                                        "无“{0}”的“新增”权限，请联系管理员。",
                                        "ManFileMobileCommonListPlugin_1",
                                        "hr-hspm-formplugin", new Object[]{caption}));
                return;
            }
            // An employee with a process in flight cannot add a record, so the add page is not
            // opened.
            boolean inProcessData = FileViewSupport.dealInProcessData(this.getView(), employeeId);
            if (inProcessData) {
                return;
            }
            //打开新增页面
            ManFileFormMobSupport.showAddNewPage(this.getView());
        }
    }

    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
        // Every page load of this list goes through MobileCommonListDataProvider and therefore
        // through the three overlays.
        args.setListDataProvider(new MobileCommonListDataProvider(this.getView()));
    }

    /**
     * 重写 ListDataProvider
     *
     */
    class MobileCommonListDataProvider extends ListDataProvider {
        /**
         * Application cache of "hspm", used to keep the row count of each page id between getData
         * and getRealCount.
         */
        private final IHRAppCache appCache;
        private final IFormView view;

        public MobileCommonListDataProvider(IFormView view) {
            this.view = view;
            this.appCache = HRAppCache.get("hspm");
        }

        @Override
        public DynamicObjectCollection getData(int start, int limit) {
            // Rows are loaded first; deletions are removed before new rows are appended, so
            // appended rows are never checked against the deletion set. Existing rows are then
            // patched.
            DynamicObjectCollection rows = super.getData(start, limit);

            deleteColumn(rows);

            addColumn(rows);

            columnUpdate(rows);

            // The count is stored after the overlays but before simple-mode trimming. For example,
            // 3 stored rows with 1 deleted and 2 added stores 4, even though only one row is
            // returned.
            appCache.put(this.view.getPageId(), rows.size());
            if (rows.isEmpty()) {
                return rows;
            }

            // 展示高级版 可以查看所有
            if (isShowMore()) {
                // Expanded mode returns every overlaid row.
                return rows;
            } else {
                //展示简单版 默认查看/添加第一行数据
                DynamicObjectCollection dynamicObjectCollection = new DynamicObjectCollection();
                // Simple mode keeps only the first overlaid row in a new collection.
                dynamicObjectCollection.add(rows.get(0));
                return dynamicObjectCollection;
            }
        }

        public int getRealCount() {
            // Reads the count stored by getData for this page id, so getData must already have run
            // for this page.
            return this.appCache.get(this.view.getPageId(), Integer.class);
        }
    }


    /**
     * 删除标识
     *
     * @param pageDataCollection pageDataCollection
     */
    private void deleteColumn(DynamicObjectCollection pageDataCollection) {
        // Uses the entity name stored in beforeBindData to select this list's entries in the
        // pending bill.
        String entity = this.getEntity();

        //构建查询条件
        DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel().getValue("assignment");
        // Without an assignment on the home page, the rows are returned unchanged.
        if (assignment == null) {
            return;
        }
        long employeeId = assignment.getLong(EMPLOYEE_ID);
        // The same four status codes are used by all three overlay methods, so they all read the
        // same pending bill.
        List<String> billStatusList = Arrays.asList("A", "B", "D", "G");
        // When the employee has no pending bill for this entity, or the bill has no entries,
        // nothing is removed.
        DynamicObject tempBill = ApprovalBillSupport.getBillByEmpAndStatus(employeeId, entity, billStatusList);
        if (tempBill == null) {
            return;
        }

        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Collects deleted entries of this entity whose "status" is "true". These rows stay
        // visible even though a deletion is pending.
        Set<Long> rejectDataIds = entityCollection.stream()
                .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "true".equals(entityDy.getString("isdel")))
                .filter(entityDy -> "true".equals(entityDy.getString("status")))
                .map(dy -> dy.getLong("dataid"))
                .collect(Collectors.toSet());

        Set<Long> deleteDataIdSet;
        if (!CollectionUtils.isEmpty(rejectDataIds)) {
            // Deleted entries without a second group number are removed unless they are in the set
            // above. For example, deletions of ids 11 (status "true") and 12 (other status) remove
            // only row 12.
            deleteDataIdSet = entityCollection.stream()
                    .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                    .filter(entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum")))
                    .filter(entityDy -> "true".equals(entityDy.getString("isdel")))
                    .filter(entityDy -> !rejectDataIds.contains(entityDy.getLong("dataid")))
                    .map(entityDy -> entityDy.getLong("dataid"))
                    .collect(Collectors.toSet());
        } else {
            // With no such entries, every deleted entry of this entity without a second group
            // number is removed.
            deleteDataIdSet = entityCollection.stream()
                    .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                    .filter(entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum")))
                    .filter(entityDy -> "true".equals(entityDy.getString("isdel")))
                    .map(dy -> dy.getLong("dataid"))
                    .collect(Collectors.toSet());
        }

        if (deleteDataIdSet.isEmpty()) {
            return;
        }

        // Row primary keys are compared through their string form parsed to long.
        pageDataCollection.removeIf(row -> deleteDataIdSet.contains(Long.parseLong(row.getPkValue().toString())));
    }

    /**
     * 增加字段
     *
     * @param pageDataCollection pageDataCollection
     */
    private void addColumn(DynamicObjectCollection pageDataCollection) {
        // Uses the same pending bill lookup as deleteColumn.
        String entity = this.getEntity();

        //构建查询条件
        DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel().getValue("assignment");
        if (assignment == null) {
            return;
        }
        long employeeId = assignment.getLong(EMPLOYEE_ID);
        List<String> billStatusList = Arrays.asList("A", "B", "D", "G");
        DynamicObject tempBill = ApprovalBillSupport.getBillByEmpAndStatus(employeeId, entity, billStatusList);
        if (tempBill == null) {
            return;
        }

        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Entries flagged new and not in a second group are grouped by data id. For example,
        // entries (501, name) and (501, date) become one appended row.
        Map<Long, List<DynamicObject>> filterEntityListMap = entityCollection.stream()
                .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "true".equals(entityDy.getString("isnew")))
                .filter(entityDy -> HRStringUtils.isEmpty(entityDy.getString("secondgroupnum")))
                .collect(Collectors.groupingBy(dy -> dy.getLong("dataid")));

        if (filterEntityListMap.isEmpty()) {
            return;
        }

        DataEntityPropertyCollection properties = pageDataCollection.getDynamicObjectType().getProperties();
        filterEntityListMap.forEach((key, filterEntityList) -> {
            // addNew appends the row to the page collection, so it is counted and can be returned.
            DynamicObject dynamicObject = pageDataCollection.addNew();
            for (IDataEntityProperty property : properties) {
                // Each property of the row type is offered every entry of the group, and
                // setNewColumnValue receives both.
                filterEntityList.forEach(entityDy -> FileViewSupport.setNewColumnValue(dynamicObject, property, entityDy));
            }
        });
    }

    /**
     * 数据变更
     *
     * @param pageDataCollection pageDataCollection
     */
    private void columnUpdate(DynamicObjectCollection pageDataCollection) {
        // Uses the same pending bill lookup as the other overlays.
        String entity = this.getEntity();

        //构建查询条件
        DynamicObject assignment = (DynamicObject) PageCacheUtils.getHomePage(getView()).getModel().getValue("assignment");
        if (assignment == null) {
            return;
        }
        long employeeId = assignment.getLong(EMPLOYEE_ID);
        List<String> billStatusList = Arrays.asList("A", "B", "D", "G");
        DynamicObject tempBill = ApprovalBillSupport.getBillByEmpAndStatus(employeeId, entity, billStatusList);
        if (tempBill == null) {
            return;
        }

        DynamicObjectCollection entityCollection = tempBill.getDynamicObjectCollection("entryentity");
        if (entityCollection == null || entityCollection.isEmpty()) {
            return;
        }
        // Entries that are neither new nor deleted are changes to existing rows, grouped by data
        // id.
        Map<Long, List<DynamicObject>> filterEntityListMap = entityCollection.stream()
                .filter(entityDy -> entity.equals(entityDy.getString("entityname")))
                .filter(entityDy -> "false".equals(entityDy.getString("isnew")))
                .filter(entityDy -> "false".equals(entityDy.getString("isdel")))
                .collect(Collectors.groupingBy(dy -> dy.getLong("dataid")));

        if (filterEntityListMap.isEmpty()) {
            return;
        }

        DataEntityPropertyCollection properties = pageDataCollection.getDynamicObjectType().getProperties();
        pageDataCollection.stream().forEach(packageData -> filterEntityListMap.forEach((key, filterEntityList) -> {
            // Only rows whose id equals a group's data id are patched.
            if (packageData.getLong("id") == key) {
                for (IDataEntityProperty property : properties) {
                    // Entries with a second group number are dropped, and the rest are keyed by
                    // field name. Two entries with the same field name for one row make
                    // Collectors.toMap throw IllegalStateException.
                    Map<String, DynamicObject> updateMap = filterEntityList.stream()
                            .filter(dynamicObject -> HRStringUtils.isEmpty(dynamicObject.getString("secondgroupnum")))
                            .collect(Collectors.toMap(dy -> dy.getString("fieldname"), dy -> dy));
                    String propertyName = property.getName();
                    // Only properties that have an entry are replaced. For example, row 1001 with
                    // an entry for "major" changes only major.
                    if (updateMap.get(propertyName) != null) {
                        FileViewSupport.setNewColumnValue(packageData, property, updateMap.get(propertyName));
                    }
                }
            }
        }));
    }

}
