/*
 * Tells a routine onboarding application from a re-onboarding application, pairing a stored code
 * with a localized description.
 */
package kd.sdk.hr.hom.common.enums;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum ViewTypeEnum {
    // 入职申请单
    ROUTINE("1", new MultiLangEnumBridge("入职申请单","ViewTypeEnum_0", "sdk-hr")),
    // 再入职申请单
    AGAIN("2", new MultiLangEnumBridge("再入职申请单","ViewTypeEnum_1", "sdk-hr"));

    private String code;
    private MultiLangEnumBridge multiLangEnumBridge;

    private ViewTypeEnum(String code, MultiLangEnumBridge multiLangEnumBridge) {
        this.code = code;
        this.multiLangEnumBridge = multiLangEnumBridge;
    }

    /**
     * Returns "1" for ROUTINE or "2" for AGAIN; the enum has no reverse lookup.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Loads the label in the current language each time it is called.
     */
    public String getDesc() {
        return this.multiLangEnumBridge.loadKDString();
    }
}
