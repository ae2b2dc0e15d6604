/*
 * Extension point that gets the revised admin org list before a revision is saved, under the
 * SAVE_REVISE scene key.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import kd.sdk.annotation.SdkPlugin;

/**
 * 行政组织修订保存前埋点插件
 *
 *
 */
@SdkPlugin(name = "行政组织修订保存前埋点插件")
public interface IOrgReviseServiceExtPlugin {

    String SAVE_REVISE = "kd.hr.homs.business.service.orgfast.revise.OrgReviseService.revise";

    void beforeSaveAdminOrg(OrgReviseServiceEventArgs event);
}
