/*
 * Supplies the field layout for each credential type: a static table maps each known credential
 * type id to an entry holding up to two background image paths and the set of field keys it shows,
 * and any other type id gets a reduced fallback layout. The static initializer fills
 * DEFAULT_TYPE_FIELD_MAP and DEFAULT_OTHER_FIELD_LIST once, when the class loads. buildFieldMap
 * and buildOtherFieldList each query the full list of credential type ids again on every call and
 * merge it into copies of those defaults, leaving the defaults unchanged.
 */
package kd.sdk.hr.hspm.business.internal.file;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.business.helper.HSPMBusinessDataServiceHelper;
import kd.sdk.hr.hspm.common.constants.HspmCommonConstants;
import kd.sdk.hr.hspm.common.entity.InfoclassifyPercreField;

/**
 * 证件类型和字段映射关系
 */
@SdkInternal
public class InfoClassifyPercreFieldSupport {
    /**
     * 默认展示关系,都展示
     */
    public static final Set<String> DEFAULT_SHOW = Collections.unmodifiableSet(Sets.newHashSet("credentialstype"));
    /**
     * 默认证件类型字段展示关系
     */
    public static final Map<Long, InfoclassifyPercreField>  DEFAULT_TYPE_FIELD_MAP;
    /**
     * 默认的其他证件类型id列表
     */
    public static final List<Long> DEFAULT_OTHER_FIELD_LIST = new ArrayList<>();

