/*
 * Runs the IEmployeeFileExtPlugin hooks on a single args object; results come back only through
 * changes to that object.
 */
package kd.sdk.hr.hspm.business.extpoint.file;

import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class MobileBillDetailExtUtil {

    /**
     * 调用扩展插件对具体单据内容进行调整。
     **/
    public static void modifyEmployeeBillDetail(EmployeeBillEventArgs args) {
        // A new proxy is built on every call and given no default implementation, unlike the
        // ordering support, which supplies a do-nothing one.
        HRPluginProxy<IEmployeeFileExtPlugin> pluginProxy =
                new HRPluginProxy<>(null,
                        IEmployeeFileExtPlugin.class,
                        IEmployeeFileExtPlugin.EMPLOYEE_EX_CASE_NAME,null);
        pluginProxy.callReplace(iEmployeeFileExtPlugin -> {
            iEmployeeFileExtPlugin.onModifyEmployeeBillDetail(args);
            // The null return is ignored; callers read the modified args after this method
            // returns.
            return null;
        });
    }

    /**
     * 调用扩展插件对变动前后的内容进行调整。
     **/
    public static void modifyChangeRecordDetail(EmployeeBillEventArgs args) {
        HRPluginProxy<IEmployeeFileExtPlugin> pluginProxy =
                new HRPluginProxy<>(null,
                        IEmployeeFileExtPlugin.class,
                        IEmployeeFileExtPlugin.EMPLOYEE_EX_CASE_NAME,null);
        pluginProxy.callReplace(iEmployeeFileExtPlugin -> {
            iEmployeeFileExtPlugin.onModifyChangeRecordDetail(args);
            return null;
        });
    }
}
