/*
 * Deprecated extension point whose single method receives an AfterEffectAdminOrgEventArgs after
 * admin organizations take effect; HOMS_AFTER_EFFECT is its scene key.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import kd.sdk.annotation.SdkPlugin;

/**
 * 行政组织生效后的扩展点
 *
 *
 */
@SdkPlugin(name = "行政组织生效后埋点插件")
@Deprecated
public interface IAfterEffectAdminOrgExtPlugin {

    String HOMS_AFTER_EFFECT = "kd.hr.homs.business.service.orgfast.async.ext.aftereffect";

    /**
     * 行政组织生效后
     */
    void afterEffectAdminOrg(AfterEffectAdminOrgEventArgs args);
}
