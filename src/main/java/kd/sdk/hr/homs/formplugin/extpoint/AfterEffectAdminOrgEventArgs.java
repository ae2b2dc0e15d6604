/*
 * Mutable carrier for IAfterEffectAdminOrgExtPlugin.afterEffectAdminOrg that holds the bill, its
 * entry rows and the admin organization objects that took effect.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 行政组织-生效成功后
 *
 *
 */
@SdkPublic
public class AfterEffectAdminOrgEventArgs {

    /**
     * Every field stays null until its setter runs, and getters return the stored objects
     * themselves.
     */
    private DynamicObject bill;

    private List<DynamicObject> entryEntity;

    private List<DynamicObject> adminOrgList;

    public DynamicObject getBill() {
        return bill;
    }

    public void setBill(DynamicObject bill) {
        this.bill = bill;
    }

    public List<DynamicObject> getEntryEntity() {
        return entryEntity;
    }

    public void setEntryEntity(List<DynamicObject> entryEntity) {
        this.entryEntity = entryEntity;
    }

    public List<DynamicObject> getAdminOrgList() {
        return adminOrgList;
    }

    public void setAdminOrgList(List<DynamicObject> adminOrgList) {
        this.adminOrgList = adminOrgList;
    }
}
