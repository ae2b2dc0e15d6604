/*
 * Keeps audited picture fields from being saved straight into the record. When a form opens, it
 * caches each audited picture's stored and pending value in the page cache under
 * "picture_cache_value", as a JSON map from field key to {oldvalue, newvalue}, and flags the page
 * and its parent with "head_pic_need_audit". Property changes update the cached newvalue and mark
 * the entity changed when a stored picture is cleared. Before a save, the fields are reset to the
 * cached oldvalue and the cache is handed to the operation. On the operation side,
 * preventRemovePic drops audited fields from the image removal list, and restoreHeadPic puts the
 * stored avatar back in the header view. Each entry point needs the constructor that supplies its
 * arguments, and initAuditPictureField must run first so the cache exists.
 */
package kd.sdk.hr.hspm.business.internal.approval;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityState;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.PictureProp;
import kd.bos.form.IFormView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.constants.HRBaseConstants;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;

/**
 * <p> 图片审核的支持类</>
 */
@SdkInternal
public class PictureAuditSupport implements HRBaseConstants {

    private static final Log LOG = LogFactory.getLog(PictureAuditSupport.class);

    /**
     * Form whose page cache and model hold all the shared state; every instance method except
     * preventRemovePic reads it.
     */
    private IFormView view;

    // 人员ID
    private long employeeId;
    // 附件审核——子类别——ID
    private long fileViewId;
    // 数据库查询的信息
    private DynamicObject auditInfoDy;

    /**
     * These two are set only by their matching constructor or setter, and the methods that use
     * them read them without a null check.
     */
    private PropertyChangedArgs changedArgs;
    private BeforeDoOperationEventArgs beforeOpArgs;

    /**
     * Compared with "1" in restoreHeadPic, where it makes the parent view the one whose cache is
     * read.
     */
    private String source;

    public PictureAuditSupport() {
    }

    /**
     * Used for restoreHeadPic; employeeId and fileViewId stay 0 here, so getAuditPictureFieldMap
     * would return an empty set.
     */
    public PictureAuditSupport(IFormView view, String source) {
        this.view = view;
        this.source = source;
    }

    /**
     * Used for initAuditPictureField; auditInfoDy may be null, in which case only the stored
     * values are cached and no pending value is applied.
     */
    public PictureAuditSupport(IFormView view, long employeeId, long fileViewId, DynamicObject auditInfoDy) {
        this.view = view;
        this.employeeId = employeeId;
        this.fileViewId = fileViewId;
        this.auditInfoDy = auditInfoDy;
    }

    /**
     * Used for pictureFieldPropertyChanged, which reads the property and change set from
     * changedArgs.
     */
    public PictureAuditSupport(IFormView view, long employeeId, long fileViewId, PropertyChangedArgs changedArgs) {
        this.view = view;
        this.employeeId = employeeId;
        this.fileViewId = fileViewId;
        this.changedArgs = changedArgs;
    }

    /**
     * Used for restorePictureFieldValueBeforeOp, which casts the args' source to FormOperate.
     */
    public PictureAuditSupport(IFormView view, long employeeId, long fileViewId, BeforeDoOperationEventArgs beforeOpArgs) {
        this.view = view;
        this.employeeId = employeeId;
        this.fileViewId = fileViewId;
        this.beforeOpArgs = beforeOpArgs;
    }

