/*
 * Turns stored field values from change records into display text, and writes those stored values
 * back into entity objects. showString reads the field type code and hands the value to a date,
 * combo, boolean, base-data, multi-base-data or administrative-division handler. The setValueFrom*
 * methods read a field name and a value column from a change row, find the target properties by
 * name or name plus "_id", and convert the string by property kind. getValueStrFromBillField
 * writes a stored value into an empty entity object through setValueFromBill and renders it with
 * the field's list column. getValueStrFromDy and getValue go the other way, reducing live or
 * database values to the id, text, timestamp or ";"-joined forms that the setters parse.
 */
package kd.sdk.hr.hspm.business.internal;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleDynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListField;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.IFieldHandle;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.entity.approval.AssembleAuditBillEntity;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;
import kd.sdk.hr.hspm.common.utils.ComboItemUtil;
import kd.sdk.hr.hspm.common.utils.PropertyHelper;

/* 字段值转换工具:
 * 表单字段数值转为显示名称:showString;
 * 包含的类型(如下):
 *                 case DATE:
 *                 case COMBO:
 *                 case CREATE_DATE:
 *                 case MODIFY_DATE:
 *                 case DATE_TIME:
 *                 case BOOLEAN:
 *                 case CITY:
 *                 case ADMIN_DIVISION:
 *                 case ORGPROP:
 *                 case MAIN_ORG:
 *                 case CREATER:
 *                 case BASE_DATA:
 *                 case MODIFIER:
 *                 case USER:
 *                 case QueryProp:
 *                 case ADDRESSPROP:
 *                 case HISMODELBASEDATAPROP:
 *                 case BILL_STATUS:
 *                 case Currency:
 *                 case MULBASEDATAPROP:
 */
@SdkInternal
public class ValueConvertSupport {

    /**
     * Shared by every handler. Failed base-data lookups are logged here, and the raw value is
     * returned instead of an exception.
     */
    private static final Log LOG = LogFactory.getLog(ValueConvertSupport.class);

    /**
     * An empty value always shows as "-". An unknown type code, or a type with no case below,
     * returns the value unchanged. The date cases parse the value as epoch milliseconds and do not
     * catch NumberFormatException, so a non-numeric date value throws to the caller.
     */
    public static String showString(String entityName, String fieldName, String fieldType, String extInfo, String value) {
        if (HRStringUtils.isEmpty(value)) {
            return "-";
        }

        // A null result from the lookup skips the switch and goes straight to returning the raw
        // value.
        FieldTypeEnum fieldTypeEnum = FieldTypeEnum.geCodeByFieldType(fieldType);
        if (fieldTypeEnum != null) {
            switch (fieldTypeEnum) {
                case DATE:
                case MODIFY_DATE:
                case CREATE_DATE:
                    return handleDate(value);
                case COMBO:
                case BILL_STATUS:
                    return handleCombo(entityName, fieldName, value);
                case DATE_TIME:
                    // Same epoch-millisecond parsing as handleDate, but the time of day is kept in
                    // the output.
                    return HRDateTimeUtils.format(new Timestamp(Long.parseLong(value)), "yyyy-MM-dd HH:mm:ss");
                case BOOLEAN:
                    return handleBoolean(value);
                case BASE_DATA:
                case MAIN_ORG:
                case ORGPROP:
                case USER:
                case CITY:
                case CREATER:
                case MODIFIER:
                case QueryProp:
                case Currency:
                case ADDRESSPROP:
                case HISMODELBASEDATAPROP:
                    // extInfo must be the number of the base entity that holds the referenced
                    // record. Without it, handleBaseData has nothing to query and returns the id
                    // as given.
                    return handleBaseData(value, extInfo);
                case MULBASEDATAPROP:
                    // The value here is a ";"-separated list of ids, resolved one id at a time.
                    return handleMulBaseData(value, extInfo);
                case ADMIN_DIVISION:
                    //行政区域
                    return handleAdminDivisionField(value);
                default:
                    return value;
            }
        }
        return value;
    }

