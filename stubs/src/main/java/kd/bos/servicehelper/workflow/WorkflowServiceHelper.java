// Host stand-in for the platform's workflow service helper: process state comes from the run's service registry.
package kd.bos.servicehelper.workflow;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import kd.bos.dataentity.entity.DynamicObject;
import kd.host.HostServices;
import kd.host.Values;

public class WorkflowServiceHelper {

    /** Whether a process runs for the business key (answer of "wf.WorkflowService.inProcess", per key). */
    public static boolean inProcess(String businessKey) {
        return Boolean.TRUE.equals(Values.toBoolean(HostServices.invoke("wf.WorkflowService.inProcess", businessKey)));
    }

    /** Abandons the process of the business key: the call is recorded ("wf.WorkflowService.abandonByBusienssKey"), a registered {"$error"} throws. */
    public static void abandonByBusienssKey(String businessKey) {
        String key = "wf.WorkflowService.abandonByBusienssKey";
        if (HostServices.has(key)) {
            HostServices.invoke(key, businessKey);
        } else {
            HostServices.record(key, businessKey);
        }
    }

    /** Withdraw check of the bills' processes: map of "wfCanWithdraw"/"notWithdrawCause" lists, asked per bill id. */
    public static Map<String, List<String>> canWithdraw(DynamicObject[] bills) {
        Object answer = HostServices.invoke("wf.WorkflowService.canWithdraw",
                bills.length == 0 ? null : String.valueOf(bills[0].getPkValue()));
        return JSON.parseObject(JSON.toJSONString(answer), new TypeReference<Map<String, List<String>>>() {
        });
    }
}
