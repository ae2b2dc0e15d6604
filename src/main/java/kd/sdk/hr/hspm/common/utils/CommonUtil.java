/*
 * Static helpers for HR personnel-file forms that compare field values, check permissions, query
 * approval bills, resolve origin entity numbers and turn property values into display strings. The
 * bill queries all go through one shared helper bound to the "hspm_infoapproval" entity and filter
 * by employee (or person) and a fixed set of bill statuses. Origin-entity lookups first read the
 * employee model configuration from a remote service and walk the form's metadata inherit path.
 * Only when that yields nothing do they read "bos_formmeta" directly. getPropertyValue picks a
 * formatter by property kind so that values of any field type can be compared as strings.
 */
package kd.sdk.hr.hspm.common.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListField;
import kd.bos.entity.list.column.AbstractColumnDesc;
import kd.bos.entity.list.column.DateTimeColumnDesc;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.IFieldHandle;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.form.IFormView;
import kd.bos.form.flex.FlexValueFormatUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRJSONUtils;
import kd.hr.hbp.common.util.HRMapUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.enums.FieldTypeEnum;

/**
 * 通用工具类
 */
@SdkInternal
public class CommonUtil {

    /**
     * Logger shared by every helper here; the permission check and the failure paths write to it.
     */
    private static final Log LOG = LogFactory.getLog(CommonUtil.class);

    /**
     * Single stateless helper for the "hspm_infoapproval" entity, reused by every getCurrentEntry
     * and existAuditingEntry variant, so all of them query the same table.
     */
    private static final HRBaseServiceHelper SERVICE_HELPER = new HRBaseServiceHelper("hspm_infoapproval");

    /**
     * Length that selects the 18-character ID layout in getBirthDayFromIdCard and
     * getSexFromIdCard.
     */
    private static final int INT_EIGHTEEN = 18;

    /**
     * Length that selects the 15-character ID layout in the same two methods.
     */
    private static final int INT_FIFTEEN = 15;

    /**
     * Century prefix for the 15-character layout; as an int concatenated to a String it becomes
     * the text "19", so "90" turns into year "1990".
     */
    private static final int INT_NINETEEN = 19;

    /**
     * Return value of getSexFromIdCard when the sex digit is odd.
     */
    private static final int SEX_MALE = 1;

    /**
     * Return value of getSexFromIdCard when the sex digit is even; it also serves as the divisor
     * of the parity test.
     */
    private static final int SEX_FEMALE = 2;

    /**
     * Default result of getSexFromIdCard when the length is neither 15 nor 18.
     */
    private static final int SEX_OTHERS = 9;

