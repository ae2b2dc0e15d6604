/*
 * Copies property values from one DynamicObject to another, possibly of a different type, matching
 * by property name and recursing into entry collections. doCopy walks the target's properties,
 * clears the target's header primary key instead of copying it, and hands each value to putObj.
 * putObj either sets the value directly or handles entry rows, merging them through copyEntry or
 * rebuilding them through clearCopyEntry. Both entry paths call copy again for each row, so nested
 * entries follow the same rules.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.util.CollectionUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * DynamicObject 操作工具
 *
 */
@SdkInternal
public class DynamicObjectSupport {

    /**
     * 复制值 不包含id等关键字段
     *
     * @param fromObj 原对象
     * @param toObj   目标对象
     */
    public static void copy(DynamicObject fromObj, DynamicObject toObj) {
        DynamicObjectSupport.doCopy(fromObj, toObj, null);
    }

    /**
     * 复制值 不包含id等关键字段
     *
     * @param fromObj     原对象
     * @param toObj       目标对象
     * @param ignoreKeys  忽略的字段
     */
    public static void copy(DynamicObject fromObj, DynamicObject toObj, Set<String> ignoreKeys) {
        DynamicObjectSupport.doCopy(fromObj, toObj, ignoreKeys);
    }

    /**
     * 复制值 不包含id等关键字段
     *
     * @param fromObj     原对象
     * @param toObj       目标对象
     * @param ignoreKeys  忽略的字段
     */
    private static void doCopy(DynamicObject fromObj, DynamicObject toObj, Set<String> ignoreKeys) {
        // A null object on either side makes the copy a no-op, as does a type with no properties.
        if (fromObj == null || toObj == null) {
            return;
        }

        DataEntityPropertyCollection fromPros = fromObj.getDataEntityType().getProperties();
        if (CollectionUtils.isEmpty(fromPros)) {
            return;
        }
        DataEntityPropertyCollection toPros = toObj.getDataEntityType().getProperties();
        if (CollectionUtils.isEmpty(toPros)) {
            return;
        }

        // The name sets are lowercased and toProName below is lowercased for the membership
        // test, so properties are matched regardless of the case of their names.
        Set<String> fromPsSet = new HashSet<>(fromPros.size());
        for (IDataEntityProperty pro : fromPros) {
            fromPsSet.add(String.valueOf(pro.getName()).toLowerCase(Locale.ROOT));
        }
        Set<String> toPsSet = new HashSet<>(fromPros.size());
        for (IDataEntityProperty pro : toPros) {
            toPsSet.add(String.valueOf(pro.getName()).toLowerCase(Locale.ROOT));
        }

        // For entry types primaryKey stays an empty string, which no property name equals, so
        // entry row ids are copied like ordinary values; only a header key gets special handling.
        ISimpleProperty primaryKeyObj = toObj.getDataEntityType().getPrimaryKey();
        String primaryKey = "";
        if (primaryKeyObj != null && !(toObj.getDataEntityType() instanceof EntryType)) {
            primaryKey = primaryKeyObj.getName();
        }
        for (IDataEntityProperty pro : toPros) {
            String toProName = pro.getName();

            // Ignored names are compared with their exact case, before the key check, so an
            // ignored key is left untouched.
            if (ignoreKeys != null && ignoreKeys.contains(toProName)) {
                continue;
            }
            String lowerProName = toProName.toLowerCase(Locale.ROOT);
            if (!fromPsSet.contains(lowerProName) || !toPsSet.contains(lowerProName)) {
                continue;
            }

            // The header key is set to null rather than copied. It is left as it was only when the
            // target type is named locale and ignoreKeys names one of its properties.
            if (toProName.equals(primaryKey)) {
                DynamicObjectType entityType = toObj.getDynamicObjectType();
                if (!DynamicObjectSupport.ignoreKeysIsLocale(ignoreKeys, entityType)) {
                    toObj.set(toProName, null);
                }
                continue;
            }
            Object value = fromObj.get(toProName);
            DynamicObjectSupport.putObj(toObj, ignoreKeys, toProName, value);
        }
    }