    /**
     * The value must be a decimal epoch-millisecond string. The time part is dropped by the
     * date-only pattern.
     */
    private static String handleDate(String value) {
        Date date = new Timestamp(Long.parseLong(value));
        return HRDateTimeUtils.format(date, "yyyy-MM-dd");
    }


    /**
     * 处理单据状态和下拉框字段
     *
     * @param entityName 实体名称
     * @param propertyId 属性id
     * @see ComboItemUtil#getComboItem(String, String)
     */
    public static String handleCombo(String entityName, String propertyId, String value) {
        // 未取到下拉项或没有匹配项时直接返回原值
        List<ComboItem> items = ComboItemUtil.getComboItem(entityName, propertyId);
        if (!CollectionUtils.isEmpty(items)) {
            for (ComboItem comboItem : items) {
                // Matching is an exact, case-sensitive string comparison with each item's stored
                // value. The first match wins and its caption is returned in the current locale.
                if (value.equals(comboItem.getValue())) {
                    return comboItem.getCaption().getLocaleValue();
                }
            }
        }
        return value;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. So "1", "Y" or "yes" all
     * produce the "否" text, and only "true" or "TRUE" produce "是".
     */
    public static String handleBoolean(String value) {
        return Boolean.parseBoolean(value) ? ResManager.loadKDString("是", "FieldShowHelper_0", "hr-hspm-business") : ResManager.loadKDString("否", "FieldShowHelper_1", "hr-hspm-business");
    }

    /**
     * Loads only number and name for the id in value from the entity named by extInfo. A missing
     * record shows "-". A non-numeric value makes Long.valueOf throw inside the try, so it is
     * logged and the raw value comes back.
     */
    public static String handleBaseData(String value, String extInfo) {
        if (HRStringUtils.isNotEmpty(extInfo)) {
            try {
                HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper(extInfo);
                DynamicObject dynamicObject = baseServiceHelper.queryOne("number,name", Long.valueOf(value));
                if (HRObjectUtils.isEmpty(dynamicObject)) {
                    return "-";
                }
                // Name is preferred, and number is used only when the loaded object has no name
                // property. If it has neither, the id itself is shown.
                if (PropertyHelper.existProperty(dynamicObject, "name")) {
                    return dynamicObject.getString("name");
                } else if (PropertyHelper.existProperty(dynamicObject, "number")) {
                    return dynamicObject.getString("number");
                } else {
                    return value;
                }
            } catch (Exception e) {
                LOG.error(ResManager.loadKDString("基础资料数据异常。", "FieldShowHelper_2", "hr-hspm-business"), e);
                return value;
            }
        }
        return value;
    }

    /**
     * Each id is queried separately, records that are not found are skipped, and the found names
     * are joined with ";". For example, "101;102" with only 101 present gives that record's name
     * alone. An empty extInfo or value yields an empty string, not "-". An exception stops the
     * loop, and the names gathered so far are still returned.
     */
    public static String handleMulBaseData(String value, String extInfo) {
        List<String> list = new ArrayList<>();
        if (HRStringUtils.isNotEmpty(extInfo) && HRStringUtils.isNotEmpty(value)) {
            String[] split = value.split(";");
            // String.split drops trailing empty strings, so a value made only of separators, such
            // as ";;", splits to an empty array and returns "-".
            if (split == null || split.length == 0) {
                return "-";
            }
            try {
                HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper(extInfo);
                for (int i = 0; i < split.length; i++) {
                    DynamicObject dynamicObject = baseServiceHelper.queryOne("number,name", Long.valueOf(split[i]));
                    if (HRObjectUtils.isEmpty(dynamicObject)) {
                        continue;
                    }
                    if (PropertyHelper.existProperty(dynamicObject, "name")) {
                        list.add(dynamicObject.getString("name"));
                    } else if (PropertyHelper.existProperty(dynamicObject, "number")) {
                        list.add(dynamicObject.getString("number"));
                    }
                }
            }catch (Exception e) {
                LOG.error(ResManager.loadKDString("基础资料数据异常。", "FieldShowHelper_2", "hr-hspm-business"), e);
            }
        }
        return String.join(";", list);
    }

    /**
     * Accepts rows of a multi-base-data collection, either as DynamicObject entries or as Maps,
     * whose "fbasedataid" holds the referenced object. Rows without that key or property are
     * skipped. A null or empty list gives "-". A non-empty list gives the joined names, which may
     * be an empty string.
     */
    public static String handleMulBaseData(List data) {
        List<String> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (Object dynamicObject : data) {
                // Placeholder that each branch below replaces with the row's referenced object.
                DynamicObject fbasedataid = new DynamicObject();
                if(dynamicObject instanceof DynamicObject){
                    if(!PropertyHelper.existProperty((DynamicObject)dynamicObject, "fbasedataid")){
                        continue;
                    }
                    fbasedataid = ((DynamicObject)dynamicObject).getDynamicObject("fbasedataid");
                }
                if(dynamicObject instanceof Map){
                    // A Map row must carry "fbasedataid", and its value must be a DynamicObject,
                    // or the row is skipped.
                    if(!((Map) dynamicObject).containsKey("fbasedataid") || !(((Map) dynamicObject).get("fbasedataid") instanceof DynamicObject)){
                        continue;
                    }
                    fbasedataid = (DynamicObject) ((Map) dynamicObject).get("fbasedataid");
                }
                if (PropertyHelper.existProperty(fbasedataid, "name")) {
                    list.add(fbasedataid.getString("name"));
                } else if (PropertyHelper.existProperty(fbasedataid, "number")) {
                    list.add(fbasedataid.getString("number"));
                }
            }
            return String.join(";", list);
        }
        return "-";
    }


