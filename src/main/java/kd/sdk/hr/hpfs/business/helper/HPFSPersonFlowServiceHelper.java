/*
 * Creates person inflow and outflow bill data by forwarding params to generatePersonFlow on
 * IHPFSPersonFlowService in the hpfs app. The reply is cast to a success flag paired with a
 * message.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.Map;

import kd.bos.dataentity.Tuple;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * 流入流出服务 帮助类
 *
 */
@SdkService(name = "流入流出服务")
public class HPFSPersonFlowServiceHelper {

    /**
     * 生成流入流出单据数据
     * @param params 生成参数
     * @return Tuple<Boolean , String> 是否成功及对应信息
     */
    public static Tuple<Boolean , String> generatePersonFlow(Map<String, Object> params) {
        return (Tuple<Boolean, String>)
                HRMServiceHelper.invokeHRService("hpfs", "IHPFSPersonFlowService", "generatePersonFlow",
                        new Object[]{params});
    }

}
