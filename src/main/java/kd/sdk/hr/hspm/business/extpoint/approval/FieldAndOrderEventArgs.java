/*
 * One sort field of an entity and its direction; a list of these makes up the order-by text of an
 * ApprovalOrderParamEventArgs.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import kd.sdk.annotation.SdkPublic;

/**
 *
 * @Description 排序字段及排序规则
 */
@SdkPublic
public class FieldAndOrderEventArgs {

    /**
     * 排序字段
     */
    String fieldName;
    /**
     * 排序规则
     */
    OrderEnumEventArgs order;

    public FieldAndOrderEventArgs() {
    }

    public FieldAndOrderEventArgs(String fieldName, OrderEnumEventArgs order) {
        this.fieldName = fieldName;
        this.order = order;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public OrderEnumEventArgs getOrder() {
        return order;
    }

    public void setOrder(OrderEnumEventArgs order) {
        this.order = order;
    }
}