    /**
     * Builds a fresh multi-base-data collection from a ";"-separated id string. Every part must
     * parse as a long, or NumberFormatException is thrown. The field must be a MulBasedataProp on
     * updateDy, or the cast fails. An empty value returns an empty collection.
     */
    public static MulBasedataDynamicObjectCollection getMulBaseDataCollection(DynamicObject updateDy, String field, String value) {
        MulBasedataDynamicObjectCollection dynamicObjectCollection = new MulBasedataDynamicObjectCollection();
        if (HRStringUtils.isNotEmpty(value)) {
            String[] split = value.split(";");
            List<Long> idSet = Arrays.stream(split).map(Long::parseLong).collect(Collectors.toList());
            // New rows take the row type of the existing collection on updateDy, so they carry the
            // same properties, including "fbasedataid".
            DynamicObjectType dynamicObjectType = updateDy.getDynamicObjectCollection(field).getDynamicObjectType();
            String entityId = ((MulBasedataProp) updateDy.getDynamicObjectType().getProperties().get(field)).getBaseEntityId();
            HRBaseServiceHelper helper = new HRBaseServiceHelper(entityId);
            // All ids are loaded in one call. Rows are added in the order of the returned array.
            DynamicObject[] dynamicObjects = helper.loadDynamicObjectArray(idSet.toArray());
            for (DynamicObject dynamicObject : dynamicObjects) {
                DynamicObject dy = new DynamicObject(dynamicObjectType);
                dy.set("fbasedataid", dynamicObject);
                dynamicObjectCollection.add(dy);
            }
        }
        return dynamicObjectCollection;
    }

    /**
     * 行政区域的处理方式
     *
     * @param value
     */
    public static String handleAdminDivisionField(String value) {
        if (HRStringUtils.isEmpty(value)) {
            return "-";
        }
        //ID
        long adminId = Long.parseLong(value);

        //根据ID获取到行政区域数据
        QFilter idFilter = new QFilter("id", "=", adminId);
        DynamicObject admindivisionDynamic = QueryServiceHelper.queryOne("bd_admindivision", "fullname", idFilter.toArray());
        String fullName = admindivisionDynamic != null ? admindivisionDynamic.getString("fullname") : value;
        String[] admindivisionArray = fullName.split("_");

        // Every part gets a trailing "/". The last one is cut off below.
        StringBuilder admindivisionName = new StringBuilder();
        for (String admindivision : admindivisionArray) {
            admindivisionName.append(admindivision);
            admindivisionName.append('/');
        }

        //将原有的下划线换成/
        if (admindivisionName.length() > 0) {
            value = admindivisionName.substring(0, admindivisionName.length() - 1);
        }

        return value;
    }



