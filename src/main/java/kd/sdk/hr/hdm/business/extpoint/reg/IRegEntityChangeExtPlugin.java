package kd.sdk.hr.hdm.business.extpoint.reg;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hdm.business.args.reg.RegEntityChangeEventArgs;

/**
 * 转正核心字段变化判断扩展接口
 */
@SdkPlugin(name = "转正核心字段变化判断扩展接口")
public interface IRegEntityChangeExtPlugin {
    /**
     * 单据更新时，判断单据是否有变化
     * @param args
     */
    default void onEvaluateEntityChange(RegEntityChangeEventArgs args){
    }
}
