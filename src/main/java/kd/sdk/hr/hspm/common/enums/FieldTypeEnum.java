/*
 * Maps each platform property class, by fully qualified class name, to a numeric-string type code
 * and an InfoGroupFieldCategroyEnum display category. Constants can be looked up by full class
 * name, by the last segment of that name, or by type code. Several constants share one type code:
 * TEXT and PHONE use "2", and the four date kinds use "4". A lookup by type code is therefore
 * settled by declaration order. isBaseDataType and isDate group constants for callers that branch
 * on field kind, and the reflection helpers load the named class at runtime.
 */
package kd.sdk.hr.hspm.common.enums;

import java.util.Arrays;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * @Description 字段类型
 */
@SdkInternal
public enum FieldTypeEnum {

    /**
     * Declaration order matters, because geCodeByFieldType returns the first constant whose type
     * matches; moving a constant can change which one a shared type code resolves to.
     */
    MULILANG_TEXT("kd.bos.entity.property.MuliLangTextProp","1", InfoGroupFieldCategroyEnum.TEXT),
    TEXT("kd.bos.entity.property.TextProp","2", InfoGroupFieldCategroyEnum.TEXT),
    PHONE("kd.bos.entity.property.TelephoneProp","2", InfoGroupFieldCategroyEnum.TEXT),
    COMBO("kd.bos.entity.property.ComboProp","3", InfoGroupFieldCategroyEnum.TEXT),
    DATE("kd.bos.entity.property.DateProp","4", InfoGroupFieldCategroyEnum.TEXT),
    CREATE_DATE("kd.bos.entity.property.CreateDateProp","4", InfoGroupFieldCategroyEnum.TEXT),
    MODIFY_DATE("kd.bos.entity.property.ModifyDateProp","4", InfoGroupFieldCategroyEnum.TEXT),
    DATE_TIME("kd.bos.entity.property.DateTimeProp","4", InfoGroupFieldCategroyEnum.TEXT),
    BOOLEAN("kd.bos.entity.property.BooleanProp","5", InfoGroupFieldCategroyEnum.TEXT),
    DECIMAL("kd.bos.entity.property.DecimalProp","6", InfoGroupFieldCategroyEnum.TEXT),
    BIG_INT("kd.bos.entity.property.BigIntProp","7", InfoGroupFieldCategroyEnum.TEXT),
    LONG("kd.bos.entity.property.LongProp","71", InfoGroupFieldCategroyEnum.TEXT),
    ATTACHMENT_COUNT("kd.bos.entity.property.AttachmentCountProp","72", InfoGroupFieldCategroyEnum.TEXT),
    INTEGER("kd.bos.entity.property.IntegerProp","8", InfoGroupFieldCategroyEnum.TEXT),
    BASE_DATA("kd.bos.entity.property.BasedataProp","9", InfoGroupFieldCategroyEnum.TEXT),
    CREATER("kd.bos.entity.property.CreaterProp","10", InfoGroupFieldCategroyEnum.TEXT),
    MODIFIER("kd.bos.entity.property.ModifierProp","11", InfoGroupFieldCategroyEnum.TEXT),
    /**
     * PICTURE is the only IMG constant and ATTACHMENT the only ATTACH one, so every other constant
     * falls in TEXT.
     */
    PICTURE("kd.bos.entity.property.PictureProp","12", InfoGroupFieldCategroyEnum.IMG),
    BILL_STATUS("kd.bos.entity.property.BillStatusProp","13", InfoGroupFieldCategroyEnum.TEXT),
    USER("kd.bos.entity.property.UserProp","14", InfoGroupFieldCategroyEnum.TEXT),
    CITY("kd.bos.entity.property.CityProp","15", InfoGroupFieldCategroyEnum.TEXT),
    ADMIN_DIVISION("kd.bos.entity.property.AdminDivisionProp","16", InfoGroupFieldCategroyEnum.TEXT),
    MAIN_ORG("kd.bos.entity.property.MainOrgProp","17", InfoGroupFieldCategroyEnum.TEXT),
    ATTACHMENT("kd.bos.entity.property.AttachmentProp","18", InfoGroupFieldCategroyEnum.ATTACH),
    TEXTAREA("kd.bos.entity.property.TextAreaProp","19", InfoGroupFieldCategroyEnum.TEXT),
    Currency("kd.bos.entity.property.CurrencyProp","20", InfoGroupFieldCategroyEnum.TEXT),
    ORGPROP("kd.bos.entity.property.OrgProp","21", InfoGroupFieldCategroyEnum.TEXT),
    QueryProp("kd.bos.ext.hr.metadata.prop.QueryProp","22", InfoGroupFieldCategroyEnum.TEXT),
    I18NNAMEPROP("kd.bos.ext.metadata.entity.property.I18nNameProp","23", InfoGroupFieldCategroyEnum.TEXT),
    ADDRESSPROP("kd.bos.entity.property.AddressProp","24", InfoGroupFieldCategroyEnum.TEXT),
    MULBASEDATAPROP("kd.bos.entity.property.MulBasedataProp","25", InfoGroupFieldCategroyEnum.TEXT),
    MULQUERYPROP("kd.bos.ext.hr.metadata.prop.MulQueryProp","26", InfoGroupFieldCategroyEnum.TEXT),
    AMOUNTPROP("kd.bos.entity.property.AmountProp","27", InfoGroupFieldCategroyEnum.TEXT),
    HISMODELBASEDATAPROP("kd.bos.ext.hr.entity.property.HisModelBasedataProp","28", InfoGroupFieldCategroyEnum.TEXT),

