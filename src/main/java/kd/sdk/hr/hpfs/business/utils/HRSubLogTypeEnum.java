/*
 * Enumerates sub log types for HR actions, each pairing the hbss_actiontype entity number with a
 * code and a multilingual display name, and exposes them through ISubLogType. EMPTY carries empty
 * strings and no description, so getName returns an empty string for it instead of loading text.
 */
package kd.sdk.hr.hpfs.business.utils;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.hr.hbp.common.enums.logging.ISubLogType;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum HRSubLogTypeEnum implements ISubLogType {

    /*0*/      EMPTY("", "",null),
    /* 1*/  TYPE_PARTTIME("hbss_actiontype","101070_s",new MultiLangEnumBridge("兼职","HRSubLogTypeEnum_1", "sdk-hr")),
    /* 2*/  TYPE_PARTTIMEENDE("hbss_actiontype","101100_s",new MultiLangEnumBridge("兼职终止","HRSubLogTypeEnum_2", "sdk-hr")),
    /* 3*/  TYPE_TRANSFERINCOM("hbss_actiontype","101060_s",new MultiLangEnumBridge("公司内调动","HRSubLogTypeEnum_3", "sdk-hr")),
    /* 4*/  TYPE_TRANSFERCROSSCOM("hbss_actiontype","101050_s",new MultiLangEnumBridge("跨公司调动","HRSubLogTypeEnum_4", "sdk-hr")),
    /* 5*/  TYPE_ONBRD("hbss_actiontype","101010_s",new MultiLangEnumBridge("入职","HRSubLogTypeEnum_5", "sdk-hr")),
    /* 6*/  TYPE_QUITAPPLY("hbss_actiontype","101020_s",new MultiLangEnumBridge("离职","HRSubLogTypeEnum_6", "sdk-hr")),
    /* 7*/  TYPE_DISPATCH("hbss_actiontype","101140_s",new MultiLangEnumBridge("外派","HRSubLogTypeEnum_7", "sdk-hr")),
    /* 8*/  TYPE_DISPATCHEND("hbss_actiontype","101130_s",new MultiLangEnumBridge("外派终止","HRSubLogTypeEnum_8", "sdk-hr")),
    /* 9*/  TYPE_REG("hbss_actiontype","101090_S",new MultiLangEnumBridge("转正","HRSubLogTypeEnum_9", "sdk-hr")),



    /**
     * This lone semicolon ends the constant list so that fields can follow; new constants go above
     * it.
     */
    ;
    private String number;
    private MultiLangEnumBridge multiLangDesc;
    private String code;

    /**
     * Arguments arrive in number, code, description order, which differs from the field
     * declaration order, so each constant must follow this constructor order.
     */
    HRSubLogTypeEnum(String number, String code, MultiLangEnumBridge multiLangDesc) {
        this.number = number;
        this.code = code;
        this.multiLangDesc = multiLangDesc;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getNumber() {
        return number;
    }

    @Override
    public String getName() {
        if (multiLangDesc == null) {
            return "";
        }
        // The display text is loaded through the bridge on every call rather than stored on the
        // constant.
        return multiLangDesc.loadKDString();
    }
}