    /**
     * 初始化审核图片字段
     *
     */
    public void initAuditPictureField() {
        // 需要审核的图片字段集合
        Set<String> auditPicKey = getAuditPictureFieldMap();
        // With no audited field (or a missing id), nothing is flagged or cached, so getPicValue
        // later returns null and putPicValue does nothing.
        if (CollectionUtils.isEmpty(auditPicKey)) {
            return;
        }

        // 打标识
        view.getPageCache().put("head_pic_need_audit", "true");
        // The flag is copied to the parent because restoreHeadPic may read it from the parent
        // view.
        IFormView parentView = view.getParentView();
        if (parentView != null) {
            parentView.getPageCache().put("head_pic_need_audit", "true");
        }

        // 将字段key、旧值、新值全部初始化缓存中
        initAuditPictureOldValue(auditPicKey);

        // Stored values are cached before pending values are applied, so oldvalue keeps the
        // approved picture even after the form shows the pending one.
        if (auditInfoDy == null) {
            return;
        }

        // Only rows of the audit record's entryentity whose fieldtype equals the picture type are
        // replayed.
        DynamicObjectCollection entity = this.auditInfoDy.getDynamicObjectCollection("entryentity");
        List<DynamicObject> pictureDys = entity.stream()
                .filter(dy -> FieldTypeEnum.PICTURE.getType().equals(dy.getString("fieldtype")))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(pictureDys)) {
            return;
        }
        // 需要重新赋值的信息
        for (DynamicObject entryDy : pictureDys) {
            // Rows for fields not audited on this form are skipped, which also keeps putPicValue
            // from looking up a key missing from the cache.
            String fieldName = entryDy.getString("fieldname");
            // 表单没有需要审批的字段
            if (!auditPicKey.contains(fieldName)) {
                continue;
            }
            String newValue = entryDy.getString("newvalue");
            // The pending value goes to both the cache and the model; e.g. stored p1 and pending
            // p2 give {oldvalue: p1, newvalue: p2}, and the form shows p2.
            putPicValue(fieldName, newValue, "newvalue");
            view.getModel().setValue(fieldName, newValue);
        }

    }

    /**
     * 图片改变时将新值更新到缓存中
     *
     */
    public void pictureFieldPropertyChanged() {
        // Only changes to audited picture fields are tracked; any other property returns here.
        Set<String> auditPicKey = getAuditPictureFieldMap();
        if (CollectionUtils.isEmpty(auditPicKey)) {
            return;
        }
        // 是需要审核的字段
        IDataEntityProperty property = this.changedArgs.getProperty();
        String picName = property.getName();
        if (!auditPicKey.contains(picName)) {
            return;
        }

        // Only the first change entry is read, which fits a single header field; a value that is
        // not a String is treated as null.
        ChangeData[] changeSet = this.changedArgs.getChangeSet();

        // 新值
        String newPicValue = null;
        Object newValue = changeSet[0].getNewValue();
        if (newValue instanceof String) {
            newPicValue = (String) newValue;
        }
        // 旧值
        String oldPicValue = null;
        Object oldValue = changeSet[0].getOldValue();
        if (oldValue instanceof String) {
            oldPicValue = (String) oldValue;
        }

        // 放入新值到缓存中
        putPicValue(picName, newPicValue, "newvalue");

        // 判断是用户修改导致的变更，还是数据库加载导致的
        // 参数的业务实体
        String paramFormId = view.getPageCache().get("param_form_id");
        // id值
        DynamicObject data = view.getModel().getDataEntity();
        // With neither a primary key nor a configured form id, the method stops after the cached
        // newvalue has been updated.
        Object pkValue = data.getPkValue();
        if (pkValue == null && HRStringUtils.isEmpty(paramFormId)) {
            return;
        }
        // Falls back to the view's own entity, resolving the form id the same way
        // getAuditPictureFieldMap does.
        if (HRStringUtils.isEmpty(paramFormId)) {
            paramFormId = view.getEntityId();
        }
        final HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(paramFormId);
        if (HRStringUtils.isEmpty(paramFormId) && serviceHelper.isExists(pkValue)) {
            return;
        }

        // 清空了库中已有的图片时，将数据状态标记为从数据库加载
        String dbOldValue = getPicValue(picName, "oldvalue");
        // Entered only when the cached stored value is non-empty, the change starts from it, and
        // it ends empty: cached p1 with change p1 -> "" enters; p1 -> p2 or "" -> p2 does not.
        if (HRStringUtils.isNotEmpty(dbOldValue) && HRStringUtils.equals(oldPicValue, dbOldValue)
                && HRStringUtils.isEmpty(newPicValue)) {
            IDataModel model = view.getModel();
            DataEntityState dataEntityState = model.getDataEntity().getDataEntityState();
            boolean fromDatabase = dataEntityState.getFromDatabase();
            // 已经是从数据库加载的状态
            if (fromDatabase) {
                return;
            }
            // Marks the entity as loaded and changed, and records custom_data_from_db so
            // restorePictureFieldValueBeforeOp can undo the flag and pass the marker on to the
            // operation.
            dataEntityState.setFromDatabase(true);
            view.getPageCache().put("custom_data_from_db", "1");
            model.setDataChanged(true);

            // Clears the creator's business-changed flag and sets the flag for the cleared
            // picture, so the picture field is the one reported as modified.
            IDataEntityProperty createProp = model.getDataEntity().getDataEntityType().getProperties()
                    .stream().filter(prop -> "creator".equals(prop.getName()))
                    .findFirst().orElse(null);
            if (createProp != null) {
                model.getDataEntity().getDataEntityState().setBizChanged(createProp.getOrdinal(), false);
            }
            model.getDataEntity().getDataEntityState().setBizChanged(property.getOrdinal(), true);
        }
    }

    /**
     * 在暂存或保存前改变数据状态，并将审核图片字段恢复为缓存中的旧值
     *
     */
    public void restorePictureFieldValueBeforeOp() {
        // The args' source must be a FormOperate, or the cast throws ClassCastException.
        FormOperate beforeSave = (FormOperate) this.beforeOpArgs.getSource();
        OperateOption option = beforeSave.getOption();

        String customData = view.getPageCache().get("custom_data_from_db");
        // Reverses the fromDatabase flag set in pictureFieldPropertyChanged and passes the marker
        // as custom_data_from_db_op, which makes preventRemovePic leave the removal list alone.
        if ("1".equals(customData)) {
            option.setVariableValue("custom_data_from_db_op", "1");
            view.getModel().getDataEntity().getDataEntityState().setFromDatabase(false);
        }

        Set<String> auditPicKey = getAuditPictureFieldMap();
        if (CollectionUtils.isEmpty(auditPicKey)) {
            return;
        }

        // Each audited field is reset to its stored value, so the pending picture is not written
        // into the record; the pending value stays in the cache's newvalue. With no cache,
        // getPicValue returns null and the field is set to null.
        for (String name : auditPicKey) {
            String picValue = getPicValue(name, "oldvalue");
            DynamicObject dataEntity = view.getModel().getDataEntity();
            dataEntity.set(name, picValue);
        }

        // 将缓存中的图片新旧值传给操作参数
        Map<String, Map<String, String>> pictureKeyValueMap = new HashMap<>(auditPicKey.size());
        String picStr = view.getPageCache().get("picture_cache_value");
        if (HRStringUtils.isNotEmpty(picStr)) {
            pictureKeyValueMap = (Map<String, Map<String, String>>) SerializationUtils.fromJsonString(picStr, Map.class);
        }
        option.setVariableValue("picture_cache_op_value", SerializationUtils.toJsonString(pictureKeyValueMap));
    }

    /**
     * 从删除图片的操作参数中移除需要审核的图片字段，阻止其删除图片
     *
     * @param dy          业务数据
     * @param option      操作参数
     * @param cnfAuditSet 配置的审核图片字段
     */
    public void preventRemovePic(DynamicObject dy, OperateOption option, Set<String> cnfAuditSet) {
        // The marker means a stored picture was cleared on purpose, so its removal is not
        // filtered.
        String customData = option.getVariableValue("custom_data_from_db_op", null);
        if ("1".equals(customData)) {
            return;
        }

        // Keeps only the configured fields that this record declares as picture properties.
        Set<String> needAuditPicField = getNeedAuditPicField(dy, cnfAuditSet);
        if (CollectionUtils.isEmpty(needAuditPicField)) {
            return;
        }

        // RemoveImage is JSON whose "remove" entry is a list of maps, each carrying a fieldKey.
        // For example, [{fieldKey: headsculpture}, {fieldKey: other}] with headsculpture audited
        // leaves only the "other" entry.
        String removeImage = option.getVariableValue("RemoveImage", null);
        if (HRStringUtils.isEmpty(removeImage)) {
            LOG.warn("auditBill#restorePictureFieldValueBeforeOp_remove_pic_null");
            return;
        }
        Map<String, Object> cacheMap = (Map<String, Object>) SerializationUtils.fromJsonString(removeImage, Map.class);
        if (HRMapUtils.isEmpty(cacheMap)) {
            LOG.warn("auditBill#restorePictureFieldValueBeforeOp_remove_pic_map_null");
            return;
        }

        Object removeObj = cacheMap.get("remove");
        // A "remove" value that is not a List is left untouched.
        if (removeObj instanceof List) {
            List<Map<String, Object>> removeList = (List<Map<String, Object>>) removeObj;
            if (CollectionUtils.isEmpty(removeList)) {
                LOG.warn("auditBill#restorePictureFieldValueBeforeOp_remove_pic_list_null");
                return;
            }

            Iterator<Map<String, Object>> iterator = removeList.iterator();
            // 过滤掉需要审核的图片字段
            while (iterator.hasNext()) {
                Map<String, Object> next = iterator.next();
                Object keyObj = next.get("fieldKey");
                // Entries without a String fieldKey are kept in the list.
                if (Objects.isNull(keyObj) || !(keyObj instanceof String)) {
                    continue;
                }
                String key = (String) keyObj;
                if (needAuditPicField.contains(key)) {
                    iterator.remove();
                }
            }

            // The filtered list is written back; when every entry belonged to an audited field, the
            // variable is removed entirely rather than left as an empty list.
            if (CollectionUtils.isEmpty(removeList)) {
                option.removeVariable("RemoveImage");
            } else {
                option.setVariableValue("RemoveImage", SerializationUtils.toJsonString(cacheMap));
            }
        }
    }

    /**
     * True for picture properties on the header; a picture whose parent is an EntryType returns
     * false.
     */
    public static boolean pictureField(IDataEntityProperty fieldProp) {
        // 非明细中的图片字段
        return (fieldProp instanceof PictureProp) && !(fieldProp.getParent() instanceof EntryType);
    }

    /**
     * 恢复头像审核的内容
     *
     */
    public void restoreHeadPic() {
        // Picks the view whose cache holds the flag and pictures: the current view by default, the
        // parent when source is "1", or the grandparent when three_parent is "three_parent".
        // source is checked first, and a null result ends the method.
        IFormView parentView = this.view;
        String threeParent = view.getPageCache().get("three_parent");
        if ("1".equals(source)) {
            // 取父页面
            parentView = getView().getParentView();
        } else if ("three_parent".equals(threeParent)) {
            // 取上两级页面
            parentView = getView().getParentView().getParentView();
        }

        if (parentView == null) {
            return;
        }

        // The flag is the one initAuditPictureField writes on the form and its parent.
        String headNeedAudit = parentView.getPageCache().get("head_pic_need_audit");
        if (!"true".equals(headNeedAudit)) {
            return;
        }

        // 将头像控件的值回退成缓存中的旧值
        String headPageId = parentView.getPageCache().get("headpageid");
        // headpageid names the header form. That form's notpassvector is hidden, its headsculpture
        // is set back to the cached oldvalue, and its changes are sent to the client through the
        // current view.
        if (HRStringUtils.isNotEmpty(headPageId)) {
            IFormView headView = getView().getView(headPageId);
            if (headView != null) {
                headView.setVisible(false, new String[]{"notpassvector"});

                String picStr = parentView.getPageCache().get("picture_cache_value");
                if (HRStringUtils.isNotEmpty(picStr)) {
                    Map<String, Map<String, String>> pictureKeyValueMap = (Map<String, Map<String, String>>)
                            SerializationUtils.fromJsonString(picStr, Map.class);
                    Map<String, String> picValueMap = pictureKeyValueMap.get("headsculpture");

                    if (picValueMap != null) {
                        DynamicObject dataEntity = headView.getModel().getDataEntity();
                        dataEntity.set("headsculpture", picValueMap.get("oldvalue"));
                        headView.updateView("headsculpture");
                        getView().sendFormAction(headView);
                    }
                }
            }

            // In the grandparent case, that view's tip panel and notpassvector are hidden as well.
            if ("three_parent".equals(threeParent)) {
                parentView.setVisible(Boolean.FALSE, new String[]{"headtipspanel"});
                parentView.setVisible(Boolean.FALSE, new String[]{"notpassvector"});
                getView().sendFormAction(parentView);
            }
        }
    }


    /**
     * 初始化要审批图片的值至缓存
     *
     * @param picKey 审批的字段
     */
    private void initAuditPictureOldValue(Set<String> picKey) {
        // Every audited field starts with oldvalue equal to newvalue; e.g. a model value p1 gives
        // {oldvalue: p1, newvalue: p1}.
        Map<String, Map<String, String>> pictureKeyValueMap = new HashMap<>(picKey.size());
        for (String pictureKey : picKey) {
            // The cast assumes picture values are Strings or null.
            String value = (String) view.getModel().getValue(pictureKey);

            Map<String, String> pictureValueMap = new HashMap<>(4);
            // 从数据库获取
            if ("headsculpture".equals(pictureKey)) {
                HRBaseServiceHelper hsBaseServiceHelper = new HRBaseServiceHelper("hrpi_employee");
                DynamicObject employeeDy = hsBaseServiceHelper.queryOriginalOne("headsculpture", new QFilter[]{new QFilter("id", "=", employeeId)});
                if (employeeDy != null) {
                    value = employeeDy.getString("headsculpture");
                }
            }
            pictureValueMap.put("oldvalue", value);
            pictureValueMap.put("newvalue", value);

            pictureKeyValueMap.put(pictureKey, pictureValueMap);
        }
        if (HRMapUtils.isEmpty(pictureKeyValueMap)) {
            return;
        }

        // The parent gets a copy for restoreHeadPic; putPicValue later updates only the current
        // view's cache, so the parent copy keeps the initial values.
        view.getPageCache().put("picture_cache_value", SerializationUtils.toJsonString(pictureKeyValueMap));
        if (view.getParentView() != null) {
            view.getParentView().getPageCache().put("picture_cache_value", SerializationUtils.toJsonString(pictureKeyValueMap));
        }
    }

    /**
     * 获取指定图片的值
     *
     * @param name  图片的
     * @param field oldvalue newvalue
     * @return 值
     */
    private String getPicValue(String name, String field) {
        // Reads only the current view's cache and returns null when it was never written; the name
        // must already have an entry there.
        String picStr = view.getPageCache().get("picture_cache_value");
        if (HRStringUtils.isEmpty(picStr)) {
            return null;
        }
        Map<String, Map<String, String>> pictureKeyValueMap =
                (Map<String, Map<String, String>>) SerializationUtils.fromJsonString(picStr, Map.class);
        Map<String, String> picValueMap = pictureKeyValueMap.get(name);
        return picValueMap.get(field);
    }

    /**
     * 写入图片的值
     *
     * @param name        图片的
     * @param newPicValue 新值
     * @param field       字段oldvalue newvalue
     */
    private void putPicValue(String name, String newPicValue, String field) {
        // Rewrites the whole JSON map on each call; does nothing before initAuditPictureOldValue
        // has run, and the name must already have an entry.
        String picStr = view.getPageCache().get("picture_cache_value");
        if (HRStringUtils.isEmpty(picStr)) {
            return;
        }
        Map<String, Map<String, String>> pictureKeyValueMap =
                (Map<String, Map<String, String>>) SerializationUtils.fromJsonString(picStr, Map.class);
        Map<String, String> picValueMap = pictureKeyValueMap.get(name);
        picValueMap.put(field, newPicValue);

        view.getPageCache().put("picture_cache_value", SerializationUtils.toJsonString(pictureKeyValueMap));
    }

    /**
     * 获取审核的合集
     *
     * @return 审核设置字段查询
     */
    private Set<String> getAuditPictureFieldMap() {
        // 不需要则返回空
        Set<String> picKey = new java.util.HashSet<>();

        // Both ids are needed to look up the configuration, so a 0 in either means no field is
        // audited.
        if (this.fileViewId == 0 || this.employeeId == 0) {
            return picKey;
        }

        // The form id comes from param_form_id in the cache, or else from the view's entity.
        String paramFormId = view.getPageCache().get("param_form_id");
        if (HRStringUtils.isEmpty(paramFormId)) {
            paramFormId = view.getEntityId();
        }
        // 获取审核的合集
        Map<String, Map<String, Object>> auditPictureFieldMap = FileViewSupport.getAuditPictureField(paramFormId, this.fileViewId);
        if (HRMapUtils.isEmpty(auditPictureFieldMap)) {
            return picKey;
        }

        // With a non-empty form id, all configured keys are returned as they are; only otherwise
        // are they filtered against the record's picture properties.
        if (HRStringUtils.isNotEmpty(paramFormId)) {
            return auditPictureFieldMap.keySet();
        }

        // 按当前数据包中的图片字段过滤配置的审核字段
        DynamicObject dataEntity = view.getModel().getDataEntity();
        Set<String> cnfAuditPicSet = auditPictureFieldMap.keySet();
        return getNeedAuditPicField(dataEntity, cnfAuditPicSet);
    }


    /**
     * 过滤不是需要审核的图片的数据
     *
     * @param dataEntity  数据包体
     * @param cnfAuditSet 配置设置主列表的图片字段
     * @return 真实有用的数据
     */
    private Set<String> getNeedAuditPicField(DynamicObject dataEntity, Set<String> cnfAuditSet) {
        // Names of the entity type's picture properties; a configured key is kept only if the
        // record declares a picture property with that name, and an empty result comes back as a
        // new empty set.
        Set<String> fields = dataEntity.getDataEntityType().getProperties()
                .stream()
                .filter(dy -> dy instanceof PictureProp)
                .map(IMetadata::getName)
                .collect(Collectors.toSet());

        // 只保留数据包中存在的图片字段
        Set<String> auditPicSet = cnfAuditSet.stream()
                .filter(fields::contains)
                .collect(Collectors.toSet());
        if (CollectionUtils.isEmpty(auditPicSet)) {
            return new HashSet<>();
        }
        return auditPicSet;
    }

    /**
     * Also used by restoreHeadPic to reach the parent views and the header form.
     */
    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(final long employeeId) {
        this.employeeId = employeeId;
    }

    public long getFileViewId() {
        return fileViewId;
    }

    public void setFileViewId(final long fileViewId) {
        this.fileViewId = fileViewId;
    }

    public DynamicObject getAuditInfoDy() {
        return auditInfoDy;
    }

    public void setAuditInfoDy(final DynamicObject auditInfoDy) {
        this.auditInfoDy = auditInfoDy;
    }

    public PropertyChangedArgs getChangedArgs() {
        return changedArgs;
    }

    public void setChangedArgs(final PropertyChangedArgs changedArgs) {
        this.changedArgs = changedArgs;
    }

    public BeforeDoOperationEventArgs getBeforeOpArgs() {
        return beforeOpArgs;
    }

    public void setBeforeOpArgs(final BeforeDoOperationEventArgs beforeOpArgs) {
        this.beforeOpArgs = beforeOpArgs;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }
}
