/*
 * Sort directions: getName gives the keyword appended after a field name in an order-by string,
 * and getCnName gives the label.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.common.constants.MultiLangEnumBridge;

/**
 *
 * @Description 排序枚举
 */
@SdkPublic
public enum OrderEnumEventArgs {
    ASD("asc",new MultiLangEnumBridge("升序", "OrderEnum_0", "sdk-hr")),
    DESC("desc",new MultiLangEnumBridge("降序", "OrderEnum_1", "sdk-hr"));

    private String name;
    private MultiLangEnumBridge bridge;

    OrderEnumEventArgs(String name,  MultiLangEnumBridge bridge) {
        this.name = name;
        this.bridge = bridge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnName() {
        // The label is resolved through the bridge on each call rather than stored.
        return bridge.loadKDString();
    }
}
