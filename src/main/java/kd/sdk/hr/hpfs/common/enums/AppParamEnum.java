/*
 * Enumerates HR application parameter groups, each with a numeric index, a lookup key, a localized
 * description, an app id and a form id; valueByKey turns a stored key back into its constant.
 */
package kd.sdk.hr.hpfs.common.enums;

import java.util.Arrays;
import java.util.Optional;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum AppParamEnum {
    /**
     * 公共参数
     */
    COMMON(0, "common", new MultiLangEnumBridge("公共参数", "AppParamEnum_0", "hr-hpfs-common"), "1XL6VIDTDRXN", "hpfs_appconfig"),

    /**
     * 入职管理
     */
    HOM(1, "hom", new MultiLangEnumBridge("入职管理", "AppParamEnum_1", "hr-hpfs-common"), "1WXB5G9/BL46", "hom_appconfig"),

    /**
     * 人员信息
     */
    PERSON(2, "personinfo", new MultiLangEnumBridge("人员信息", "AppParamEnum_4", "hr-hpfs-common"), "1WXBPN7+OHJZ", "hpfs_personinfo"),

    /**
     * 调配管理
     */
    HDM(3, "hdm", new MultiLangEnumBridge("调配管理", "AppParamEnum_3", "hr-hpfs-common"), "1WX49GDDDZ0V", "hdm_appconfig"),

    /**
     * 劳动合同及协议管理
     */
    HLCM(4, "hlcm", new MultiLangEnumBridge("劳动合同及协议管理", "AppParamEnum_3", "hr-hpfs-common"), "1WXBXYCLS05D", ""),


    /**
     * The lone semicolon ends the constant list so the fields and constructor can follow.
     */
    ;
    private final int index;
    private final String key;
    private final MultiLangEnumBridge desc;
    private final String appId;
    private final String formId;

    AppParamEnum(int index, String key, MultiLangEnumBridge desc, String appId, String formId) {
        this.index = index;
        this.key = key;
        this.desc = desc;
        this.appId = appId;
        this.formId = formId;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    /**
     * Loads the localized text from the bridge on every call rather than holding a resolved
     * string.
     */
    public String getDesc() {
        return desc.loadKDString();
    }

    public String getAppId() {
        return appId;
    }

    public String getFormId() {
        return formId;
    }

    /**
     * Matches exactly with key.equals: valueByKey("hdm") returns HDM, valueByKey("HDM") returns
     * null, and a null key throws NullPointerException because equals is called on it.
     */
    public static AppParamEnum valueByKey(String key) {
        Optional<AppParamEnum> first = Arrays.stream(AppParamEnum.values()).filter(appParamEnum -> key.equals(appParamEnum.getKey())).findFirst();
        return first.orElse(null);
    }
}
