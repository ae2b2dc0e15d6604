/*
 * Maps each approval-node operation code to localized text via getValue and a label style via
 * getStyle. OPERATE_CACHE turns a stored code back into its constant. The codes differ from the
 * constant names: RECEIVER holds "CREATE" and FINISHED holds "CONSENT". Lookups must therefore go
 * through the code, not valueOf.
 */
package kd.sdk.hr.htm.common.enums;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * 流程节点操作状态枚举
 * 
 */
@SdkPublic
public enum ActivityOperateEnum {
    RECEIVER("CREATE", LabelStyleEnum.PROCESSING),
    TRANSFER("TRANSFER", LabelStyleEnum.FINISHED),
    ASSIGN("ASSIGN", LabelStyleEnum.FINISHED),
    REJECT("REJECT", LabelStyleEnum.FINISHED),
    FINISHED("CONSENT", LabelStyleEnum.FINISHED),
    TERMINATED("TERMINATE", LabelStyleEnum.OVERDUE);

    private String operate;
    private LabelStyleEnum style;

    public LabelStyleEnum getStyle() {
        return style;
    }

    ActivityOperateEnum(String key, LabelStyleEnum style) {
        operate = key;
        this.style = style;
    }

    /**
     * Keyed by operation code and read-only once the static block below has filled it. A code with
     * no constant gives null.
     */
    public static final Map<String, ActivityOperateEnum> OPERATE_CACHE;

    static {
        Map<String, ActivityOperateEnum> map = Maps.newHashMapWithExpectedSize(ActivityOperateEnum.values().length);
        for (ActivityOperateEnum operateEnum : ActivityOperateEnum.values()) {
            map.put(operateEnum.getOperate(), operateEnum);
        }
        OPERATE_CACHE = Collections.unmodifiableMap(map);
    }

    public String getValue() {
        // TRANSFER and ASSIGN share one label. RECEIVER's "CREATE" has no case and gets the
        // default label.
        switch (operate) {
            case "TRANSFER":
            case "ASSIGN":
                return ResManager.loadKDString("已转交", "ActivityOperateEnum_0", "sdk-hr", new Object[0]);
            case "REJECT":
                return ResManager.loadKDString("已驳回", "ActivityOperateEnum_1", "sdk-hr", new Object[0]);
            case "CONSENT":
                return ResManager.loadKDString("已完成", "ActivityOperateEnum_2", "sdk-hr", new Object[0]);
            case "TERMINATE":
                return ResManager.loadKDString("已终止", "ActivityOperateEnum_3", "sdk-hr", new Object[0]);
            default:
                return ResManager.loadKDString("已接收", "ActivityOperateEnum_4", "sdk-hr", new Object[0]);
        }
    }

    public String getOperate() {
        return operate;
    }

    /**
     * Calls equals on the constants' codes, so a null argument gives false instead of throwing.
     * For example, "ASSIGN" gives true and "CREATE" gives false.
     */
    public static boolean isTransfer(String operate) {
        return TRANSFER.getOperate().equals(operate) || ASSIGN.getOperate().equals(operate);
    }

}
