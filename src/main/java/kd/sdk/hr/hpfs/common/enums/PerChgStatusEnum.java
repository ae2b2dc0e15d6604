/*
 * Lists the status codes of a change event's synchronization and the links between them. Most
 * steps come as a success and failure pair whose mappingCode points at each other, so either code
 * leads to its counterpart. Static helpers look a status up by code, collect all codes or only the
 * success codes, and build code-to-mapping maps. Descriptions are multilingual and are resolved
 * each time they are read.
 */
package kd.sdk.hr.hpfs.common.enums;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.common.constants.MultiLangEnumBridge;

/**
 * 异动事件状态枚举类
 */
@SdkPublic
public enum PerChgStatusEnum {

    /**
     * The starting status has no counterpart, so its mappingCode is null; getAllMappingCodes skips
     * it for that reason.
     */
    UNEXECUTED("10", null, new MultiLangEnumBridge("未同步", "PerChgStatusEnum_0", "sdk-hr"), false),
    PROGRESS("20", "10", new MultiLangEnumBridge("同步中", "PerChgStatusEnum_1", "sdk-hr"), false),

    /**
     * Pairs follow one pattern: success ends in 0 and failure in 5, and each maps to the other, so
     * "120" maps to "125" and "125" maps back to "120".
     */
    SYNC_ATTMENT_S("120", "125", new MultiLangEnumBridge("同步附件面板成功", "PerChgStatusEnum_21", "sdk-hr"), true),
    SYNC_ATTMENT_F("125", "120", new MultiLangEnumBridge("同步附件面板失败", "PerChgStatusEnum_22", "sdk-hr"), false),

    SYNC_STATUS_CHG_S("130", "135", new MultiLangEnumBridge("变更业务状态成功", "PerChgStatusEnum_23", "sdk-hr"), true),
    SYNC_STATUS_CHG_F("135", "130", new MultiLangEnumBridge("变更业务状态失败", "PerChgStatusEnum_24", "sdk-hr"), false),

    SYNC_ORG_VER_CHG_S("140", "145", new MultiLangEnumBridge("切换组织数据版本成功", "PerChgStatusEnum_25", "sdk-hr"), true),
    SYNC_ORG_VER_CHG_F("145", "140", new MultiLangEnumBridge("切换组织数据版本失败", "PerChgStatusEnum_26", "sdk-hr"), false),

    SYNC_STAFF_MSG_S("150", "155", new MultiLangEnumBridge("编制消息发送成功", "PerChgStatusEnum_27", "sdk-hr"), true),
    SYNC_STAFF_MSG_F("155", "150", new MultiLangEnumBridge("编制消息发送失败", "PerChgStatusEnum_28", "sdk-hr"), false),

    SYNC_MAN_BILL_S("160", "165", new MultiLangEnumBridge("人事业务单据处理成功", "PerChgStatusEnum_29", "sdk-hr"), true),
    SYNC_MAN_BILL_F("165", "160", new MultiLangEnumBridge("人事业务单据处理失败", "PerChgStatusEnum_30", "sdk-hr"), false),

    SYNC_BLACKLIST_S("170", "175", new MultiLangEnumBridge("黑名单处理成功", "PerChgStatusEnum_31", "sdk-hr"), true),
    SYNC_BLACKLIST_F("175", "170", new MultiLangEnumBridge("黑名单处理失败", "PerChgStatusEnum_32", "sdk-hr"), false),

    SYNC_SIGN_S("180", "185", new MultiLangEnumBridge("合同信息处理成功", "PerChgStatusEnum_33", "sdk-hr"), true),
    SYNC_SIGN_F("185", "180", new MultiLangEnumBridge("合同信息处理失败", "PerChgStatusEnum_34", "sdk-hr"), false),

