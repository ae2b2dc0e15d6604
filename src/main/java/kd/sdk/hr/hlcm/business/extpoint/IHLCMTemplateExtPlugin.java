/*
 * Extension point through which a plugin supplies a custom keyword-to-value map for contract
 * templates.
 */
package kd.sdk.hr.hlcm.business.extpoint;

import java.util.HashMap;

import kd.sdk.annotation.SdkPlugin;
import kd.sdk.hr.hlcm.business.args.HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs;

@SdkPlugin(name = "合同模板扩展接口")
public interface IHLCMTemplateExtPlugin {
    /**
     * 获取字段和值的映射
     */
    default void onGetKeyWordRepMapWithCust(HLCMTemplateOnGetKeyWordRepMapWithCustEventArgs eventArgs) {
        // The default yields an empty map rather than null, so it adds no custom entries.
        eventArgs.setResult(new HashMap<>(1));
    }
}
