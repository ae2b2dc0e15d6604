/*
 * Lets a plugin fill the result org set of the passed args while the employee F7 tree list is
 * built. The default does nothing.
 */
package kd.sdk.hr.hrpi.business.extpoint.employeecontrol;

import kd.sdk.annotation.SdkPlugin;

@SdkPlugin(name = "人员F7埋点插件" )
public interface IEmployeeF7TreeListExtPlugin {
    public static final String EXT_CODE = "kd.sdk.hr.hrpi.business.extpoint.employeecontrol.IEmployeeF7TreeListExtPlugin";

    /**
     * 获取默认的组织范围
     * @param eventArgs
     */
    default  void onGetOrgSetByCurrentNode(F7TreeExtEventArgs eventArgs){

    }
}
