/*
 * Pairs one entity name with the fields and directions used to sort its rows; plugins add these
 * objects, and entries with the same entity name are merged before use.
 */
package kd.sdk.hr.hspm.business.extpoint.approval;

import java.util.List;

import kd.sdk.annotation.SdkPublic;

/**
 *
 * @Description 排序接口字段入参
 */
@SdkPublic
public class ApprovalOrderParamEventArgs {

    /**
     * 实体元数据定义名称
     */
    String entityName;
    /**
     * 排序字段及排序规则集合
     */
    List<FieldAndOrderEventArgs> fieldAndOrderDTOList;

    public ApprovalOrderParamEventArgs() {
    }

    /**
     * Stores the list by reference, without copying or null checks.
     */
    public ApprovalOrderParamEventArgs(String entityName, List<FieldAndOrderEventArgs> fieldAndOrderDTOList) {
        this.entityName = entityName;
        this.fieldAndOrderDTOList = fieldAndOrderDTOList;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public List<FieldAndOrderEventArgs> getFieldAndOrderDTOList() {
        return fieldAndOrderDTOList;
    }

    public void setFieldAndOrderDTOList(List<FieldAndOrderEventArgs> fieldAndOrderDTOList) {
        this.fieldAndOrderDTOList = fieldAndOrderDTOList;
    }
}
