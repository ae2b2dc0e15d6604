/*
 * Lists change types, each with a string code and a localized description that getDesc loads on
 * every call.
 */
package kd.sdk.hr.hpfs.common.enums;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.common.constants.MultiLangEnumBridge;

@SdkPublic
public enum EmpposChgTypeEnum {

    /**
     * Codes do not follow declaration order: NEW is the fourth constant with code "2", and no
     * constant uses "1", so ordinal() cannot stand in for the code.
     */
    NO_CHANGE("0", new MultiLangEnumBridge("不变", "ChgTypeEnum_0", "sdk-hr")),
    TERMINATION("4", new MultiLangEnumBridge("终止", "ChgTypeEnum_1", "sdk-hr")),
    CHANGE("3", new MultiLangEnumBridge("变更", "ChgTypeEnum_2", "sdk-hr")),
    NEW("2", new MultiLangEnumBridge("新增", "ChgTypeEnum_3", "sdk-hr"));

    private String code;

    private MultiLangEnumBridge desc;

    EmpposChgTypeEnum(String code, MultiLangEnumBridge desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc.loadKDString();
    }

    public void setDesc(MultiLangEnumBridge desc) {
        this.desc = desc;
    }
}