    /**
     * 获取需要更新的值,核心用于单个赋值的变更
     *
     * @param updateDy
     * @param billDy
     */
    public static void setValueFromBillNewVal(DynamicObject updateDy, DynamicObject billDy) {
        DataEntityPropertyCollection properties = updateDy.getDataEntityType().getProperties();
        String fieldName = billDy.getString("fieldname");
        List<IDataEntityProperty> fieldPropList = properties.stream().filter(dy -> fieldName.equals(dy.getName()) || (fieldName + "_id").equals(dy.getName())).collect(Collectors.toList());
        String newValue;
        if (!CollectionUtils.isEmpty(fieldPropList)) {
            for (IDataEntityProperty property : fieldPropList) {
                // The same column is read on every pass, so all matched properties get the same
                // string.
                newValue = billDy.getString("newvalue");
                if (HRStringUtils.isEmpty(newValue)) {
                    property.setValueFast(updateDy, null);
                    continue;
                }
                if (property instanceof MulBasedataProp){
                    updateDy.set(fieldName, getMulBaseDataCollection(updateDy, fieldName, newValue));
                    return;
                }
                //基础资料/人员这种,需额外处理
                if (property instanceof BasedataProp || property instanceof LongProp) {
                    // Base-data and long properties need a decimal id string. A non-numeric value
                    // throws NumberFormatException.
                    property.setValueFast(updateDy, Long.parseLong(newValue));
                    if (property instanceof BasedataProp){
                        // Besides the raw id, setBaseDataInfo loads the full referenced object and
                        // sets fieldName, fieldName_id and fieldName.id.
                        setBaseDataInfo(updateDy, billDy, newValue);
                    }
                } else if (property instanceof DateTimeProp) {
                    // The stored string is epoch milliseconds. For example, "0" becomes
                    // 1970-01-01T00:00Z.
                    Date date = new Date(Long.parseLong(newValue));
                    property.setValueFast(updateDy, date);
                } else {
                    property.setValueFast(updateDy, newValue);
                }
            }
        }
    }

    /**
     * Same conversion rules as setValueFromBillNewVal, but the value comes from the column named
     * by field. getPropValue relies on this to write either column into a scratch object.
     */
    public static void setValueFromBill(DynamicObject updateDy, DynamicObject billDy,String field) {
        DataEntityPropertyCollection properties = updateDy.getDataEntityType().getProperties();
        String fieldName = billDy.getString("fieldname");
        List<IDataEntityProperty> fieldPropList = properties.stream().filter(dy -> fieldName.equals(dy.getName()) || (fieldName + "_id").equals(dy.getName())).collect(Collectors.toList());
        String newValue;
        if (!CollectionUtils.isEmpty(fieldPropList)) {
            for (IDataEntityProperty property : fieldPropList) {
                newValue = billDy.getString(field);
                if (HRStringUtils.isEmpty(newValue)) {
                    property.setValueFast(updateDy, null);
                    continue;
                }
                if (property instanceof MulBasedataProp){
                    updateDy.set(fieldName, getMulBaseDataCollection(updateDy, fieldName, newValue));
                    return;
                }
                //基础资料/人员这种,需额外处理
                if (property instanceof BasedataProp || property instanceof LongProp) {
                    property.setValueFast(updateDy, Long.parseLong(newValue));
                    if (property instanceof BasedataProp){
                        setBaseDataInfo(updateDy, billDy, newValue);
                    }
                } else if (property instanceof DateTimeProp) {
                    Date date = new Date(Long.parseLong(newValue));
                    property.setValueFast(updateDy, date);
                } else {
                    property.setValueFast(updateDy, newValue);
                }
            }
        }
    }

