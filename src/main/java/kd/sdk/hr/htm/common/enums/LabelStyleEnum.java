/*
 * Defines label styles, each holding a text colour, a background colour and a border colour as hex
 * strings. The status enums attach these styles to their constants, and getBillStatusStyle picks
 * one by bill status code. ESTIMATE holds the same three values as TERMINATED.
 */
package kd.sdk.hr.htm.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 标签样式枚举
 * 
 */
@SdkPublic
public enum LabelStyleEnum {
    PROCESSING("#276FF5", "#F2F9FF", "#85B8FF"),
    FINISHED("#1BA854", "#F2FFF5", "#6DD18E"),
    TERMINATED("#666666", "#F5F5F5", "#CCCCCC"),
    OVERDUE("#FB2323", "#FFF2F4", "#FF8088"),
    ESTIMATE("#666666", "#F5F5F5", "#CCCCCC");

    private String color;
    private String bgColor;
    private String borderColor;

    LabelStyleEnum(String color, String bgColor, String borderColor) {
        this.color = color;
        this.bgColor = bgColor;
        this.borderColor = borderColor;
    }

    public String getColor() {
        return color;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * 按单据状态 billstatus 取标签样式，未列出的状态按已终止样式显示
     */
    public static LabelStyleEnum getBillStatusStyle(String billStatus) {
        LabelStyleEnum styleEnum;
        // A switch on a String throws NullPointerException when billStatus is null. "D" and "B"
        // give PROCESSING, "C" gives FINISHED and "G" gives OVERDUE. A code such as "A" reaches
        // the default.
        switch (billStatus) {
            case "D":
            case "B":
                styleEnum = PROCESSING;
                break;
            case "C":
                styleEnum = FINISHED;
                break;
            case "G":
                styleEnum = OVERDUE;
                break;
            default:
                styleEnum = TERMINATED;
                break;
        }
        return styleEnum;
    }
}
