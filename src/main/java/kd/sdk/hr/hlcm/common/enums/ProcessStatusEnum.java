/*
 * Holds the workflow process states as string values "0" to "4". Unlike the neighbouring enums it
 * has no label and no lookup, so callers compare getValue results themselves.
 */
package kd.sdk.hr.hlcm.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum ProcessStatusEnum {

    /**
     * 0：尚未进入流程
     */
    PENDING("0"),

    /**
     * 1：审批通过流程已结束
     */
    PROCESSED("1"),

    /**
     * 2：流程已终止
     */
    TERMINATED("2"),

    /**
     * 3：流程处理中
     */
    PROCESSING("3"),

    /**
     * 流程异常
     */
    PROCESSING_FAIL("4");

    private String value;

    ProcessStatusEnum(String value){
        this.value = value;
    }

    public String getValue(){
        return value;
    }
}