    /**
     * 获取需要更新的值,核心用于单个赋值的变更
     *
     * @param updateDy
     * @param billDy
     */
    public static void setValueFromBillOldVal(DynamicObject updateDy, DynamicObject billDy) {
        DataEntityPropertyCollection properties = updateDy.getDataEntityType().getProperties();
        String fieldName = billDy.getString("fieldname");
        List<IDataEntityProperty> fieldPropList = properties.stream().filter(dy -> fieldName.equals(dy.getName()) || (fieldName + "_id").equals(dy.getName())).collect(Collectors.toList());
        String oldValue;
        if (!CollectionUtils.isEmpty(fieldPropList)) {
            for (IDataEntityProperty property : fieldPropList) {
                oldValue = billDy.getString("oldvalue");
                if (HRStringUtils.isEmpty(oldValue)) {
                    property.setValueFast(updateDy, null);
                    continue;
                }
                if (property instanceof MulBasedataProp){
                    updateDy.set(fieldName, getMulBaseDataCollection(updateDy, fieldName, oldValue));
                    return;
                }
                //基础资料/人员这种,需额外处理
                if (property instanceof BasedataProp || property instanceof LongProp) {
                    property.setValueFast(updateDy, Long.parseLong(oldValue));
                    if (property instanceof BasedataProp){
                        setBaseDataInfo(updateDy, billDy, oldValue);
                    }
                } else if (property instanceof DateTimeProp) {
                    Date date = new Date(Long.parseLong(oldValue));
                    property.setValueFast(updateDy, date);
                } else {
                    property.setValueFast(updateDy, oldValue);
                }
            }
        }
    }

    /**
     * 获取需要更新的值,核心用于单个赋值的变更
     *
     * @param updateDy
     * @param billDy
     */
    public static void setValueFastFromBillNewVal(DynamicObject updateDy, DynamicObject billDy) {
        DataEntityPropertyCollection properties = updateDy.getDataEntityType().getProperties();
        String fieldName = billDy.getString("fieldname");
        List<IDataEntityProperty> fieldPropList = properties.stream().filter(dy -> fieldName.equals(dy.getName()) || (fieldName + "_id").equals(dy.getName())).collect(Collectors.toList());
        String newValue;
        if (!CollectionUtils.isEmpty(fieldPropList)) {
            for (IDataEntityProperty property : fieldPropList) {
                newValue = billDy.getString("newvalue");
                if (HRStringUtils.isEmpty(newValue)) {
                    property.setValueFast(updateDy, null);
                    continue;
                }
                if (property instanceof MulBasedataProp){
                    updateDy.set(fieldName, getMulBaseDataCollection(updateDy, fieldName, newValue));
                    return;
                }
                //基础资料/人员这种,需额外处理
                if (property instanceof BasedataProp || property instanceof LongProp) {
                    property.setValueFast(updateDy, Long.parseLong(newValue));
                } else if (property instanceof DateTimeProp) {
                    Date date = new Date(Long.parseLong(newValue));
                    property.setValueFast(updateDy, date);
                } else {
                    property.setValueFast(updateDy, newValue);
                }
            }
        }
    }

    /**
     * 获取需要更新的值,核心用于单个赋值的变更
     *
     * @param updateDy
     * @param billDy
     */
    public static void setValueFastFromBillOldVal(DynamicObject updateDy, DynamicObject billDy) {
        DataEntityPropertyCollection properties = updateDy.getDataEntityType().getProperties();
        String fieldName = billDy.getString("fieldname");
        List<IDataEntityProperty> fieldPropList = properties.stream().filter(dy -> fieldName.equals(dy.getName()) || (fieldName + "_id").equals(dy.getName())).collect(Collectors.toList());
        String oldValue;
        if (!CollectionUtils.isEmpty(fieldPropList)) {
            for (IDataEntityProperty property : fieldPropList) {
                oldValue = billDy.getString("oldvalue");
                if (HRStringUtils.isEmpty(oldValue)) {
                    property.setValueFast(updateDy, null);
                    continue;
                }
                if (property instanceof MulBasedataProp){
                    updateDy.set(fieldName, getMulBaseDataCollection(updateDy, fieldName, oldValue));
                    return;
                }
                //基础资料/人员这种,需额外处理
                if (property instanceof BasedataProp || property instanceof LongProp) {
                    property.setValueFast(updateDy, Long.parseLong(oldValue));
                } else if (property instanceof DateTimeProp) {
                    Date date = new Date(Long.parseLong(oldValue));
                    property.setValueFast(updateDy, date);
                } else {
                    property.setValueFast(updateDy, oldValue);
                }
            }
        }
    }