    /**
     * This pair breaks the numeric pattern: success "200" maps to failure "35" and "35" maps back
     * to "200".
     */
    SMALLEST_SUCCESS("200", "35", new MultiLangEnumBridge("主业务同步成功", "PerChgStatusEnum_35", "sdk-hr"), true),
    SMALLEST_FAIL("35", "200", new MultiLangEnumBridge("主业务同步失败", "PerChgStatusEnum_36", "sdk-hr"), false),

    /**
     * The final status also has no counterpart and is excluded from getAllMappingCodes along with
     * "10".
     */
    SUCCESS("99", null, new MultiLangEnumBridge("同步成功", "PerChgStatusEnum_16", "sdk-hr"), true),
    ;


    private String code;

    private String mappingCode;

    private MultiLangEnumBridge desc;

    private boolean success;

    PerChgStatusEnum(final String code, final String mappingCode, final MultiLangEnumBridge desc, final boolean success) {
        this.code = code;
        this.mappingCode = mappingCode;
        this.desc = desc;
        this.success = success;
    }

    PerChgStatusEnum() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * Resolves the localized text on every call instead of caching it, so the result follows the
     * current language.
     */
    public String getDesc() {
        return this.desc.loadKDString();
    }

    public void setDesc(final MultiLangEnumBridge desc) {
        this.desc = desc;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public String getMappingCode() {
        return mappingCode;
    }

    public void setMappingCode(final String mappingCode) {
        this.mappingCode = mappingCode;
    }

    /**
     * Returns null for an unknown or null code, since equals is called on each constant's non-null
     * code.
     */
    public static PerChgStatusEnum getEnumTypeByCode(final String code) {
        for (PerChgStatusEnum value : PerChgStatusEnum.values()) {
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Same lookup as getEnumTypeByCode but returns the localized description, or null when nothing
     * matches.
     */
    public static String getFieldTypeByCode(final String code) {
        for (PerChgStatusEnum value : PerChgStatusEnum.values()) {
            if (value.code.equals(code)) {
                return value.desc.loadKDString();
            }
        }
        return null;
    }

    /**
     * Collects all 19 codes; a HashSet gives no order.
     */
    public static Set<String> getAllCode() {
        Set<String> allCodes = new HashSet<>(16);
        for (PerChgStatusEnum value : PerChgStatusEnum.values()) {
            allCodes.add(value.getCode());
        }
        return allCodes;
    }

    /**
     * Keeps only constants flagged as success, namely 120, 130, 140, 150, 160, 170, 180, 200 and
     * 99.
     */
    public static Set<String> getAllSuccessCode() {
        Set<String> succCode = new HashSet<>(16);
        for (PerChgStatusEnum value : PerChgStatusEnum.values()) {
            if (value.isSuccess()) {
                succCode.add(value.getCode());
            }
        }
        return succCode;
    }

    /**
     * Ignores nothing, so the result also holds "10" and "99" mapped to null values.
     */
    public static Map<String, String> getAllCodes() {
        Set<String> ignSet = new HashSet<>();
        return getAllCodeMapping(ignSet);
    }

    /**
     * Every value in this map is non-null, for example "135" maps to "130".
     */
    public static Map<String, String> getAllMappingCodes() {
        // 初始状态和成功状态不处理
        Set<String> ignSet = new HashSet<>();
        ignSet.add("10");
        ignSet.add("99");
        return getAllCodeMapping(ignSet);
    }

    /**
     * Codes are unique across the constants, so no put overwrites an earlier entry; HashMap
     * accepts the null mapping codes that getAllCodes lets through.
     */
    private static Map<String, String> getAllCodeMapping(final Set<String> ignSet) {
        Map<String, String> codes = new HashMap<>(16);
        for (PerChgStatusEnum value : PerChgStatusEnum.values()) {
            String code = value.getCode();
            if (ignSet.contains(code)) {
                continue;
            }
            String mappingCode = value.getMappingCode();
            codes.put(code, mappingCode);
        }
        return codes;
    }

}
