/*
 * Checks that the hdm bill helpers forward their calls to the stubbed hdm services and return the
 * answers unchanged. It also checks that the staff-transfer extension point's default marks every
 * bill as occupying staff. Scenarios run through HostRunner as in the sibling tests.
 */
package kd.sdk.hr.hdm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HDM-1..2: hdm bill helpers and extension points, run through the runner. */
class HdmJobsTest {

    @Test
    void hdm1BillLookupsAndQuitPassOnGoToTheHdmServices() {
        // Register-bill lookups are stubbed per argument, so id 8 selects the R-8 bill. The
        // service behind getTransferBillById has no stub, so the last step fails.
        JSONObject out = HostRunner.run("""
            {"services": {"hdm.IRegBillService.getRegBillById": {"$byArg": {"7": {"billno": "R-7", "status": "C"},
                "8": {"billno": "R-8", "status": "A"}}},
              "hdm.ITransferService.dealPersonQuit": {"success": true, "dealt": 2},
              "hdm.IPartBillService.queryPositionInfoById": {"position": 55}},
             "steps": [{"call": "kd.sdk.hr.hdm.business.helper.reg.HDMRegBillServiceHelper.getRegBillById", "args": [8]},
              {"call": "kd.sdk.hr.hdm.business.helper.transfer.HDMTransferServiceHelper.dealPersonQuit",
               "args": [{"employees": [1, 2], "quitdate": "2024-06-30"}]},
              {"call": "kd.sdk.hr.hdm.business.helper.parttime.HDMPartBillServiceHelper.queryPositionInfoById", "args": [3]},
              {"call": "kd.sdk.hr.hdm.business.helper.transfer.HDMTransferServiceHelper.getTransferBillById", "args": [3]}]}""");
        JSONArray s = out.getJSONArray("steps");
        assertEquals("R-8", s.getJSONObject(0).getJSONObject("result").get("billno"));
        assertEquals(2, s.getJSONObject(1).getJSONObject("result").getIntValue("dealt"));
        assertEquals(55, s.getJSONObject(2).getJSONObject("result").getIntValue("position"));
        // An unstubbed service raises a KDBizException naming the exact service id and method the
        // helper requested, and this text must match it character for character.
        assertEquals("KDBizException: service not available: hdm.ITransferQuery.getTranserBillById", s.getJSONObject(3).get("error"));
        // The quit request map reaches the service with its employee list unchanged.
        assertEquals("[1,2]", out.getJSONArray("calls").getJSONObject(1).getJSONArray("args").getJSONObject(0).getString("employees"));
    }

    @Test
    void hdm2DefaultOccupiesEveryTransferBill() {
        // The event args are constructed from two new hdm_transferbill objects with ids 11 and 12.
        JSONArray s = HostRunner.run("""
            {"steps": [
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.hdm.business.args.transfer.StaffTransferOnJudgeOccupyStaffOrNotEventArgs",
                 "$ctor": [[{"$new": "hdm_transferbill", "id": 11}, {"$new": "hdm_transferbill", "id": 12}]]}], "as": "t"},
              {"call": "kd.sdk.hr.hdm.business.extpoint.transfer.IStaffTransferExtPlugin.onJudgeOccupyStaffOrNot", "args": [{"$var": "t"}]},
              {"call": "kd.sdk.hr.hdm.business.args.transfer.StaffTransferOnJudgeOccupyStaffOrNotEventArgs.getResult", "on": {"$var": "t"}}]}""")
            .getJSONArray("steps");
        // After the default hook runs, the result maps each bill id to true.
        assertEquals("{\"11\":true,\"12\":true}", s.getJSONObject(2).getString("result"));
    }
}
