/*
 * Maps a page key, which may be a list or a form identifier, to a FieldNameInfo that names that
 * page's fields. Built-in pages are loaded in the static initializer, and register only adds keys
 * that are not yet present, so a built-in or earlier entry is never replaced. getFieldName never
 * returns null and never hands out the stored instance: callers get its copy(), or a fresh empty
 * FieldNameInfo for an unknown key.
 */
package kd.sdk.hr.common.plugin.perm.service;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 单据和列表中的字段映射
 */
public class FieldConfigMap {

    /**
     * LinkedHashMap keeps entries in the order they were put in.
     */
    private static final Map<String, FieldNameInfo> CONFIG_MAP = new LinkedHashMap<>();

    static {
        CONFIG_MAP.put("ham_dispatchout", new FieldNameInfo("plandepin","planpositionin", "planjob", "", "", "", "", "joborgin", false, true));

        CONFIG_MAP.put("ham_dispatchin", new FieldNameInfo("deptin","positionin", "jobin", "", "", "", "", "joborgin", false, true));

        // The four hdm transfer pages share the same field names but each gets its own
        // FieldNameInfo instance.
        CONFIG_MAP.put("hdm_transferinbill", new FieldNameInfo("aorg", "aposition", "ajob", "", "", "", "", "ajoborg", false, false));

        CONFIG_MAP.put("hdm_transferoutbill", new FieldNameInfo("aorg", "aposition", "ajob", "", "", "", "", "ajoborg", false, false));

        CONFIG_MAP.put("hdm_transferapply", new FieldNameInfo("aorg", "aposition", "ajob", "", "", "", "", "ajoborg", false, false));

        CONFIG_MAP.put("hdm_transferbatchentry", new FieldNameInfo("aorg", "aposition", "ajob", "", "", "", "", "ajoborg", false, false));

        CONFIG_MAP.put("hom_onbrdinfo", new FieldNameInfo("aadminorg", "aposition", "ajob", "jobgradescm", "joblevelscm", "ajobgrade", "ajoblevel", "ajobscmorg", false, true));

        CONFIG_MAP.put("hom_preonbrdbasebill", new FieldNameInfo("aadminorg", "aposition", "ajob", "jobgradescm", "joblevelscm", "jobgrade", "joblevel", "ajobscmorg", false, true));

        CONFIG_MAP.put("hdm_parttimeapplybill", new FieldNameInfo("aadminorg", "aposition", "bjob", "", "", "", "", "bjoborg", false, true));

        CONFIG_MAP.put("hdm_batchparttime", new FieldNameInfo("aadminorg", "aposition", "bjob", "", "", "", "", "bjoborg", false, true));
    }

    /**
     * 注册页面和字段映射信息
     *
     * @param pageKey 页面标识，主要包括列表标识和表单标识
     * @param info    字段映射信息
     */
    public static void register(String pageKey, FieldNameInfo info) {
        // putIfAbsent means the first registration for a key wins, and any later call for that key
        // is ignored.
        CONFIG_MAP.putIfAbsent(pageKey, info);
    }

    public static FieldNameInfo getFieldName(String pageKey) {
        FieldNameInfo info = CONFIG_MAP.get(pageKey);
        if (info == null) {
            // An unknown page gets a new default FieldNameInfo rather than null. A known page gets
            // copy(), so changes a caller makes to the result never touch the stored entry.
            return new FieldNameInfo();
        }
        return info.copy();
    }
}
