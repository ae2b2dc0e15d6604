/*
 * Mutable carrier for a regularization bill and three flags that tell handlers which related
 * employee records changed. The bill is set at construction and may be replaced later, while each
 * flag is set separately through its own setter.
 */
package kd.sdk.hr.hdm.business.args.reg;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * @description: 转正单实体变更事件入参
 */
@SdkPublic
public class RegEntityChangeEventArgs {
    /**
     * 转正单
     */
    private DynamicObject regBill;
    /**
     * 员工任职经历是否关键字段被修改
     */

    private boolean empPosOrgRelChanged;
    /**
     * 组织分配是否变更
     */
    private boolean orgAssignmentChanged;

    /**
     * 员工职位关系是否变更
     */
    private boolean empJobRelChanged;

    /**
     * Only the bill is assigned here, so all three flags stay false until a setter runs.
     */
    public RegEntityChangeEventArgs(DynamicObject regBill) {
        this.regBill = regBill;
    }

    /**
     * Returns the stored reference, so edits made to the bill object are seen by every holder of
     * this args instance.
     */
    public DynamicObject getRegBill() {
        return regBill;
    }

    public void setRegBill(DynamicObject regBill) {
        this.regBill = regBill;
    }

    public boolean isEmpPosOrgRelChanged() {
        return empPosOrgRelChanged;
    }

    public void setEmpPosOrgRelChanged(boolean empPosOrgRelChanged) {
        this.empPosOrgRelChanged = empPosOrgRelChanged;
    }

    public boolean isOrgAssignmentChanged() {
        return orgAssignmentChanged;
    }

    public void setOrgAssignmentChanged(boolean orgAssignmentChanged) {
        this.orgAssignmentChanged = orgAssignmentChanged;
    }

    public boolean isEmpJobRelChanged() {
        return empJobRelChanged;
    }

    public void setEmpJobRelChanged(boolean empJobRelChanged) {
        this.empJobRelChanged = empJobRelChanged;
    }
}
