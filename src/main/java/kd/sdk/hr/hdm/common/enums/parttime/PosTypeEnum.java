/*
 * Position types, each with a code, a field name, a part-time field name and a multilingual label.
 * The static helpers turn a code into the field names to read. A standard-position or position
 * code also brings in the job field, and a job code yields only the job field.
 */
package kd.sdk.hr.hdm.common.enums.parttime;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * 岗位类型
 */
@Deprecated
@SdkPublic
public enum PosTypeEnum {

    STD_POS("0", "stdposition","astdposition", new MultiLangEnumBridge("标准岗位","PosTypeEnum_0","sdk-hr")),
    POS("1", "position","aposition", new MultiLangEnumBridge("岗位","PosTypeEnum_1","sdk-hr")),
    JOB("2", "job","bjob", new MultiLangEnumBridge("职位","PosTypeEnum_2","sdk-hr")),
    ;

    private final String code;

    private final String filedName;

    private final String filedNameOfPartTime;

    private MultiLangEnumBridge bridge = null;

    PosTypeEnum(final String code, final String filedName, final String filedNameOfPartTime, final MultiLangEnumBridge bridge) {
        this.code = code;
        this.filedName = filedName;
        this.filedNameOfPartTime = filedNameOfPartTime;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    /**
     * Linear scan over values(); a null or unmatched code returns null.
     */
    public static String getName(final String code) {
        if(code == null) {
            return null;
        }
        for (final PosTypeEnum se : PosTypeEnum.values()) {
            if(code.equals(se.getCode())) {
                return se.getName();
            }
        }
        return null;
    }

    /**
     * A null code yields a one-element array holding a single space, not null, and a code outside
     * "0"–"2" throws IllegalStateException. Example: "1" gives {"position", "job"}.
     */
    public static String[] getFiledName(final String code) {
        if(code == null) {
            return new String[] {" "};
        }
        switch (code) {
            case "0" : return new String[]{STD_POS.getFiledName(),JOB.getFiledName()};
            case "1" : return new String[]{POS.getFiledName(),JOB.getFiledName()};
            case "2" : return new String[]{JOB.getFiledName()};
            default: throw new IllegalStateException("Unexpected value: " + code);
        }
    }

    /**
     * Unlike getFiledName, a null code returns null here. Example: "0" gives {"astdposition",
     * "bjob"}, and "5" throws IllegalStateException.
     */
    public static String[] getFiledNameOfPartTime(final String code) {
        if(code == null) {
            return null;
        }
        switch (code) {
            case "0" : return new String[]{STD_POS.getFiledNameOfPartTime(),JOB.getFiledNameOfPartTime()};
            case "1" : return new String[]{POS.getFiledNameOfPartTime(),JOB.getFiledNameOfPartTime()};
            case "2" : return new String[]{JOB.getFiledNameOfPartTime()};
            default: throw new IllegalStateException("Unexpected value: " + code);
        }
    }

    public String getFiledNameOfPartTime(){
        return filedNameOfPartTime;
    }

    public String getFiledName(){
        return filedName;
    }

    public String getName(){
        return bridge.loadKDString();
    }

}
