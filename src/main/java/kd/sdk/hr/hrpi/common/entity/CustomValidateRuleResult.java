/*
 * Collects the outcome of a custom validation rule: an overall success flag, a system message, and
 * separate error lists for the employee, assignment, position-organization relation and
 * appoint-remove records. A new instance starts out successful with four empty, modifiable lists.
 * Callers can then add errors through the getters or replace whole lists through the setters.
 * Nothing links the flag to the lists, so code that records errors must also call
 * setSuccess(false) itself.
 */
package kd.sdk.hr.hrpi.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkInternal;

/**
 * 自定义校验结果类<br>

 */
@SdkInternal
public class CustomValidateRuleResult implements Serializable {

    /**
     * Fixed stream version; changing it breaks reading instances that were serialized earlier.
     */
    private static final long serialVersionUID = 2524974388566589560L;

    /**
     * 成功标识
     */
    private boolean success = true;

    /**
     * 系统信息
     */
    private String message;

    /**
     * 员工错误信息列表
     */
    private List<CustomValidateErrorResult> employeeErrorInfoList = new ArrayList<>(10);

    /**
     * 任职经历错误信息列表
     */
    private List<CustomValidateErrorResult> assignmentErrorInfoList = new ArrayList<>(10);

    /**
     * 任职组织关系错误信息列表
     */
    private List<CustomValidateErrorResult> empPosOrgRelErrorInfoList = new ArrayList<>(10);

    /**
     * 任免情况错误信息列表
     */
    private List<CustomValidateErrorResult> appointRemoveRelErrorInfoList = new ArrayList<>(10);

    /**
     * Keeps the field defaults: success is true, message is null and all four lists are empty
     * ArrayLists.
     */
    public CustomValidateRuleResult() {
    }

    /**
     * Replaces every default, including the empty lists, so passing null for a list leaves that
     * getter returning null.
     */
    public CustomValidateRuleResult(boolean success, String message, List<CustomValidateErrorResult> employeeErrorInfoList, List<CustomValidateErrorResult> assignmentErrorInfoList, List<CustomValidateErrorResult> empPosOrgRelErrorInfoList, List<CustomValidateErrorResult> appointRemoveRelErrorInfoList) {
        this.success = success;
        this.message = message;
        this.employeeErrorInfoList = employeeErrorInfoList;
        this.assignmentErrorInfoList = assignmentErrorInfoList;
        this.empPosOrgRelErrorInfoList = empPosOrgRelErrorInfoList;
        this.appointRemoveRelErrorInfoList = appointRemoveRelErrorInfoList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so adding to it changes this result with no setter call.
     */
    public List<CustomValidateErrorResult> getEmployeeErrorInfoList() {
        return employeeErrorInfoList;
    }

    public void setEmployeeErrorInfoList(List<CustomValidateErrorResult> employeeErrorInfoList) {
        this.employeeErrorInfoList = employeeErrorInfoList;
    }

    public List<CustomValidateErrorResult> getAssignmentErrorInfoList() {
        return assignmentErrorInfoList;
    }

    public void setAssignmentErrorInfoList(List<CustomValidateErrorResult> assignmentErrorInfoList) {
        this.assignmentErrorInfoList = assignmentErrorInfoList;
    }

    public List<CustomValidateErrorResult> getEmpPosOrgRelErrorInfoList() {
        return empPosOrgRelErrorInfoList;
    }

    public void setEmpPosOrgRelErrorInfoList(List<CustomValidateErrorResult> empPosOrgRelErrorInfoList) {
        this.empPosOrgRelErrorInfoList = empPosOrgRelErrorInfoList;
    }

    public List<CustomValidateErrorResult> getAppointRemoveRelErrorInfoList() {
        return appointRemoveRelErrorInfoList;
    }

    public void setAppointRemoveRelErrorInfoList(List<CustomValidateErrorResult> appointRemoveRelErrorInfoList) {
        this.appointRemoveRelErrorInfoList = appointRemoveRelErrorInfoList;
    }

    @Override
    public String toString() {
        // Only message is wrapped in single quotes, so a null message prints as 'null'.
        return "CustomValidateRuleResult{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", employeeErrorInfoList=" + employeeErrorInfoList +
                ", assignmentErrorInfoList=" + assignmentErrorInfoList +
                ", empPosOrgRelErrorInfoList=" + empPosOrgRelErrorInfoList +
                ", appointRemoveRelErrorInfoList=" + appointRemoveRelErrorInfoList +
                '}';
    }

}
