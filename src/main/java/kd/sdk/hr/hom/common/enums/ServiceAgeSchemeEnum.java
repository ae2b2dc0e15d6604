/*
 * Lists the two ways service age is worked out, each pairing a stored code string with a localized
 * label. getEnum turns a stored code back into a constant, and getName reads the label in the
 * current language.
 */
package kd.sdk.hr.hom.common.enums;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 服务年限计算方案
 *
 */
@SdkPublic
public enum ServiceAgeSchemeEnum {

    /**
     * 不延续司龄
     **/
    RECALCULATE("1", new MultiLangEnumBridge("不延续司龄", "ServiceAgeSchemeEnum_0", "sdk-hr")),

    /**
     * 延续司龄
     */
    CONTINUATION_CALCULATION("2", new MultiLangEnumBridge("延续司龄", "ServiceAgeSchemeEnum_1", "sdk-hr"));

    private String value;

    private MultiLangEnumBridge bridge;

    ServiceAgeSchemeEnum(String value, MultiLangEnumBridge bridge) {
        this.value = value;
        this.bridge = bridge;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the code instead of the constant name, so string concatenation of RECALCULATE yields
     * "1".
     */
    @Override
    public String toString() {
        return value;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Checks each constant in declaration order, so getEnum("2") gives CONTINUATION_CALCULATION;
     * an unknown code or null gives null.
     */
    public static ServiceAgeSchemeEnum getEnum(String value) {
        for (ServiceAgeSchemeEnum serviceAgeSchemeEnum : values()) {
            if (serviceAgeSchemeEnum.getValue().equals(value)) {
                return serviceAgeSchemeEnum;
            }
        }
        return null;
    }
}