    /**
     * List集合 转换成char分隔的字符串
     * @param list
     * @param separator
     * @return
     */
    public static String listToString(List<String> list, char separator) {
        // A separator goes only between elements, never after the last. ["a","b","c"] with ','
        // gives "a,b,c", and an empty list gives "". A null list throws.
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            sb.append(list.get(index));
            if (index < list.size() - 1) {
               sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Treats null, an empty String, a Long of 0 and an OrmLocaleValue whose current-locale text is
     * empty as empty. Any other type, such as an Integer 0, counts as non-empty.
     */
    public static boolean objIsEmpty(Object obj) {
        if (obj instanceof String) {
            if (HRStringUtils.isEmpty((String) obj)) {
                return true;
            }
        } else if (obj instanceof Long) {
            if ((Long) obj == null || (Long) obj == 0) {
                return true;
            }
        } else if (obj instanceof OrmLocaleValue) {
            if (HRStringUtils.isEmpty(((OrmLocaleValue) obj).getLocaleValue())) {
                return true;
            }
        } else if (obj == null) {
            return true;
        }
        return false;
    }

    /**
     * Equality used to decide whether a field changed. Integers are widened to Long first so
     * Integer 5 equals Long 5. Type pairs with no matching rule that fails or returns fall through
     * to false. Two Dates, or a Date and a String, compare only when dateFormat is non-empty, and
     * otherwise return false. When obj1 is null, it matches only an empty String or an
     * OrmLocaleValue whose values are all empty. A null obj2 against a non-null obj1 always gives
     * false.
     */
    public static boolean customObjectEquals(Object obj1, Object obj2, String dateFormat) throws Exception {
        if (obj1 == obj2) {
            return true;
        }
        if (obj1 != null && obj2 != null) {
            if (obj1 instanceof Integer) {
                obj1 = ((Integer) obj1).longValue();
            }
            if (obj2 instanceof Integer) {
                obj2 = ((Integer) obj2).longValue();
            }
            // Runs before the Date and DynamicObject branches, so two numbers (after Integer
            // widening) never reach the generic equals below.
            if (obj1 instanceof Long && obj2 instanceof Long) {
                return obj1.equals(obj2);
            }
            // Strings are trimmed first, so "abc " equals "abc".
            if (obj1 instanceof String && obj2 instanceof String) {
                return ((String) obj1).trim().equals(((String) obj2).trim());
            }
            if (obj1 instanceof  Date && obj2 instanceof Date) {
                if (HRStringUtils.isNotEmpty(dateFormat)){
                    // Comparing formatted text means that with a day-only pattern, two times on
                    // the same day count as equal.
                    String objDate1 = HRDateTimeUtils.format((Date)obj1,dateFormat);
                    String objDate2 = HRDateTimeUtils.format((Date)obj2,dateFormat);
                    return objDate1.equals(objDate2);
                }
            } else if (obj1 instanceof  Date && obj2 instanceof String) {
                if (HRStringUtils.isNotEmpty(dateFormat)){
                    String objDate1 = HRDateTimeUtils.format((Date)obj1,dateFormat);
                    // The String is parsed with the same pattern and re-formatted, so both sides
                    // have the same textual shape before comparison. A String that does not parse
                    // under dateFormat can throw, and the method declares Exception for that.
                    String objDate2 = HRDateTimeUtils.format(HRDateTimeUtils.parseDate((String)obj2,dateFormat),dateFormat);
                    return objDate1.equals(objDate2);
                }
            } else if (obj1 instanceof BigDecimal && obj2 instanceof BigDecimal) {
                // compareTo ignores scale, so 1.0 and 1.00 are equal here though BigDecimal.equals
                // would say otherwise.
                return ((BigDecimal) obj1).compareTo((BigDecimal) obj2) == 0;
            } else if (obj1 instanceof Long && obj2 instanceof DynamicObject) {
                // A Long is treated as a base-data id and compared with the object's "id".
                return obj1.equals(((DynamicObject)obj2).getLong("id"));
            } else if (obj1 instanceof DynamicObject && obj2 instanceof Long) {
                return obj2.equals(((DynamicObject)obj1).getLong("id"));
            } else if (obj1 instanceof DynamicObject && obj2 instanceof DynamicObject) {
                return ((DynamicObject)obj1).getLong("id") == ((DynamicObject)obj2).getLong("id");
            } else if (obj1 instanceof Long && obj2 instanceof Map) {
                // The Map side is read through its "id" entry and converted via its text. Id 100
                // in the map as Integer or String "100" both match Long 100. A Map with no "id"
                // falls through to false.
                Object oldPageId = ((Map) obj2).get("id");
                if (oldPageId != null) {
                    return Long.valueOf(String.valueOf(oldPageId)).equals(obj1);
                }
            } else if (obj1 instanceof Map && obj2 instanceof Long) {
                Object oldPageId = ((Map) obj1).get("id");
                if (oldPageId != null) {
                    return Long.valueOf(String.valueOf(oldPageId)).equals(obj2);
                }
            } else if (obj1 instanceof DynamicObject && obj2 instanceof Map) {
                // Same rule as the Long/Map pair, but the Long comes from the DynamicObject's
                // "id".
                long pageId = ((DynamicObject) obj1).getLong("id");
                Object oldPageId = ((Map) obj2).get("id");
                if (oldPageId != null) {
                    return Long.valueOf(String.valueOf(oldPageId)).equals(pageId);
                }
            } else if (obj1 instanceof Map && obj2 instanceof DynamicObject) {
                long pageId = ((DynamicObject) obj2).getLong("id");
                Object oldPageId = ((Map) obj1).get("id");
                if (oldPageId != null) {
                    return Long.valueOf(String.valueOf(oldPageId)).equals(pageId);
                }
            } else if (obj1 instanceof OrmLocaleValue && obj2 instanceof OrmLocaleValue){
                // Two locale values are equal when their locale-to-text entry sets contain each
                // other, meaning the same languages with the same texts.
                Set<Map.Entry<String, String>> entries =((OrmLocaleValue) obj1).entrySet();
                Set<Map.Entry<String, String>> entriesOld =((OrmLocaleValue) obj2).entrySet();
                return entriesOld.containsAll(entries) && entries.containsAll(entriesOld);
            } else if (obj1 instanceof OrmLocaleValue && obj2 instanceof Map){
                // Both empty counts as equal. Otherwise the loop compares the current-locale text
                // of obj1 with the map entry for each locale key and returns true on the first
                // hit: empty text against a missing entry, or identical text.
                Set<String> cnKeySet = ((OrmLocaleValue) obj1).keySet();
                if (cnKeySet.size() == 0 && ((Map) obj2).size() == 0) {
                    return true;
                }
                for (String key : cnKeySet) {
                    String localeValue = ((OrmLocaleValue) obj1).getLocaleValue();
                    Object anObject = ((Map) obj2).get(key);

                    if (HRStringUtils.isEmpty(localeValue) && Objects.isNull(anObject)) {
                        return true;
                    } else if (HRStringUtils.isNotEmpty(localeValue) && localeValue.equals(anObject)) {
                        return true;
                    }
                }
            } else if (obj1 instanceof String && obj2 instanceof Map){
                // Only a blank String against an empty Map is equal. Every other String/Map pair
                // is false.
                if (((String) obj1).trim().length() == 0 && ((Map) obj2).isEmpty()) {
                    return true;
                }
            } else if (obj1 instanceof OrmLocaleValue && obj2 instanceof String){
                Set<String> cnKeySet = ((OrmLocaleValue) obj1).keySet();
                // An empty locale value equals an empty String. Otherwise only the current-locale
                // text is compared with the String.
                if (cnKeySet.size() == 0 && HRStringUtils.isEmpty((String) obj2)) {
                    return true;
                }
                if (obj2.equals(((OrmLocaleValue) obj1).getLocaleValue())) {
                    return true;
                }
            } else if (obj1 instanceof MulBasedataDynamicObjectCollection &&  obj2 instanceof MulBasedataDynamicObjectCollection) {
                // Collections of different sizes fall through to false. Equal sizes compare the
                // sets of "fbasedataid_id" values, so order does not matter.
                if (((MulBasedataDynamicObjectCollection) obj1).size() == ((MulBasedataDynamicObjectCollection) obj2).size()) {
                    Set<Long> collect = ((MulBasedataDynamicObjectCollection) obj1).stream().map(dynamicObject -> dynamicObject.getLong("fbasedataid_id")).collect(Collectors.toSet());
                    Set<Long> collectSecond = ((MulBasedataDynamicObjectCollection) obj2).stream().map(dynamicObject -> dynamicObject.getLong("fbasedataid_id")).collect(Collectors.toSet());
                    return collect.containsAll(collectSecond) && collectSecond.containsAll(collect);
                }
            } else {
                // Any other non-null pairing falls back to the objects' own equals.
                return obj1.equals(obj2);
            }
        } else if (obj1 == null && obj2 instanceof String){
            if (HRStringUtils.isEmpty((String)obj2)) {
                return true;
            }
        } else if (obj1 == null && obj2 instanceof OrmLocaleValue){
            Set<Map.Entry<String, String>> entries =((OrmLocaleValue) obj2).entrySet();
            return entries.stream().allMatch(arg -> HRStringUtils.isEmpty(arg.getValue()));
        }

        return false;
    }

    /**
     * Order-insensitive comparison of two id lists by sorting and pairwise equals. Both arguments
     * are sorted in place, so callers see their lists reordered afterwards. Null elements make the
     * sort throw.
     */
    public static boolean listEquals(List<Long> list1, List<Long> list2) {
        if (list1.size() != list2.size()) {
            return false;
        } else {
            Collections.sort(list1);
            Collections.sort(list2);
            for (int i = 0; i < list1.size(); i++) {
                if (!list1.get(i).equals(list2.get(i))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 权限判断是否有该权限
     * @param entityName 实体类名
     * @param permItemId 权限点id
     * @param appId  应用Id
     * @param view  当前模型界面
     */
    public static boolean hasPerm(String entityName, String permItemId, String appId, IFormView view) {

        // The check is always made for the user of the current request context.
        long userId = RequestContext.get().getCurrUserId();

        String formAppId = null;
        String checkRightAppId = null;

        // The form's own app ids override the appId argument. checkRightAppId wins over the form
        // appId, and the argument is used only when both are empty or there is no view.
        if (view != null && view.getFormShowParameter() != null) {
            formAppId = view.getFormShowParameter().getAppId();
            checkRightAppId = view.getFormShowParameter().getCheckRightAppId();
            LOG.info("appId: {}, formAppId: {}, checkRightAppId: {}", appId, formAppId, checkRightAppId);

            if (!HRStringUtils.isEmpty(checkRightAppId)) {
                appId = checkRightAppId;
            } else if (!HRStringUtils.isEmpty(formAppId)) {
                appId = formAppId;
            }
        }

        // Delegates to the platform permission service with the fixed code "11" and the resolved
        // app id. The result is logged with all inputs to help trace denials.
        final boolean hasPerm = PermissionServiceHelper.hasSpecificPerm(userId, "11",
                appId, entityName, permItemId);

        LOG.info("hasPerm userId: {}, entityName: {}, permItemId: {}, appId: {}, result: {}",
                userId, entityName, permItemId, appId, hasPerm);

        return hasPerm;
    }

    /**
     * 获取当前人当前有效的单据entryEntity
     * @param view
     * @return
     */
    public static DynamicObject[] getCurrentEntry(IFormView view) {
        // Reads the "employee" custom parameter from the parent view's show parameter, so this
        // view must have been opened from a parent that set it. A missing id gives an empty array
        // rather than null.
        Object employee = view.getParentView().getFormShowParameter().getCustomParam("employee");
        Long employeeId = HRJSONUtils.getLongValOfCustomParam(employee);
        if (employeeId == null || employeeId == 0L) {
            LOG.warn("employeeId current is null");
            return new DynamicObject[] {};
        }

        QFilter personFilter = new QFilter("employee", "=", employeeId);
        // The status filter is an OR over three bill statuses, and it is ANDed with the employee
        // filter by being passed in the same array.
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D").or("billstatus", "=", "G");
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{personFilter, statusFilter});
    }

    /**
     * Same query as the view variant, but keyed by an id the caller supplies. A null or zero id
     * returns null, not an empty array, so callers must check for null.
     */
    public static DynamicObject[] getCurrentEntry(Long employeeId) {
        if (employeeId == null || employeeId == 0) {
            LOG.warn("personId is null");
            return null;
        }

        QFilter personFilter = new QFilter("employee", "=", employeeId);
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D").or("billstatus", "=", "G");
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{personFilter, statusFilter});
    }

    /**
     * 获取当前人当前有效的单据entryEntity
     * @param employeeId
     * @return
     */
    public static DynamicObject[] getCurrentEntryByEmp(Long employeeId) {
        // Performs exactly the same query as getCurrentEntry(Long), including returning null for a
        // null or zero id.
        if (employeeId == null || employeeId == 0) {
            LOG.warn("employeeId emp is null");
            return null;
        }
        QFilter empFilter = new QFilter("employee", "=", employeeId);
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D").or("billstatus", "=", "G");
        return SERVICE_HELPER.loadDynamicObjectArray(new QFilter[]{empFilter, statusFilter});
    }

    /**
     * 是否为基础资料类型
     * @return
     */
    public static boolean isBaseDataType(Class baseDataClass,String classSimpleName) {
        // The simple class name is mapped to a FieldTypeEnum and then to that type's class. The
        // result is true only when that class is baseDataClass or a subtype. An unknown name gives
        // false.
        FieldTypeEnum fieldTypeEnum = FieldTypeEnum.getFieldTypeBySimpleCode(classSimpleName);
        if (fieldTypeEnum != null && baseDataClass.isAssignableFrom(FieldTypeEnum.getTypeClassObject(fieldTypeEnum.getCode()))){
            return true;
        }
        return false;
    }

    /**
     * 查看审核中是否存在有效的单据
     * @return
     */
    public static boolean existAuditingEntry(IFormView view) {
        // The parameter is parsed from its toString, so it must be numeric text or a number, or
        // parseLong throws. Null or 0 skips the query and returns false.
        Object employee = view.getFormShowParameter().getCustomParam("employee");
        long employeeId = employee == null ? 0 : Long.parseLong(employee.toString());
        if (employeeId == 0) {
            return false;
        }
        QFilter employeeFilter = new QFilter("employee", "=", employeeId);
        // Unlike getCurrentEntry, only two of the three statuses are checked here, so bills in
        // status "G" do not count.
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D");
        return SERVICE_HELPER.isExists(new QFilter[]{employeeFilter, statusFilter});
    }

    /**
     * 最大日期判断
     * @param endDate
     * @return
     */
    public static boolean getMaxDate(Date endDate) {
        if (endDate == null) {
            return false;
        }
        try {
            // Round-trips through format and parse to drop the time part before the day
            // comparisons.
            endDate =HRDateTimeUtils.parseDate(HRDateTimeUtils.format(endDate));
            // True when endDate is after or on the system maximum date, or after or on the day
            // before it, so both the maximum date and the day before it count as the maximum. Any
            // exception is logged and treated as false.
            return HRDateTimeUtils.dayAfter(endDate, HRDateTimeUtils.getSysMaxDate()) || HRDateTimeUtils.dayAfter(endDate, HRDateTimeUtils.addDay(HRDateTimeUtils.getSysMaxDate(), -1)) || HRDateTimeUtils.dayEquals(endDate, HRDateTimeUtils.getSysMaxDate()) || HRDateTimeUtils.dayEquals(endDate, HRDateTimeUtils.addDay(HRDateTimeUtils.getSysMaxDate(), -1));
        } catch (Exception esc) {
            LOG.error("getMaxDateError", esc);
            return false;
        }
    }

    /**
     * 通过身份证号获取对应的出生日期
     * @return
     */
    public static Date getBirthDayFromIdCard(String idCard) {
        // For an 18-character id, chars 6–9 are the year, 10–11 the month and 12–13 the day.
        // Digits 19900101 there give 1990-01-01. For a 15-character id, chars 6–7 are the year
        // after "19", then the month and day follow. Other lengths return null, a parse failure is
        // logged and returns null, and a null idCard throws.
        Date birth = null;
        // 判断是15位还是18
        try {
            if (idCard.length() == INT_EIGHTEEN) {
                String year = idCard.substring(6).substring(0, 4);
                String month = idCard.substring(10).substring(0, 2);
                String day = idCard.substring(12).substring(0, 2);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birth = format.parse(year + "-" + month + "-" + day);
            } else if (idCard.length() == INT_FIFTEEN) {
                // 卡号为15位的
                String year = INT_NINETEEN + idCard.substring(6, 8);
                String month = idCard.substring(8, 10);
                String day = idCard.substring(10, 12);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birth = format.parse(year + "-" + month + "-" + day);
            }
        } catch (ParseException exp) {
            LOG.error("getBirthDayFromIdCardError:", exp);
        }
        return birth;
    }

    /**
     * 通过身份证号获取性别
     * @param idCard
     * @return
     */
    public static int getSexFromIdCard(String idCard) {
        // 男性:1,女性:2,其他:9
        int sex = SEX_OTHERS;
        // An empty or null id returns 0, which differs from SEX_OTHERS (9) returned for
        // unsupported lengths.
        if (HRStringUtils.isEmpty(idCard)){
            return 0;
        }
        // 判断是15位还是18
        if (idCard.length() == INT_EIGHTEEN) {
            // In an 18-character id the char at index 16 decides sex: even gives SEX_FEMALE and
            // odd gives SEX_MALE. A non-digit there throws NumberFormatException, which is not
            // caught.
            if (Integer.parseInt(idCard.substring(16).substring(0, 1)) % SEX_FEMALE == 0) {
                sex = SEX_FEMALE;
            } else {
                sex = SEX_MALE;
            }
        } else if (idCard.length() == INT_FIFTEEN) {
            // 卡号为15位的
            String usex = idCard.substring(14, 15);
            if (Integer.parseInt(usex) % SEX_FEMALE == 0) {
                sex = SEX_FEMALE;
            } else {
                sex = SEX_MALE;
            }
        }
        return sex;
    }

    /**
     * A missing field yields 0.0 instead of throwing on getBigDecimal, so callers can use the
     * result in arithmetic without a null check.
     */
    public static BigDecimal getBigDecimalIfExist(IDataModel model, String key) {
        return isFieldExist(model,key) ? model.getDataEntity().getBigDecimal(key) : new BigDecimal("0.0");
    }

    /**
     * When the model lacks the field, the value comes from BusinessUtils.getPerserlenByPersonId
     * using personId and selProp instead of a constant.
     */
    public static BigDecimal getBigDecimalIfExist(IDataModel model, String key, Long personId, String selProp) {
        if (isFieldExist(model,key)) {
            return model.getDataEntity().getBigDecimal(key);
        } else {
            return BusinessUtils.getPerserlenByPersonId(personId,selProp);
        }
    }

    /**
     * Checks the entity type's full field map, so a key that is not a field of this form's entity
     * returns false.
     */
    public static boolean isFieldExist(IDataModel model,String key) {
        return model.getDataEntityType().getAllFields().containsKey(key);
    }

    /**
     * 根据业务类型获取原单据的实体编码信息
     * @param entityName
     * @return
     */
    public static Map<String, Object> getOriginInfoByPageName(String entityName) {
        // Looks up the origin entity number and single-row flag for a form. The config match is
        // tried first, and "singleRow" wins over "isSingleRow" when both keys exist. With no
        // config match, the number comes from the metadata table and singleRow stays false.
        // "hspm_employee_e" is always forced to single-row. The result always holds both keys.
        Map<String, Object> retOrgNumInfoMap = new HashMap<>(4);
        List<Map<String, Object>> entityMap = listAllConfig();
        Map<String, Object> originNumberInfo = getOriginNumberInfo(entityName, entityMap);
        String entityNum;
        boolean singleRow = false;
        if (HRMapUtils.isNotEmpty(originNumberInfo)) {
            entityNum = (String) originNumberInfo.get("entityNumber");
            if (originNumberInfo.containsKey("singleRow")) {
                Object singleObj = originNumberInfo.get("singleRow");
                if (singleObj != null) {
                    singleRow = (Boolean) singleObj;
                }
            } else if (originNumberInfo.containsKey("isSingleRow")) {
                Object singleObj = originNumberInfo.get("isSingleRow");
                if (singleObj != null) {
                    singleRow = (Boolean) singleObj;
                }
            }
        } else {
            entityNum = getOriginNameByDb(entityName);
        }
        retOrgNumInfoMap.put("entityNumber", entityNum);
        if ("hspm_employee_e".equals(entityName)) {
            singleRow = true;
        }
        retOrgNumInfoMap.put("isSingleRow", singleRow);
        return retOrgNumInfoMap;
    }

    /**
     * Config lookup first. An empty or null number falls back to the metadata query.
     */
    public static String getOriginNameByPageName(String entityName) {
        String originNumber;
        List<Map<String, Object>> entityMap = listAllConfig();
        originNumber = getOriginNumber(entityName, entityMap);
        if (HRStringUtils.isNotEmpty(originNumber)) {
            return originNumber;
        }
        return getOriginNameByDb(entityName);
    }

    private static String getOriginNameByDb(String entityName) {
        // The last id in the comma-separated inherit path is the root ancestor form. Its "number"
        // is read from "bos_formmeta". An empty path or no matching row gives the form's own number.
        HRBaseServiceHelper metaHelper = new HRBaseServiceHelper("bos_formmeta");
        String inheritPath = MetadataServiceHelper.getDataEntityType(entityName).getInheritPath();
        if (HRStringUtils.isEmpty(inheritPath)) {
            return entityName;
        }
        String[] inheritPathArr = inheritPath.split(",");
        DynamicObject pMeta = metaHelper.queryOne("number,id",new QFilter[]{new QFilter("id","=",inheritPathArr[inheritPathArr.length -1])});
        return pMeta == null ? entityName : pMeta.getString("number");
    }

    public static List<Map<String, Object>> listAllConfig() {
        // Remote call into the "hrpi" service with no arguments. Callers treat the result as a
        // list of config maps keyed by "entityId".
        return (List<Map<String,Object>>)HRMServiceHelper.invokeHRMPService("hrpi","IHRPIEmployeeModelConfigService","listAllConfigMap", new Object[0]);
    }

    public static String getOriginNumber(String formId, List<Map<String, Object>> entityList) {
        // Returns null for an empty config list, or when no inherit-path entry matches, because
        // the empty map then has no "entityNumber".
        if (CollectionUtils.isEmpty(entityList)){
            return null;
        }
        Map<String, Object> originNumberInfo = getOriginNumberInfo(formId, entityList);
        return (String) originNumberInfo.get("entityNumber");
    }

    /**
     * 根据原单元数据信息获取
     * @param formId
     * @param entityList
     * @return
     */
    public static Map<String, Object> getOriginNumberInfo(String formId, List<Map<String, Object>> entityList) {
        // The config list is keyed by "entityId", keeping the first entry on duplicates so toMap
        // does not throw. The inherit path is then scanned in its stored order and the first id
        // with a config wins. With no match, or with empty input, an empty mutable map is
        // returned, never null.
        String inheritPath = MetadataServiceHelper.getDataEntityType(formId).getInheritPath();

        Map<String, Map<String, Object>> entityIdMap = entityList.stream().collect(Collectors.toMap(tmp -> (String)tmp.get("entityId"), tmp -> tmp, (k1, k2) -> k1));

        if (HRStringUtils.isNotEmpty(inheritPath) && HRMapUtils.isNotEmpty(entityIdMap)) {
            String[] inheritPathArr = inheritPath.split(",");
            for (String inheritPathStr : inheritPathArr) {
                if (entityIdMap.containsKey(inheritPathStr)) {
                    return entityIdMap.get(inheritPathStr);
                }


            }
        }
        return new HashMap<>(4);
    }

    /**
     * 查看审核中是否存在有效的单据
     * @return
     */
    public static boolean existAuditingEntry(Long personId) {
        // Filters on the "person" field rather than "employee", with the same two statuses as the
        // view variant. The id is not checked for null or zero here.
        QFilter personFilter = new QFilter("person", "=", personId);
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D");
        return SERVICE_HELPER.isExists(new QFilter[]{personFilter, statusFilter});
    }

    /**
     * 查看审核中是否存在有效的单据
     * @return
     */
    public static boolean existAuditingEntryByEmp(Long employeeId) {
        // Same check keyed by employee, again without a null or zero guard.
        QFilter personFilter = new QFilter("employee", "=", employeeId);
        QFilter statusFilter = new QFilter("billstatus", "=", "B").or("billstatus", "=", "D");
        return SERVICE_HELPER.isExists(new QFilter[]{personFilter, statusFilter});
    }

    /**
     * 获取属性值的字符串表示
     *
     */
    public static String getPropertyValue(DynamicObject dynamicObject, IDataEntityProperty dynamicProperty){
        // Dispatches on property kind: simple field handles go through list-column formatting,
        // other simple properties through getString, complex ones through base-data or flex
        // display text, and attachments and multi-base-data through a sorted id join. Unknown
        // kinds give null. Any exception is logged and the raw getString value is returned
        // instead.
        if (dynamicObject == null) return null;
        try{
            if(dynamicProperty instanceof DynamicSimpleProperty) {
                if (dynamicProperty instanceof IFieldHandle) {
                    return getFieldHandle(dynamicObject, dynamicProperty);
                }else {
                    return  dynamicObject.getString(dynamicProperty.getName());

                }
            }else if(dynamicProperty instanceof DynamicComplexProperty){
                return getComplexProp(dynamicObject,dynamicProperty);
            } else if (dynamicProperty instanceof AttachmentProp){
                return getMulBaseDataDys(dynamicObject, dynamicProperty);
            } else if(dynamicProperty instanceof MulBasedataProp) {
                return getMulBaseDataDys(dynamicObject, dynamicProperty);
            } else {
                return null;
            }
        }catch (Exception exception){
            LOG.error("auditBill##getPropertyValue fail :",exception);
            return  dynamicObject.getString(dynamicProperty.getName());
        }
    }

    private static String getMulBaseDataDys(DynamicObject dynamicObject, IDataEntityProperty dynamicProperty) {
        // Each element's "fbasedataid" string is sorted before joining, so the same selection in a
        // different order gives the same text. An empty or non-collection value gives null.
        Object attObj = dynamicObject.get(dynamicProperty.getName());
        if (attObj instanceof MulBasedataDynamicObjectCollection) {
            MulBasedataDynamicObjectCollection mulDys = (MulBasedataDynamicObjectCollection)attObj;
            if (!CollectionUtils.isEmpty(mulDys)) {
               return mulDys.stream().map(dy -> dy.getString("fbasedataid")).sorted().collect(Collectors.joining(","));
            }
        }
        return null;
    }

    private static String getFieldHandle(DynamicObject dynamicObject, IDataEntityProperty dynamicProperty){
        // Time fields use the property's display value directly rather than a list column.
        if(dynamicProperty instanceof TimeProp){
            TimeProp timeProp = (TimeProp) dynamicProperty;
            Object timePropObj = timeProp.getBasePropDisplayValue(dynamicObject);
            return timePropObj != null ? timePropObj.toString() : null;
        }
        IFieldHandle fldHandle = (IFieldHandle)dynamicProperty;
        // Builds a throwaway list field around the property so its list-column descriptor can
        // format the value the way a list column would.
        ListField listField = new ListField(dynamicProperty.getName());
        listField.setSrcFieldProp(dynamicProperty);
        listField.setFieldProp(dynamicProperty);
        AbstractColumnDesc listColumnDesc = fldHandle.getListColumnDesc(listField);
        // The format type must be set before getValue, since it controls how the descriptor
        // renders the value.
        listColumnDesc.setFormaType(2);
        Object valueObj = listColumnDesc.getValue(dynamicObject);

        if (valueObj instanceof Object[]) {
            Object[] val = (Object[]) valueObj;
            // Array results come from column descriptors. For a date-time column the Date in slot
            // 1 is formatted, and otherwise slot 0 is used, with null staying null.
            if(listColumnDesc instanceof DateTimeColumnDesc && val[1] instanceof Date){
                return HRDateTimeUtils.format((Date) val[1]);
            }else{
                if(val.length>0){
                    Object o = val[0];
                    return o != null?o.toString() : null;
                }

            }

        }
        // Non-array values and empty arrays are turned into text with toString, and null stays
        // null.
        return valueObj != null? valueObj.toString() : null;
    }

    private static String getComplexProp(DynamicObject dynamicObject, IDataEntityProperty dynamicProperty) {
        //辅助属性值
        if(dynamicProperty instanceof FlexProp){
            //获取辅助属性值
            List<Map<String,Object>> flexValues = (List<Map<String,Object>>)FlexValueFormatUtils.getListDisplayValue(dynamicObject, (FlexProp)dynamicProperty,((FlexProp) dynamicProperty).getBasePropertyKey());
            List<String> displayValues = new ArrayList<>();
            for(Map<String,Object> item:flexValues){
                String alias = (String) item.get("alias");
                if(StringUtils.isNotBlank(alias)){
                    displayValues.add(alias);
                }
            }
            return String.join("; ",displayValues);
        }

        Object object = dynamicObject.get(dynamicProperty);
        //基础资料
        if(object instanceof DynamicObject){
            // Base-data display prefers a "name" property, then the configured display property.
            // When neither exists the raw getString of the parent field is used.
            if(((DynamicObject) object).containsProperty("name")){
                return ((DynamicObject) object).getString("name");
            }
            if(dynamicProperty instanceof BasedataProp) {
                String displayProp = ((BasedataProp) dynamicProperty).getDisplayProp();
                if(StringUtils.isNotBlank(displayProp)){
                    if(((DynamicObject) object).containsProperty(displayProp)) {
                        return ((DynamicObject) object).getString(((BasedataProp) dynamicProperty).getDisplayProp());
                    }
                    return dynamicObject.getString(dynamicProperty.getName());
                }
                return dynamicObject.getString(dynamicProperty.getName());
            }
            return dynamicObject.getString(dynamicProperty.getName());
        }else{
            return dynamicObject.getString(dynamicProperty.getName());
        }
    }

}
