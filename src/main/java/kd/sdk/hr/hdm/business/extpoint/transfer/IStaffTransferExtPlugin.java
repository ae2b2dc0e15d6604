/*
 * Extension points around the staffing calculation for transfer bills: one runs after the
 * staffing-usage parameter is built, the other decides per bill whether it occupies staffing. Both
 * are default methods, so a plugin overrides only what it needs.
 */
package kd.sdk.hr.hdm.business.extpoint.transfer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hdm.business.args.transfer.StaffTransferAfterBuildStaffUseParamEventArgs;
import kd.sdk.hr.hdm.business.args.transfer.StaffTransferOnJudgeOccupyStaffOrNotEventArgs;

/**
 * 调动调用编制拓展接口
 */
@SdkPlugin(name = "调动调用编制拓展接口")
public interface IStaffTransferExtPlugin {

    /**
     * @Description 调动编制计算,生成StaffUseInParam值后
     * @Param args
     * @return void
     */
    default void afterBuildStaffUseParam(StaffTransferAfterBuildStaffUseParamEventArgs args){
    }

    /**
     * @Description 判断调动单是否占用编制
     * @Param args
     * @return void
     */
    default void onJudgeOccupyStaffOrNot(StaffTransferOnJudgeOccupyStaffOrNotEventArgs args){
        List<DynamicObject> transferBills = args.getTransferBills();
        // Default answer: every bill occupies staffing. Keys come from each bill's "id" field. An
        // empty list gives an empty map, and two bills with the same id make Collectors.toMap
        // throw IllegalStateException.
        Map<Long, Boolean> IdIsOccupyMap = transferBills.stream().collect(Collectors.toMap(dynamicObject -> dynamicObject.getLong("id"), value -> Boolean.TRUE));
        args.setResult(IdIsOccupyMap);
    };
};