    /**
     * entryDy is a change row carrying entityname (entity number), fieldname, secondgroupnum
     * (entry name) and the value column named by field. An empty value shows "-". Any field that
     * cannot be rendered returns the raw value. The entry branch below sits outside the try, so
     * exceptions raised there reach the caller.
     */
    public static String getValueStrFromBillField(DynamicObject entryDy, String field) {
        String entityNumber = entryDy.getString("entityname");
        String fieldName = entryDy.getString("fieldname");
        String entryName = entryDy.getString("secondgroupnum");
        String value = entryDy.getString(field);
        if (HRStringUtils.isEmpty(value)) {
            return "-";
        }
        //用于提取字段所需数据
        DynamicObject entityDy = new HRBaseServiceHelper(entityNumber).generateEmptyDynamicObject();
        DataEntityPropertyCollection properties = entityDy.getDataEntityType().getProperties();
        // Only an exact name match counts here, unlike the setters, which also accept
        // fieldName_id.
        IDataEntityProperty fieldProp = properties.stream().filter(dy -> fieldName.equals(dy.getName())).findFirst().orElse(null);
        //单据字段单据子表专用
        if (fieldProp == null && HRStringUtils.isNotEmpty(entryName)) {
            // Used when the field is not on the header. secondgroupnum must name an entry property
            // of the entity, or the raw value is returned.
            IDataEntityProperty entryProperty = properties.stream().filter(entryProp -> entryProp instanceof EntryProp && entryName.equals(entryProp.getName())).findFirst().orElse(null);
            if (entryProperty == null) {
                return value;
            }
            DynamicObjectCollection entryDys = entityDy.getDynamicObjectCollection(entryName);
            IDataEntityProperty entryFieldProp = entryDys.getDynamicObjectType().getProperties().stream().filter(dy -> fieldName.equals(dy.getName()))
                    .findFirst().orElse(null);
            if (entryFieldProp instanceof IFieldHandle) {
                // addNew gives a blank row of the entry type for the value to be written into and
                // rendered from.
                return getPropValue(entryDy, field, entryDys.addNew(), entryFieldProp);
            }
        }
        try {
            // A null property, or one without a list column, falls through to return the raw
            // value.
            if (fieldProp instanceof IFieldHandle) {
                return getPropValue(entryDy, field, entityDy, fieldProp);
            }
        } catch (Exception e) {
            LOG.error("auditBill##getValueStrFromBillField_eror_fieldInfo-->{},value-->{},entityName-->{}", fieldName, value, entityNumber);
            LOG.error("auditBill##getValueStrFromBillField_eror---->", e);
            return value;
        }
        return value;
    }

    /**
     * Builds the list column for the property and writes the change row's value into entityDy
     * through setValueFromBill. Only then does it ask the column for its display value. Reversing
     * these two steps would render the blank object's empty value.
     */
    private static String getPropValue(DynamicObject entryDy, String field, DynamicObject entityDy, IDataEntityProperty fieldProp) {
        //表格文本
        ListField col = new ListField(fieldProp.getName());
        col.setFieldProp(fieldProp);
        AbstractColumnDesc desc = ((IFieldHandle) fieldProp).getListColumnDesc(col);
        desc.setFormaType(2);
        // setValueFromBill looks the property up again by the row's "fieldname", which is the name
        // of fieldProp here. So fieldName_id siblings are filled too.
        setValueFromBill(entityDy, entryDy,field);
        Object valueObj = desc.getValue(entityDy);
        //特殊文本组件一般返回数组
        if(valueObj instanceof Object[]){
            // An array whose elements are all null shows as "-".
            boolean arrEmpty = Arrays.stream((Object[]) valueObj).allMatch(Objects::isNull);
            if(arrEmpty){
                return "-";
            }
            //第一个值为空时取第二个值
            Object[] valueObjArr = (Object[]) desc.getValue(entityDy);
            String firstEle = String.valueOf(valueObjArr[0]);
            // String.valueOf turns a null element into "null", so null, "" and "null" all count as
            // empty. For example, [null, "X"] gives "X". A one-element [""] gives "-". ["A", "B"]
            // gives "A".
            return HRStringUtils.isEmpty(firstEle)||"null".equalsIgnoreCase(firstEle)?valueObjArr.length>1?String.valueOf(valueObjArr[1]):"-":firstEle;
        }
        // A null or empty-string value shows as "-". Anything else uses its toString.
        if((valueObj instanceof String && HRStringUtils.isEmpty((String) valueObj)) || Objects.isNull(valueObj)){
            return "-";
        }
        return String.valueOf(valueObj);
    }

