/*
 * Supports roster pages in two ways: deciding whether an info group must be filled in first, and
 * adjusting entity metadata so entries become required and attachment fields get a maximum count
 * from a file view's configuration. The collect decision reads a JSON map cached as a big object
 * on the parent view under "collect_entity_num", and its result is stored as "1" or "0" in this
 * view's page cache under "need_collect_entity_first". Mobile reads that flag from the cache,
 * while PC reads it from the show parameter. For metadata, cloneEntityType clones the original
 * entity type, marks entries using getMustInputEntry and hands the clone back through the event
 * args. A fileViewId of zero turns all metadata changes off.
 */
package kd.sdk.hr.hspm.business.internal.file.ermanfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.IFormView;
import kd.bos.form.control.Label;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.internal.approval.FileViewSupport;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.enums.TerminalTypeEnum;

/**
 * @desc: 花名册Plugin通用类相关方法
 */
@SdkInternal
public class FileCommonSupport {
    private static final Log LOG = LogFactory.getLog(FileCommonSupport.class);
    private IFormView view;
    /**
     * Terminal code: getEntityNeedCollect compares it with TerminalTypeEnum codes, cloneEntityType
     * checks it for "2", and getMustInputEntry maps "0" to data source "0" and every other value
     * to "1".
     */
    private String source;
    /**
     * 花名册视图id
     */
    private long fileViewId;

    /**
     * Leaves view and source null and fileViewId zero, so the methods that dereference view need
     * one of the other constructors.
     */
    public FileCommonSupport() {
    }

    public FileCommonSupport(IFormView view, String source) {
        this.view = view;
        this.source = source;
    }

    /**
     * Only this constructor sets fileViewId, and only a non-zero id enables cloneEntityType and
     * getMustInputEntry.
     */
    public FileCommonSupport(IFormView view, String source, long fileViewId) {
        this.view = view;
        this.source = source;
        this.fileViewId = fileViewId;
    }

    /**
     * 初始化判断是否需要先维护信息组
     * @param putToCache 是否放入缓存
     */
    public void setEntityCollectInfoForMob(boolean putToCache) {
        // The collect map lives in the parent view's cache; without a parent nothing is shown and
        // the cached flag is left as it was.
        IFormView homeView = view.getParentView();
        if (homeView == null) {
            return;
        }

        String entity = (String) view.getFormShowParameter().getCustomParam("entity");
        Map<String, String> entityNeedCollectTip = getEntityNeedCollectTip(homeView, entity);
        boolean needCollect = needCollect(entity, entityNeedCollectTip);
        // Example: cached JSON {"A":"tip"} with entity "A" gives a one-entry map, needCollect is
        // true, the flag becomes "1" and the label shows.
        if (needCollect && !HRMapUtils.isEmpty(entityNeedCollectTip)) {
            if (putToCache) {
                setEntityNeedCollectToCache(true);
            }

            view.setVisible(true, new String[]{"collect_label"});
            String desc = entityNeedCollectTip.get(entity);
            // An empty tip still shows collect_label but keeps the content panel hidden.
            if (HRStringUtils.isEmpty(desc)) {
                return;
            }
            view.setVisible(true, new String[]{"flex_collect_content"});
            Label controlLabel = view.getControl("collect_content_label");
            controlLabel.setText(desc);
        } else if (putToCache) {
            setEntityNeedCollectToCache(false);
        }
    }

    /**
     * Returns true only when the flag is exactly "1"; an empty source, a source matching neither
     * terminal code, or a missing flag all give false.
     */
    public boolean getEntityNeedCollect() {
        if (HRStringUtils.isEmpty(source)) {
            return false;
        }
        String needCollect = null;
        if (TerminalTypeEnum.SELF_MOBILE.getCode().equals(source)) {
            // 手机端查看，从缓存获取
            needCollect = view.getPageCache().get("need_collect_entity_first");
        } else if (TerminalTypeEnum.SELF_PC.getCode().equals(source)) {
            // On PC the flag comes from the opener's custom param rather than the page cache.
            needCollect = (String) view.getFormShowParameter().getCustomParam("need_collect_entity_first");
        }
        if (HRStringUtils.isEmpty(needCollect)) {
            return false;
        }
        return "1".equals(needCollect);
    }

    /**
     * 查看当前单据是否需要先维护信息组
     */
    public boolean signEntityNeedCollect(IFormView homeView, String entity, boolean putToCache) {
        // Same decision as setEntityCollectInfoForMob but for a caller-supplied home view and
        // without touching any control.
        Map<String, String> entityNeedCollectTip = getEntityNeedCollectTip(homeView, entity);
        boolean needCollect = needCollect(entity, entityNeedCollectTip);
        if (putToCache) {
            setEntityNeedCollectToCache(needCollect);
        }
        return needCollect;
    }

    private void setEntityNeedCollectToCache(boolean isCollect) {
        // Stores "1" or "0", the only form getEntityNeedCollect recognises.
        view.getPageCache().put("need_collect_entity_first", isCollect ? "1" : "0");
    }

    /**
     * Returns null when nothing is cached, an empty map when entity is null or not a key,
     * otherwise a single entry of entity to its tip text.
     */
    private Map<String, String> getEntityNeedCollectTip(IFormView homeView, String entity) {
        Map<String, String> collectMap = new HashMap<>(4);
        String collectStr = homeView.getPageCache().getBigObject("collect_entity_num");
        if (HRStringUtils.isEmpty(collectStr)) {
            return null;
        }
        Map<String, String> collectEntityMap = (Map) SerializationUtils.fromJsonString(collectStr, Map.class);
        if (entity != null && HRMapUtils.isNotEmpty(collectEntityMap) && collectEntityMap.containsKey(entity)) {
            String collectValue = collectEntityMap.get(entity);
            collectMap.put(entity, collectValue);
        }
        return collectMap;
    }

