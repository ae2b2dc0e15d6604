/*
 * Extension point for adding a custom filter before the organization tree is built; the default
 * method does nothing.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import kd.sdk.annotation.SdkPlugin;

/**
 * 组织结构树上加上自定义过滤的埋点插件
 *
 *
 */
@SdkPlugin(name = "组织结构树上加上自定义过滤的埋点插件")
public interface ITreeFilterServiceExtPlugin {

    default void beforeTreeBuildGetCustomFilter(TreeFilterServiceEventArgs args) {

    }
}