    /**
     * Returns null when no field property is set. Header fields are read from the database
     * snapshot or the current object, depending on isFromDb. Entry fields come from the current
     * entry row, or, when fromDb is set, from the database entry row with the same id. Missing
     * data is logged and yields null. Found values pass through getValue.
     */
    public static Object getValueStrFromDy(AssembleAuditBillEntity assembleBillEntity) {
        DynamicObject dataEntityDy = assembleBillEntity.getDataEntityDy();
        DynamicObject dataEntityDbDy = assembleBillEntity.getDataEntityDbDy();
        Long pkId = assembleBillEntity.getPkId();
        DynamicObject entryData = assembleBillEntity.getEntryData();
        boolean fromDb = assembleBillEntity.isFromDb();
        //当前字段信息
        IDataEntityProperty fieldProp = assembleBillEntity.getFieldProp();
        if (fieldProp == null) {
            return null;
        }
        IDataEntityProperty entryProp = assembleBillEntity.getEntryProp();
        String fieldName = fieldProp.getName();
        //非单据体字段直接返回即可
        if (entryProp == null) {
            DynamicObject dynamicObject = fromDb ? dataEntityDbDy : dataEntityDy;
            if (dynamicObject == null) {
                recordNotNewErrorLog(fromDb, fieldName, pkId, assembleBillEntity.getDataOperateStatus());
                return null;
            }
            Object obj = dynamicObject.get(fieldName);
            return getValue(obj);
        }
        //后续为单据体限制
        if (!fromDb) {
            if (entryData == null) {
                recordNotNewErrorLog(false, fieldName, pkId, assembleBillEntity.getDataOperateStatus());
                return null;
            }
            Object data = entryData.get(fieldName);
            return getValue(data);
        }
        if (dataEntityDbDy != null && entryData != null) {
            DynamicObjectCollection dbColl = dataEntityDbDy.getDynamicObjectCollection(entryProp.getName());
            //按分录id找到数据库中对应的那一条数据
            DynamicObject oldInfoDy = dbColl.stream().filter(dy -> {
                return entryData.getLong("id") == dy.getLong("id");
            }).findFirst().orElse(null);
            //判断当前字段是否被定义
            if (oldInfoDy != null) {
                // The database row's type may lack this field. Checking the property names first
                // avoids calling get with a name the type does not define.
                Set<String> fields = oldInfoDy.getDataEntityType().getProperties().stream().map(IMetadata::getName).collect(Collectors.toSet());
                if (fields.contains(fieldName)) {
                    Object obj = oldInfoDy.get(fieldName);
                    return getValue(obj);
                }
            }
            // Reached when no database row has the entry's id, or that row has no such field.
            recordNotNewErrorLog(true, fieldName, pkId, assembleBillEntity.getDataOperateStatus());
        }
        return null;
    }