    private static void putObj(DynamicObject toObj, Set<String> ignoreKeys, String toProName, Object value) {
        // Multilingual collections are skipped entirely, so their values are never copied.
        if (value instanceof DynamicObjectCollection) {
            if (value instanceof LocaleDynamicObjectCollection) {
                return;
            }
            DynamicObjectCollection fromEntry = (DynamicObjectCollection) value;
            DynamicObjectCollection toEntry = toObj.getDynamicObjectCollection(toProName);
            DataEntityPropertyCollection properties = toObj.getDynamicObjectType().getProperties();
            Map<String, IDataEntityProperty> propertyMap = properties.stream()
                    .collect(Collectors.toMap(IMetadata::getName, entry -> entry, (k1 , k2)->k1));
            IDataEntityProperty property = propertyMap.get(toProName);
            // A collection with no target collection, or not backed by an EntryProp, is set as one
            // whole value; real entries are copied row by row instead.
            if (toEntry == null || !(property instanceof EntryProp)) {
                toObj.set(toProName, value);
            } else {
                Set<String> entryProps = toEntry.getDynamicObjectType().getProperties().stream()
                        .map(IMetadata::getName)
                        .collect(Collectors.toSet());
                // With no ignore set, or one naming an entry property, rows are merged by key;
                // otherwise the target rows are rebuilt. For example, ignoreKeys {"remark"}, where
                // the entry has remark, merges, while {"name"}, naming only a header field, clears
                // and rebuilds.
                if (CollectionUtils.isEmpty(ignoreKeys) || !Collections.disjoint(ignoreKeys, entryProps)) {
                    DynamicObjectSupport.copyEntry(fromEntry, toEntry, ignoreKeys);
                } else {
                    DynamicObjectSupport.clearCopyEntry(fromEntry, toEntry);
                }
            }
        } else {
            toObj.set(toProName, value);
        }
    }

    private static void clearCopyEntry(DynamicObjectCollection fromEntry, DynamicObjectCollection toEntry) {
        // Clearing first drops every target row that is absent from the source. Each new row is
        // filled with an empty ignore set, so its nested entries merge by key.
        toEntry.clear();
        DynamicObjectType entityType = toEntry.getDynamicObjectType();
        for (DynamicObject baseEntry : fromEntry) {
            DynamicObject newEntry = new DynamicObject(entityType);
            DynamicObjectSupport.copy(baseEntry, newEntry, new HashSet<>(4));
            toEntry.add(newEntry);
        }
    }

    private static void copyEntry(DynamicObjectCollection fromEntry, DynamicObjectCollection toEntry, Set<String> ignoreKeys) {
        String pkField = "id";
        DataEntityPropertyCollection properties = fromEntry.getDynamicObjectType().getProperties();
        Set<String> fieldSet = properties.stream().map(IMetadata::getName).collect(Collectors.toSet());
        // When two source rows share a key, the first one is kept. If none of the four key fields
        // exists, no source row is indexed and no target row is matched.
        Map<Long, DynamicObject> fromEntryMap = new HashMap<>(16);
        // 依次按id、fpkid、FPKID、pkid匹配分录主键
        if (fieldSet.contains("id")) {
            fromEntryMap = fromEntry.stream()
                    .collect(Collectors.toMap(dy ->  dy.getLong("id"), dy ->  dy, (k1 , k2)->k1));

        } else if(fieldSet.contains("fpkid")){
            pkField = "fpkid";
            fromEntryMap = fromEntry.stream()
                    .collect(Collectors.toMap(dy ->  dy.getLong("fpkid"), dy ->  dy, (k1 , k2)->k1));
        } else if(fieldSet.contains("FPKID")){
            pkField = "FPKID";
            fromEntryMap = fromEntry.stream()
                    .collect(Collectors.toMap(dy ->  dy.getLong("FPKID"), dy ->  dy, (k1 , k2)->k1));
        } else if(fieldSet.contains("pkid")){
            pkField = "pkid";
            fromEntryMap = fromEntry.stream()
                    .collect(Collectors.toMap(dy ->  dy.getLong("pkid"), dy ->  dy, (k1 , k2)->k1));
        }
        // Only rows already in the target are updated. With source ids 1 and 2 and target ids 2
        // and 3, row 2 is copied, row 3 stays as it was, and row 1 is not added.
        for (DynamicObject entryDy : toEntry) {
            long entryId = entryDy.getLong(pkField);
            DynamicObject fromEntryDy = fromEntryMap.get(entryId);
            if (fromEntryDy != null) {
                DynamicObjectSupport.copy(fromEntryDy, entryDy, ignoreKeys);
            }
        }
    }

    private static boolean ignoreKeysIsLocale(Set<String> ignoreKeys, DynamicObjectType entityType) {
        // True only when the type is named locale and ignoreKeys shares at least one name with its
        // properties; null or empty inputs give false.
        if (entityType == null || ignoreKeys == null || ignoreKeys.size() == 0) {
            return false;
        }
        if (!"locale".equals(entityType.getName())) {
            return false;
        }
        for (IDataEntityProperty property : entityType.getProperties()) {
            if (ignoreKeys.contains(property.getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean equals(DynamicObject obj1, DynamicObject obj2) {
        if (obj1 == obj2) {
            return true;
        }
        if (obj1 == null || obj2 == null) {
            return false;
        }
        return obj1.getLong("id") == obj2.getLong("id");
    }

}
