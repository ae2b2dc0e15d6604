/*
 * Reads the quick-change context from a form's custom parameters. The four keys it reads are
 * quick_change_op, quick_change_assignment_id, quick_change_employee_id and
 * quick_change_employee_field. The constructor converts them once through ConvertUtils into string
 * and Long fields. isQuickChange reports whether an operation was supplied, and the setters let
 * callers override any value afterwards.
 */
package kd.sdk.hr.common.bean;

import kd.bos.form.FormShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.hr.common.util.ConvertUtils;

public class QuickChangeParamBean {

    private static final Log LOG = LogFactory.getLog(QuickChangeParamBean.class);

    /**
     * 快速调动类型
     */
    private String quickChangeOperation;

    /**
     * 任职记录id
     */
    private Long assignmentId;

    /**
     * 员工Id
     */
    private Long employeeId;

    /**
     * 员工字段标识
     */
    private String employeeField;

    public QuickChangeParamBean(FormShowParameter showParameter) {
        // When there is no show parameter or no custom parameter map, every field stays null and
        // isQuickChange returns false.
        if (showParameter == null || showParameter.getCustomParams() == null){
            return;
        }
        // Each key is looked up independently. A missing key yields whatever ConvertUtils returns
        // for a null input, and it does not affect the other fields.
        quickChangeOperation = ConvertUtils.toString(showParameter.getCustomParams().get("quick_change_op"));
        assignmentId = ConvertUtils.toLong(showParameter.getCustomParams().get("quick_change_assignment_id"));
        employeeId = ConvertUtils.toLong(showParameter.getCustomParams().get("quick_change_employee_id"));
        employeeField = ConvertUtils.toString(showParameter.getCustomParams().get("quick_change_employee_field"));
    }

    /**
     * This depends only on the operation string being non-empty. A bean with ids but no operation
     * still reports false, while an operation without ids reports true.
     */
    public boolean isQuickChange() {
        return HRStringUtils.isNotEmpty(quickChangeOperation);
    }

    public String getQuickChangeOperation() {
        return quickChangeOperation;
    }

    public void setQuickChangeOperation(String quickChangeOperation) {
        this.quickChangeOperation = quickChangeOperation;
    }

    public Long getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeField() {
        return employeeField;
    }

    public void setEmployeeField(String employeeField) {
        this.employeeField = employeeField;
    }
}
