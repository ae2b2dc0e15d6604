/*
 * Deprecated extension point that receives a mutable BatchEffectEventArgs before admin org
 * versions are saved; SCENE_SAVE_ADMINORG names that scene.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import kd.sdk.annotation.SdkPlugin;

/**
 * 接口修改属性扩展
 *
 *
 */
@SdkPlugin(name = "行政组织保存前对所有的版本设置属性值埋点插件")
@Deprecated
public interface IBatchEffectServiceExtPlugin {

    String SCENE_SAVE_ADMINORG = "kd.hr.homs.business.service.batcheffect.BatchEffectService.saveAdminOrg.beforeSave";

    void beforeSaveAdminOrg(BatchEffectEventArgs event);

}
