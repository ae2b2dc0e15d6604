/*
 * Extension point for employee file detail: plugins change field values in the shared args, either
 * the display value or the before and after change texts.
 */
package kd.sdk.hr.hspm.business.extpoint.file;

import kd.sdk.annotation.SdkPlugin;

@SdkPlugin(name = "员工档案扩展接口")
public interface IEmployeeFileExtPlugin {
    /**
     * 扩展点编码
     **/
    String EMPLOYEE_EX_CASE_NAME = "kd.sdk.hr.hspm.business.extpoint.file.IEmployeeFileExtPlugin";

    /**
     * 具体项数据处理规则实现,扩展字段值的替换
     **/
    void onModifyEmployeeBillDetail(EmployeeBillEventArgs args);

    /**
     * 具体项数据处理规则实现，可通过before after 修改具体项变动前值和变动后值,扩展字段值的替换
     **/
    void onModifyChangeRecordDetail(EmployeeBillEventArgs args);
}