    static {
        // The map is filled locally and only then assigned to the final field; a capacity of 32
        // covers the fifteen entries added here (fourteen explicit ones plus the fallback).
        Map<Long, InfoclassifyPercreField> fieldMap = new ConcurrentHashMap<>(32);
        // Each entry takes a first image path, a second image path and the field keys shown. Every
        // set here includes credentialstype, which DEFAULT_SHOW also holds.
        fieldMap.put(HspmCommonConstants.NUMBER_1010_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_sfzzm_200_128.png",
                "/images/pc/cardbackground/hr_sfzfm_200_128.png",
                Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage", "percardname", "number",
                        "gender", "birthday", "issuedate", "expirationdate", "issuingauthor", "folk",
                        "idcardaddress", "isidentity", "isnofixedterm", "description")));// 身份证
        // The second path is null for the 1020, 1080 and 1110 to 1140 entries, and exactly those
        // field sets lack reverseimage.
        fieldMap.put(HspmCommonConstants.NUMBER_1020_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_hz_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "number", "countrycode",
                "percardname", "lastnameen", "firstnameen", "lastnamecn", "firstnamecn",
                "gender", "birthday", "nationality", "issuedate", "expirationdate",
                "issuingplace", "issuingauthor", "isidentity", "isnofixedterm", "description")));// 护照
        fieldMap.put(HspmCommonConstants.NUMBER_1030_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_gajzz_200_128.png",
                "/images/pc/cardbackground/hr_gazmbm_200_128.png",
                Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "gender", "birthday", "issuedate", "expirationdate",
                "issuingauthor", "folk", "idcardaddress", "isidentity", "isnofixedterm", "description")));// 港澳居住证
        fieldMap.put(HspmCommonConstants.NUMBER_1040_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_twjzz_200_128.png",
                "/images/pc/cardbackground/hr_twzmbm_200_128.png",
                Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage", "percardname", "number",
                "gender", "birthday", "issuedate", "expirationdate", "issuingauthor",
                "folk", "idcardaddress", "isidentity", "isnofixedterm", "description")));// 台湾居住证
        // The 1050 entry passes the same path as both its first and second image.
        fieldMap.put(HspmCommonConstants.NUMBER_1050_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_yjz_200_128.png",
                "/images/pc/cardbackground/hr_yjz_200_128.png",Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "gender", "birthday", "nationality", "issuedate",
                "expirationdate", "isidentity", "isnofixedterm", "description")));// 绿卡
        // The 1060 and 1090 entries reuse the 1030 second image path, and the 1070 and 1100
        // entries reuse the 1040 one.
        fieldMap.put(HspmCommonConstants.NUMBER_1060_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_gat_200_128.png",
                "/images/pc/cardbackground/hr_gazmbm_200_128.png",Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "gender", "birthday", "issuedate", "expirationdate",
                "issuingplace", "issuingauthor", "birthplace", "isidentity", "isnofixedterm", "description")));// 港澳通行证
        fieldMap.put(HspmCommonConstants.NUMBER_1070_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_twt_200_128.png",
                "/images/pc/cardbackground/hr_twzmbm_200_128.png",Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "gender", "birthday", "issuedate", "expirationdate",
                "issuingplace", "issuingauthor", "isidentity", "isnofixedterm", "description")));// 台湾通行证
        fieldMap.put(HspmCommonConstants.NUMBER_1080_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_jgz_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "number", "issuingauthor",
                "issuedate", "expirationdate", "percardname", "birthday", "gender", "folk", "isidentity",
                "isnofixedterm", "description")));// 军官证
        fieldMap.put(HspmCommonConstants.NUMBER_1090_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_wlgatxz_200_128.png",
                "/images/pc/cardbackground/hr_gazmbm_200_128.png",Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "lastnameen", "firstnameen", "birthday", "gender",
                "issuedate", "expirationdate", "issuingauthor", "issuingplace", "isidentity",
                "isnofixedterm", "description")));// 往来港澳通行证
        fieldMap.put(HspmCommonConstants.NUMBER_1100_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_wltwtxz_200_128.png",
                "/images/pc/cardbackground/hr_twzmbm_200_128.png",Sets.newHashSet("credentialstype", "ismajor", "faceimage", "reverseimage",
                "percardname", "number", "lastnameen", "firstnameen", "birthday", "gender",
                "issuedate", "expirationdate", "issuingauthor", "issuingplace", "isidentity",
                "isnofixedterm", "description")));// 往来台湾通行证
        fieldMap.put(HspmCommonConstants.NUMBER_1110_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_jsz_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "percardname", "number",
                "gender", "nationality", "birthday", "idcardaddress", "isidentity", "isnofixedterm", "description")));// 驾驶证
        // The 1120, 1130 and 1140 entries have identical field sets and differ only in their first
        // image path.
        fieldMap.put(HspmCommonConstants.NUMBER_1120_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_wgrgzza_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "percardname", "number", "gender", "nationality",
                "issuedate", "issuingauthor", "isidentity", "isnofixedterm", "description")));// 外国人工作证A类
        fieldMap.put(HspmCommonConstants.NUMBER_1130_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_wgrgzzb_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "percardname", "number", "gender", "nationality",
                "issuedate", "issuingauthor", "isidentity", "isnofixedterm", "description")));// 外国人工作证B类
        fieldMap.put(HspmCommonConstants.NUMBER_1140_ID, new InfoclassifyPercreField("/images/pc/cardbackground/hr_wgrgzzc_200_128.png",
                null,Sets.newHashSet("credentialstype", "ismajor", "faceimage", "percardname", "number", "gender", "nationality",
                "issuedate", "issuingauthor", "isidentity", "isnofixedterm", "description")));// 外国人工作证C类

        // 其他证件
        addOtherType(fieldMap, HspmCommonConstants.NUMBER_1150_ID);
        // 设置默认值
        DEFAULT_TYPE_FIELD_MAP = fieldMap;
        // The 1150 id is both in the default map, with the fallback layout, and in the default
        // other list. buildOtherFieldList skips every id already in the map, so it still keeps
        // 1150 only because the list starts with it.
        DEFAULT_OTHER_FIELD_LIST.add(HspmCommonConstants.NUMBER_1150_ID);
    }

    /**
     * Puts a layout with no images and only credentialstype, number, isidentity, isnofixedterm and
     * description under the given id, replacing any entry already there. buildFieldMap checks
     * containsKey first, so known types keep their full layout.
     */
    private static void addOtherType(Map<Long, InfoclassifyPercreField> fieldMap, Long credentialstypeId) {
        fieldMap.put(credentialstypeId, new InfoclassifyPercreField(null,
                null,Sets.newHashSet("credentialstype", "number", "isidentity", "isnofixedterm", "description")));
    }

    /**
     * 拼接证件类型字段关系
     */
    public static Map<Long, InfoclassifyPercreField> buildFieldMap() {
        // 整理结构映射关系
        Map<Long, InfoclassifyPercreField> fieldMap = new ConcurrentHashMap<>(DEFAULT_TYPE_FIELD_MAP);
        // 获取全部证件类型
        List<Long> credentialstypeIdList = HSPMBusinessDataServiceHelper.queryAudisBasedataIdList("hbss_credentialstype");
        // Ids already in the copied defaults keep their configured layout, and every other queried
        // id gets the fallback. For example, a query returning the 1010 id and an unknown id X
        // yields the fifteen defaults plus one fallback entry for X.
        for (Long credentialstypeId : credentialstypeIdList) {
            if (!fieldMap.containsKey(credentialstypeId)) {
                addOtherType(fieldMap, credentialstypeId);
            }
        }
        // The returned map is a new map, so callers can add keys without affecting
        // DEFAULT_TYPE_FIELD_MAP. Its values are the same layout instances as in the defaults,
        // because the map copy is shallow.
        return fieldMap;
    }

    /**
     * 拼接其它证件类型字段关系
     */
    public static List<Long> buildOtherFieldList() {
        // 整理结构映射关系
        List<Long> otherList = new ArrayList<>(DEFAULT_OTHER_FIELD_LIST);
        // 获取全部证件类型
        List<Long> credentialstypeIdList = HSPMBusinessDataServiceHelper.queryAudisBasedataIdList("hbss_credentialstype");
        // Each id is checked against the default map rather than the list being built. An id
        // therefore appears once per occurrence in the query result, and never when it is one of
        // the fifteen defaults. With no new types the result holds only the 1150 id.
        for (Long credentialstypeId : credentialstypeIdList) {
            if (!DEFAULT_TYPE_FIELD_MAP.containsKey(credentialstypeId)) {
                otherList.add(credentialstypeId);
            }
        }
        return otherList;
    }
}
