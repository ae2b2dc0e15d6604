/*
 * Declares one operation that builds message parameters from a bill, a template and a rule map,
 * sends to the user groups, and reports success.
 */
package kd.sdk.hr.hom.business.internal.onbrd;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public interface IMsgParamService {

    /**
     * 构建入职办理消息参数并发送消息
     */
    public boolean sendMessage(Map<String, List<String>> users,
                               DynamicObject billInfo,
                               DynamicObject msgTpl,
                               Map<String, String> ruleMap);

}
