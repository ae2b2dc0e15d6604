/*
 * Fixed set of origins for a business record, each carrying a display name and a one-character
 * string code from "0" to "3".
 */
package kd.sdk.hr.hpfs.common.enums;

/**
 * 初始化业务数据来源
 */
public enum InitDataSourceEnum {
    /**
     * The value string, not the ordinal, is the code to compare against stored data.
     */
    BILL_APPLY("单据申请", "0"),
    INITIALIZE("初始化", "1"),
    SYSTEM_INTEGRATION("系统集成", "2"),
    QUICK_CHANGE("快速异动", "3");
    private final String name;
    private final String value;

    InitDataSourceEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
