package kd.sdk.hr.hdm.business.extpoint.reg;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hdm.business.args.reg.ProbationMessageAfterBuildMessageInfoEventArgs;

/**
 * 试用期问询、考评代办链接二开扩展接口
 */
@SdkPlugin(name = "试用期问询、考评代办链接二开扩展接口")
public interface IProbationMessageExtPlugin {

    /**
     * 待办信息，生成调用
     *
     * @param args
     */
    void afterBuildMessageInfo(ProbationMessageAfterBuildMessageInfoEventArgs args);
}
