package kd.sdk.hr.haos.business.extpoint;

import kd.sdk.annotation.SdkPlugin;

/**
 * 组织树全称扩展服务接口埋点
 * 
 */
@SdkPlugin(name = "组织树全称扩展服务接口埋点插件")
public interface IOrgFullNameServiceExtPlugin {

    /**
    * 获取配置信息的QFilter
    * @param arg PlugArg参数
    */
    default void beforeGetOrgFullNameConfigQFilter(OrgFullNameServiceExtArg arg){};

    /**
     * 创建所有组织层级控件的Map
     * @param arg PlugArg参数
     */
    default void beforeCreateOrgLevelMap(OrgFullNameServiceExtArg arg){};

    /**
     * 全称转换之前
     * @param arg PlugArg参数
     */
    default void beforeCreateOrgFullNameByRule(OrgFullNameServiceExtArg arg){};

    /**
     * 有效性判断之前
     * @param arg PlugArg参数
     */
    default void beforeValidOrgLevelDy(OrgFullNameServiceExtArg arg){};

    /**
     * 获取要创建组织全称的Filter
     *
     * @param arg PlugArg参数
     */
    default void beforeGetCreateFullNameOrgQFilter(OrgFullNameServiceExtArg arg){};
}
