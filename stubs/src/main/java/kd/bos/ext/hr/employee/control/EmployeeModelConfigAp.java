// Host stand-in for the employee-model configuration control of a form layout (marks a form embedded in the employee model).
package kd.bos.ext.hr.employee.control;

import kd.bos.form.control.Control;
import kd.bos.metadata.form.ControlAp;

public class EmployeeModelConfigAp extends ControlAp<Control> {
}
