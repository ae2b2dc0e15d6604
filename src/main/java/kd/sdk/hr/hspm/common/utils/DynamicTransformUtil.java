/*
 * Builds comma-separated property selection strings for an entity from its platform metadata, and
 * copies key/value pairs onto dynamic objects. getDynamicPropString filters the main entity's
 * properties through a system ignore list, a caller set and an "_id" suffix rule.
 * getDynamicPropStringIncludeEntry appends entry sub-properties as "entry.prop", while
 * getAllDbPropString keeps every stored property instead. setLocalProp writes one value, turning
 * maps into multilingual strings and mirroring base-data values into the "_id" column. All methods
 * are static and share no state beyond the constant ignore list.
 */
package kd.sdk.hr.hspm.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class DynamicTransformUtil {
    private static final Log LOG = LogFactory.getLog(DynamicTransformUtil.class);

    /**
     * System and bookkeeping field names that getDynamicPropString always leaves out; getIgnoreSet
     * merges them into every ignore set it returns.
     */
    private static final List<String> ignoreSysList = Arrays.asList("multilanguagetext", "creator", "createtime",
            "modifier", "modifytime", "modifiertime", "description", "datastatus", "sourcevid", "iscurrentversion",
            "ismodify", "firstbsed", "changebsed", "brfd");

    public static String getDynamicPropString(String entityName) {
        return getDynamicPropString(entityName, null);
    }

    public static String getDynamicPropStringIncludeEntry(String entityName) {
        // Starts from the filtered main-entity string, then for each entry-type property of an
        // empty object of the entity appends its item properties qualified by the entry name; e.g.
        // entry "edu" with items "id","school" adds ",edu.id,edu.school". Entry item names are not
        // passed through the ignore list.
        StringBuilder dynamicPropString = new StringBuilder(getDynamicPropString(entityName));
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        List<IDataEntityProperty> allProps = serviceHelper.generateEmptyDynamicObject().getDynamicObjectType()
                .getProperties().stream().filter(EntryProp.class::isInstance).collect(Collectors.toList());
        for (IDataEntityProperty property : allProps) {
            String name = property.getName();
            String entryProp = ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperties().stream()
                    .map(prop -> name + "." + prop.getName()).collect(Collectors.joining(","));
            dynamicPropString.append(",").append(entryProp);
        }
        return dynamicPropString.toString();
    }

    public static String getDynamicPropString(String entityName, Set<String> ignoreKey) {
        // The returned set is a fresh copy with the system names added, so the ignoreKey passed in
        // is not changed by this call.
        Set<String> ignore = getIgnoreSet(ignoreKey);
        String propString = null;
        try {
            MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(entityName);
            if (null != dataEntityType) {
                DataEntityPropertyCollection properties = dataEntityType.getProperties();
                List<String> propList = new ArrayList<>(properties.size());
                // Keeps the metadata's declaration order; a property survives only if checkFields
                // accepts it.
                for (IDataEntityProperty property : dataEntityType.getProperties()) {
                    if (checkFields(property.getName(), ignore)) {
                        propList.add(property.getName());
                    }
                }
                propString = String.join(",", propList);
            }
        } catch (Exception ex) {
            throw new KDBizException(ResManager.loadKDString("获取属性失败。", "DynamicTransformUtil_1", "sdk-hr",
                    new Object[0]));
        }
        // When the entity has no metadata the selection falls back to just "id".
        return (propString == null) ? "id" : propString;
    }

    private static Object getBaseDataValue(DynamicObject baseDataDy) {
        // Yields the display value of a base-data object: its id when the type has no "name"
        // property, the current-locale text when the name is multilingual, otherwise the raw name.
        return (baseDataDy.getDataEntityType().getProperties().get("name") == null) ? baseDataDy.get("id")
                : (baseDataDy.get("name") instanceof ILocaleString)
                        ? baseDataDy.getLocaleString("name").getLocaleValue() : baseDataDy.get("name");
    }

    private static Set<String> getIgnoreSet(Set<String> ignoreKey) {
        if (null == ignoreKey || ignoreKey.isEmpty()) {
            // A null or empty caller set is replaced with a fresh set, so nothing external is
            // touched in that case.
            ignoreKey = new HashSet<>(ignoreSysList);
        } else {
            ignoreKey = new HashSet<>(ignoreKey);
            ignoreKey.addAll(ignoreSysList);
        }
        return ignoreKey;
    }

    private static boolean checkFields(String propName, Set<String> ignoreSet) {
        // Also drops every name ending in "_id", so base-data id columns such as "org_id" never
        // appear even when not listed.
        return (!ignoreSet.contains(propName) && !propName.endsWith("_id") && !"multilanguagetext".equals(propName));
    }

    public static void setLocalProp(MainEntityType dataEntityType, DynamicObject baseInstance,
            Map.Entry<String, Object> keyValue) {
        IDataEntityProperty property = dataEntityType.findProperty(keyValue.getKey());
        // Keys not found on the entity type are silently skipped.
        if (property != null) {
            // 如果值为语言字段
            Object value = keyValue.getValue();
            if (value instanceof Map) {
                // A map value is treated as language code to text and wrapped as a LocaleString
                // before it is set.
                Map<String, String> langMap = (Map<String, String>)value;
                LocaleString localeString = LocaleString.fromMap(langMap);
                baseInstance.set(keyValue.getKey(), localeString);
            } else {
                baseInstance.set(keyValue.getKey(), keyValue.getValue());
            }
            // 如果是基础资料 附加_id
            if (property instanceof BasedataProp) {
                // Base-data fields also get the raw value on "<key>_id"; e.g. key "org" with value
                // 100 sets both "org" and "org_id" to 100.
                baseInstance.set(String.join("_", keyValue.getKey(), "id"), keyValue.getValue());
            }
        }
    }


    public static String getAllDbPropString(String entityName) {
        try {
            MainEntityType dataEntityType = MetadataServiceHelper.getDataEntityType(entityName);
            // Unlike getDynamicPropString there is no ignore list or "_id" filter here; only
            // properties marked as not stored, and the multilingual text property, are left out.
            if (null == dataEntityType){
                return "id";
            }
            DataEntityPropertyCollection properties = dataEntityType.getProperties();
            List<String> propList = new ArrayList<>(properties.size());
            for (IDataEntityProperty property : dataEntityType.getProperties()) {
                if (!property.isDbIgnore() && !"multilanguagetext".equals(property.getName())) {
                    propList.add(property.getName());
                }
            }

            return String.join(",", propList);

        } catch (Exception ex) {
            throw new KDBizException(ResManager.loadKDString("获取属性失败。", "DynamicTransformUtil_1", "sdk-hr",
                    new Object[0]));
        }

    }
}
