/*
 * Carries the transfer bills into the onJudgeOccupyStaffOrNot hook and carries its answer back: a
 * map from bill ID to whether that bill occupies staffing.
 */
package kd.sdk.hr.hdm.business.args.transfer;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 调动单是否占用编制设置
 */
@SdkPublic
public class StaffTransferOnJudgeOccupyStaffOrNotEventArgs {

    private List<DynamicObject> transferBills;
    /**
     * Null until some plugin calls setResult; the constructor never sets it.
     */
    private Map<Long, Boolean> result;

    public StaffTransferOnJudgeOccupyStaffOrNotEventArgs(List<DynamicObject> transferBills){
        this.transferBills = transferBills;
    }

    public List<DynamicObject> getTransferBills() {
        return transferBills;
    }

    public void setTransferBills(List<DynamicObject> transferBills) {
        this.transferBills = transferBills;
    }

    public Map<Long, Boolean> getResult() {
        return result;
    }

    public void setResult(Map<Long, Boolean> result) {
        this.result = result;
    }
}
