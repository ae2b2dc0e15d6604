/*
 * Extension point for the personnel file F7 tree: an implementation may change the business-group
 * and organization scope gathered for a tree node.
 */
package kd.sdk.hr.hspm.business.extpoint.file;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hrpi.business.extpoint.employeecontrol.F7TreeExtEventArgs;

@SdkPlugin(name = "人员档案F7埋点插件扩展接口")
public interface IERManFileF7TreeListExtPlugin {
    /**
     * 扩展点编码
     */
    String EXT_CODE = "kd.sdk.hr.hspm.business.extpoint.file.IERManFileF7TreeListExtPlugin";


    /**
     * 实现该方法可以修改获取信息人员范围树中树节点下的业务组范围和组织范围
     */
    void onGetOrgSetByCurrentNode(F7TreeExtEventArgs args);
}
