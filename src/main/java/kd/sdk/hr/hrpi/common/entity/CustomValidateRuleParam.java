/*
 * Carries the ID lists of four HR record kinds and a free-form map into a custom validation rule.
 * It holds only data and does no checking of its own. It is Serializable, so every value placed in
 * the lists and map must be serializable as well.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkInternal;

/**
 * 自定义校验规则入参类<br>

 */
@SdkInternal
public class CustomValidateRuleParam implements Serializable {

    /**
     * Fixed stream version; changing it breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = -3688805119620595998L;

    /**
     * 员工信息表ID列表
     */
    private List<Long> employeeIdList;

    /**
     * 任职经历ID列表
     */
    private List<Long> assignmentIdList;

    /**
     * 员工任职组织关系ID列表
     */
    private List<Long> empPosOrgRelIdList;

    /**
     * 任免情况ID列表
     */
    private List<Long> appointRemoveRelIdList;

    /**
     * 拓展参数Map
     */
    private Map<String, Object> extendParamMap;

    /**
     * Leaves every list and the map null, so readers must null-check or call the setters first.
     */
    public CustomValidateRuleParam() {
    }

    /**
     * Stores the given list and map references as they are, so later changes through those
     * references show up in this object.
     */
    public CustomValidateRuleParam(List<Long> employeeIdList, List<Long> assignmentIdList, List<Long> empPosOrgRelIdList, List<Long> appointRemoveRelIdList, Map<String, Object> extendParamMap) {
        this.employeeIdList = employeeIdList;
        this.assignmentIdList = assignmentIdList;
        this.empPosOrgRelIdList = empPosOrgRelIdList;
        this.appointRemoveRelIdList = appointRemoveRelIdList;
        this.extendParamMap = extendParamMap;
    }

    public List<Long> getEmployeeIdList() {
        return employeeIdList;
    }

    public void setEmployeeIdList(List<Long> employeeIdList) {
        this.employeeIdList = employeeIdList;
    }

    public List<Long> getAssignmentIdList() {
        return assignmentIdList;
    }

    public void setAssignmentIdList(List<Long> assignmentIdList) {
        this.assignmentIdList = assignmentIdList;
    }

    public List<Long> getEmpPosOrgRelIdList() {
        return empPosOrgRelIdList;
    }

    public void setEmpPosOrgRelIdList(List<Long> empPosOrgRelIdList) {
        this.empPosOrgRelIdList = empPosOrgRelIdList;
    }

    public List<Long> getAppointRemoveRelIdList() {
        return appointRemoveRelIdList;
    }

    public void setAppointRemoveRelIdList(List<Long> appointRemoveRelIdList) {
        this.appointRemoveRelIdList = appointRemoveRelIdList;
    }

    public Map<String, Object> getExtendParamMap() {
        return extendParamMap;
    }

    public void setExtendParamMap(Map<String, Object> extendParamMap) {
        this.extendParamMap = extendParamMap;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, because Java string concatenation renders a null
        // reference that way.
        return "CustomValidateRuleParam{" +
                "employeeIdList=" + employeeIdList +
                ", assignmentIdList=" + assignmentIdList +
                ", empPosOrgRelIdList=" + empPosOrgRelIdList +
                ", appointRemoveRelIdList=" + appointRemoveRelIdList +
                ", extendParamMap=" + extendParamMap +
                '}';
    }

}
