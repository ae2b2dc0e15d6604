/*
 * Carries the data handed to IStaffTransferExtPlugin.afterBuildStaffUseParam once the
 * staffing-usage parameter for a batch of transfer bills has been built. It holds the
 * StaffUseParam, the bills in the batch and a map from bill ID to an earlier bill object. The
 * constructor stores the references it is given as they are, and every field has a setter, so a
 * plugin can replace any of the three.
 */
package kd.sdk.hr.hdm.business.args.transfer;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.model.org.staff.StaffUseParam;
import kd.sdk.annotation.SdkPublic;

/**
 * 调动编制计算，生成StaffUseInParam值后
 * map的key为调动单ID,value为调动单动态对象
 */
@SdkPublic
public class StaffTransferAfterBuildStaffUseParamEventArgs {

    /**
     * The parameter as already built; a plugin swaps it through setStaffUseInParam.
     */
    private StaffUseParam staffUseInParam;

    private List<DynamicObject> transferBills;

    /**
     * Keyed by transfer bill ID; whatever map the constructor receives is kept, null included.
     */
    private Map<Long, DynamicObject> oldTransferBillMap;

    public StaffTransferAfterBuildStaffUseParamEventArgs(StaffUseParam staffUseInParam, List<DynamicObject> transferBills,
                                                         Map<Long, DynamicObject> oldTransferBillMap){
        this.staffUseInParam = staffUseInParam;
        this.transferBills = transferBills;
        this.oldTransferBillMap = oldTransferBillMap;
    }

    public StaffUseParam getStaffUseInParam() {
        return staffUseInParam;
    }

    public void setStaffUseInParam(StaffUseParam staffUseInParam) {
        this.staffUseInParam = staffUseInParam;
    }

    public List<DynamicObject> getTransferBills() {
        return transferBills;
    }

    public void setTransferBills(List<DynamicObject> transferBills) {
        this.transferBills = transferBills;
    }

    public Map<Long, DynamicObject> getOldTransferBillMap() {
        return oldTransferBillMap;
    }

    public void setOldTransferBillMap(Map<Long, DynamicObject> oldTransferBillMap) {
        this.oldTransferBillMap = oldTransferBillMap;
    }
}