    DYNAMICLOCALEPROPERTY("kd.bos.dataentity.metadata.dynamicobject.DynamicLocaleProperty","29", InfoGroupFieldCategroyEnum.TEXT);


    /**
     * Fully qualified class name of the property type; unlike type, it differs for every constant.
     */
    private String code;
    /**
     * Numeric-string type code, which is not unique across constants.
     */
    private String type;
    private InfoGroupFieldCategroyEnum categroy;

    private FieldTypeEnum(String code, String type, InfoGroupFieldCategroyEnum categroy) {
        this.code = code;
        this.type = type;
        this.categroy = categroy;
    }

    /**
     * Compares the text after the last dot of each code, ignoring case, so "textprop" and
     * "TextProp" both give TEXT. A null or unmatched name yields null, and unlike
     * getCodeSimpleName this needs no class loading.
     */
    public static FieldTypeEnum getFieldTypeBySimpleCode(String simpleCode) {
        for (FieldTypeEnum value : values()) {
            String[] parts = value.getCode().split("\\.");
            if(parts.length>0){
                if(parts[parts.length-1].equalsIgnoreCase(simpleCode)){
                    return value;
                }
            }

        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the full class name; no match, including null input, gives
     * null.
     */
    public static FieldTypeEnum getFieldTypeByCode(String code) {
        for (FieldTypeEnum value : values()) {
            if(value.code.equals(code)){
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the first constant in declaration order whose type equals fieldType, or null when
     * none does. For example "4" gives DATE rather than CREATE_DATE, and "2" gives TEXT rather
     * than PHONE.
     */
    public static FieldTypeEnum geCodeByFieldType(String fieldType) {

        return Arrays.stream(FieldTypeEnum.values()).filter(row-> HRStringUtils.equals(row.getType(),fieldType))
                .findFirst()
                .orElse(null);
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    //获取包名最后面的名称
    public String getCodeSimpleName() {
        // Loads the class by name, so it returns null for a malformed name and also when the class
        // cannot be loaded at runtime; any exception is swallowed.
        try {
            return Class.forName(code).getSimpleName();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Static and not tied to a constant: loads whatever class name it is given and returns null
     * when loading fails for any reason.
     */
    public static Class getTypeClassObject(String code) {
        try {
            return Class.forName(code);
        }catch (Exception e){
            return null;
        }
    }

    public InfoGroupFieldCategroyEnum getCategroy() {
        return categroy;
    }

    /***
     * 是否基础资料的类型
     */
    public static boolean isBaseDataType(FieldTypeEnum type) {

        // Returns true for the nine reference-type constants listed below; every other constant,
        // and null, gives false.
        if(type != null) {
            switch (type) {
                case BASE_DATA:
                case CREATER:
                case MODIFIER:
                case USER:
                case CITY:
                case MAIN_ORG:
                case Currency:
                case ORGPROP:
                case QueryProp:
                    return true;
                default:
                    break;
            }
        }

        return false;
    }
    /***
     * 是否日期类型的类型
     */
    public static boolean isDate(FieldTypeEnum type) {
        // True only for the four date constants, which are also the constants sharing type code
        // "4"; null gives false.
        if(type != null) {
            switch (type) {
                case DATE:
                case CREATE_DATE:
                case MODIFY_DATE:
                case DATE_TIME:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }
}
