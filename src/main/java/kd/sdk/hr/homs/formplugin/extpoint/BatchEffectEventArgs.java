/*
 * Mutable argument for IBatchEffectServiceExtPlugin.beforeSaveAdminOrg, letting a plugin read or
 * change the bill, its entries and the admin org lists before they are saved. The fields are
 * package-private, and getters hand back the stored lists themselves, so a plugin's edits land in
 * the same lists the caller holds.
 */
package kd.sdk.hr.homs.formplugin.extpoint;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 修改保存前事件触发类
 *
 *
 */
@SdkPublic
public class BatchEffectEventArgs {

    DynamicObject bill;

    List<DynamicObject> entryEntity;

    List<DynamicObject> adminOrgList;

    /**
     * A second admin org list kept apart from adminOrgList; it stays null until its setter is
     * called.
     */
    List<DynamicObject> adminOrgList2OtList;

    public BatchEffectEventArgs() {
        super();
    }

    public DynamicObject getBill() {
        return bill;
    }

    public void setBill(DynamicObject bill) {
        this.bill = bill;
    }

    public List<DynamicObject> getAdminOrgList() {
        return adminOrgList;
    }

    public void setAdminOrgList(List<DynamicObject> adminOrgList) {
        this.adminOrgList = adminOrgList;
    }

    public List<DynamicObject> getEntryEntity() {
        return entryEntity;
    }

    public void setEntryEntity(List<DynamicObject> entryEntity) {
        this.entryEntity = entryEntity;
    }

    public List<DynamicObject> getAdminOrgList2OtList() {
        return adminOrgList2OtList;
    }

    public void setAdminOrgList2OtList(List<DynamicObject> adminOrgList2OtList) {
        this.adminOrgList2OtList = adminOrgList2OtList;
    }
}
