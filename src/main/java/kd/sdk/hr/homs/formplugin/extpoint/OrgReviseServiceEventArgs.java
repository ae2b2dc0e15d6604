/*
 * Holds the admin org list for IOrgReviseServiceExtPlugin.beforeSaveAdminOrg; the getter returns
 * the stored list itself, so a plugin's edits change the list the caller holds.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * OrgReviseServiceEventArgs
 *
 *
 */
@SdkPublic
public class OrgReviseServiceEventArgs {

    private List<DynamicObject> adminOrgList;

    public List<DynamicObject> getAdminOrgList() {
        return adminOrgList;
    }

    public void setAdminOrgList(List<DynamicObject> adminOrgList) {
        this.adminOrgList = adminOrgList;
    }
}