    /**
     * Produces the string-friendly forms the setters parse back. A DynamicObject becomes its id.
     * Locale text becomes the current-language string, or null when empty. A Date becomes epoch
     * milliseconds. A multi-base-data collection becomes ";"-joined ids, so rows with ids 101 and
     * 102 give "101;102". Other values are returned as they are.
     */
    public static Object getValue(Object obj) {
        if (obj instanceof DynamicObject) {
            return ((DynamicObject) obj).getLong("id");
        }
        if (obj instanceof OrmLocaleValue) {
            String localeValue = ((OrmLocaleValue) obj).getLocaleValue();
            if (HRStringUtils.isEmpty(localeValue)) {
                return null;
            }
            return localeValue;
        }
        if (obj instanceof LocaleDynamicObjectCollection) {
            // Locale.toString has the language_COUNTRY form, such as "zh_CN". It is compared with
            // each row's "localeid".
            String localString = RequestContext.get().getLang().getLocale().toString();
            LocaleDynamicObjectCollection collection = (LocaleDynamicObjectCollection) obj;
            List<DynamicObject> localeList = collection.stream().filter(locale -> {
                return localString.equals(locale.get("localeid"));
            }).collect(Collectors.toList());
            // When no row matches the current locale, the chain ends and the collection itself is
            // returned at the end.
            if (!localeList.isEmpty()) {
                return localeList.get(0);
            }
        } else if (obj instanceof Date) {
            return ((Date) obj).getTime();
        } else if (obj instanceof MulBasedataDynamicObjectCollection) {
            List<String> collect = ((MulBasedataDynamicObjectCollection) obj).stream().map(dy -> dy.get("fbasedataid.id").toString()).collect(Collectors.toList());
            String join = String.join(";", collect);
            LOG.info("getValue->attid:{},obj:{}",join,obj);
            return join;
        }
        return obj;
    }

    /**
     * Finds the base entity to load the referenced object from. Entry fields, where secondgroupnum
     * is set, take it from "extrainfo". Header fields take it from the runtime metadata of
     * updateDy's entity. The "id" field is stored as the raw string with no lookup.
     */
    public static void setBaseDataInfo(DynamicObject updateDy, DynamicObject field, String newValue) {
        String fieldName = field.getString("fieldname");
        String extInfo = field.getString("extrainfo");
        String secondgroupnum = field.getString("secondgroupnum");
        String entity;
        if (!HRStringUtils.isEmpty(secondgroupnum)) {
            entity = extInfo;
        } else {
            if ("id".equals(fieldName)) {
                updateDy.set(fieldName, newValue);
                return;
            }
            // Reads the entity's runtime metadata by its number. Item keys in it are matched
            // against fieldName to find the base-data field definition.
            String id = MetadataDao.getIdByNumber(updateDy.getDataEntityType().getName(), MetaCategory.Entity);
            EntityMetadata entityMetas = (EntityMetadata) MetadataDao.readRuntimeMeta(id, MetaCategory.Entity);
            List<EntityItem<?>> itemList = entityMetas.getItems().stream().filter(data -> fieldName.equals(data.getKey())).collect(Collectors.toList());
            // Assumes an item keyed fieldName exists and is a BasedataField. Otherwise get(0) or
            // the cast throws.
            BasedataField basedataField = (BasedataField) itemList.get(0);
            entity = basedataField.getRefBaseEntityMeta().getRootEntity().getKey();
        }
        // The setters in this class never reach here with an empty value. For a direct caller, an
        // empty string clears only fieldName_id, setting it to 0.
        if ("".equals(newValue)) {
            updateDy.set(fieldName + "_id", 0L);
        } else {
            HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entity);
            long baseDataId = Long.parseLong(newValue);
            // The full object and both id paths are set, so later reads by object, by fieldName_id
            // or by fieldName.id agree.
            updateDy.set(fieldName, serviceHelper.loadSingle(baseDataId));
            updateDy.set(fieldName + "_id", baseDataId);
            updateDy.set(fieldName + ".id", baseDataId);
        }
    }

    /**
     * Warns about missing data for every operation status except "audit_new", where nothing is
     * logged.
     */
    private static void recordNotNewErrorLog(boolean fromDb, String fieldName, Long pkId, String operateType) {
        if (!"audit_new".equals(operateType)) {
            LOG.warn("auditBill#createBillEntryData fromDb ->{} data is null->{}->pk id ->{}", fromDb, fieldName, pkId);
        }
    }

}