    /**
     * True only for a non-null map that contains a non-empty entity as a key; a null map from
     * getEntityNeedCollectTip gives false.
     */
    private boolean needCollect(String entity, Map<String, String> entityNeedCollectTip) {
        if (entityNeedCollectTip != null && entity != null && !entity.isEmpty()) {
           return HRMapUtils.isNotEmpty(entityNeedCollectTip) && entityNeedCollectTip.containsKey(entity);
        } else {
            return false;
        }
    }

    /**
     * 复制原本实体类,处理新增、编辑时为0的情况不必填的情况
     *
     * @param getEntityTypeEventArgs 实体事件入参
     */
    public void cloneEntityType(GetEntityTypeEventArgs getEntityTypeEventArgs) throws CloneNotSupportedException {
        // With no file view the event gets no new entity type, so the original type is used.
        if (this.fileViewId == 0L) {
            return;
        }

        MainEntityType originalEntityType = getEntityTypeEventArgs.getOriginalEntityType();
        MainEntityType cloneEntityType = (MainEntityType) originalEntityType.clone();
        DataEntityPropertyCollection properties = cloneEntityType.getProperties();
        String entity = view.getFormShowParameter().getFormId();
        // For source "2" the view's entity id, not the form id, is the key used for the file view
        // field lookup.
        if ("2".equals(source)) {
            entity = view.getEntityId();
        }
        Set<String> mustInputEntry = getMustInputEntry(properties, entity);
        // Every entry is set, so an entry missing from the set is made not required even if the
        // original type required it.
        for (IDataEntityProperty property : properties) {
            if (property instanceof EntryProp) {
                ((EntryProp) property).setEntryMustInput(mustInputEntry.contains(property.getName()));
            }
        }
        getEntityTypeEventArgs.setNewEntityType(cloneEntityType);
    }

    /**
     * Uses the entity type of the given object; getMustInputEntry also changes attachment max
     * counts on those property objects.
     */
    public Set<String> getMustInputEntryByDy(DynamicObject dy, String entityName) {
        DataEntityPropertyCollection properties = dy.getDataEntityType().getProperties();
        return getMustInputEntry(properties, entityName);
    }

    /**
     * Returns names of entries that hold at least one field the file view marks "isrequired", and
     * as a side effect sets the max attachment count of configured attachment fields. Example:
     * field "f" with isrequired true, attachment type and maxcount "3" inside entry "e" adds "e"
     * and sets f's max count to 3.
     */
    private Set<String> getMustInputEntry(DataEntityPropertyCollection properties, String entity) {
        Set<String> mustEntry = new HashSet<>(16);
        if (this.fileViewId == 0L) {
            return mustEntry;
        }

        List<IDataEntityProperty> entryList = properties.stream().filter(property -> {
            return property instanceof EntryProp;
        }).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(entryList)) {
            return mustEntry;
        }

        // Null or any value other than "0" selects data source "1".
        String dataSource = "0".equals(source) ? "0" : "1";
        Map<String, Map<String, Object>> fieldMap = FileViewSupport.getFileViewField(this.fileViewId, entity, dataSource);
        Set<String> cnfMustFieldSet = new HashSet<>(16);
        if (fieldMap != null) {
            // The config map's values are keyed by "number"; only those flagged isrequired count.
            cnfMustFieldSet = fieldMap.values().stream().filter(value -> {
                return (Boolean) value.get("isrequired");
            }).map(value -> {
                return (String) value.get("number");
            }).collect(Collectors.toSet());
        }
        Map<String, Integer> attachmentCountMap = new HashMap<>(4);
        if (fieldMap != null) {
            List<Map<String, Object>> attachmentList = fieldMap.values().stream().filter((value -> {
                return FieldTypeEnum.ATTACHMENT.getType().equals(value.get("type"));
            })).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(attachmentList)) {
                for (Map<String, Object> attachment : attachmentList) {
                    String attachmentName = (String) attachment.get("number");
                    String attCount = (String) attachment.get("maxcount");
                    // An empty maxcount becomes 0; a non-numeric one makes Integer.parseInt throw
                    // NumberFormatException.
                    int count = HRStringUtils.isNotEmpty(attCount) ? Integer.parseInt(attCount) : 0;
                    attachmentCountMap.put(attachmentName, count);
                }
            }
        }

        for (IDataEntityProperty entryProp : entryList) {
            String name = entryProp.getName();
            DataEntityPropertyCollection entryFieldProp = ((EntryProp) entryProp).getDynamicCollectionItemPropertyType().getProperties();
            Set<String> entryFieldNameSet = entryFieldProp.stream().map(IMetadata::getName).collect(Collectors.toSet());
            // One required field anywhere in the entry is enough to mark the whole entry.
            if (cnfMustFieldSet.stream().anyMatch(entryFieldNameSet::contains)) {
                mustEntry.add(name);
            }

            for (IDataEntityProperty property : entryFieldProp) {
                String fieldName = property.getName();
                // Only attachment fields named in the file view config get their max count
                // overwritten; others keep their original limit.
                if (property instanceof AttachmentProp && attachmentCountMap.containsKey(fieldName) && entryFieldNameSet.contains(fieldName)) {
                    ((AttachmentProp) property).setMaxAtmCount(attachmentCountMap.get(fieldName));
                }
            }
        }
        return mustEntry;
    }
}
