/*
 * Checks the onboarding helper facades against one scenario: two onboarding bill rows in the store
 * plus stubbed onboarding and mobile services. Store-backed lookups and service-backed calls share
 * one step list, and results are read by step position. Afterwards, the runner's "calls" log is
 * read to see which arguments reached the stubbed login check.
 */
package kd.sdk.hr.hom.business.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HOM-1: onboarding bills from the store, and the hom services behind HOMServiceHelper/HOMLoginServiceHelper. */
class HomHelpersJobTest {
    /**
     * Ends with a dot; formatted fills the six %s in order with this prefix, so the number of
     * copies passed must equal the number of %s.
     */
    private static final String HOM = "kd.sdk.hr.hom.business.helper.onbrd.HOMServiceHelper.";

    @Test
    void hom1OnboardingBillsAndHomServices() {
        // Stubs are keyed "module.Interface.method". The $byArg replies are keyed by the argument
        // each step passes: 72 for the candidate and u2 for the user.
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "hom_onbrdbilltpl", "fields": {"billno": "text", "enrollstatus": "combo", "candidate": "long"}}],
             "rows": {"hom_onbrdbilltpl": [{"id": 1, "billno": "OB-1", "enrollstatus": "3", "candidate": 71},
                {"id": 2, "billno": "OB-2", "enrollstatus": "1", "candidate": 72}]},
             "services": {"hom.IOnbrdService.getOnbrdBillByCandidateId": {"$byArg": {"72": {"$dy": "hom_onbrdbilltpl", "id": 2}}},
              "hom.IOnbrdService.startOnboardBill": {"success": true, "successPkIds": [2]},
              "hom.IMobCommonAppService.checkUserIdAndPhone": {"$byArg": {"u1": true, "u2": false}}},
             "steps": [{"call": "%sisEnrolled", "args": [1]}, {"call": "%sisEnrolled", "args": [2]},
              {"call": "%sisEnrolled", "args": [9]},
              {"call": "%sfindOnbrdBillById", "args": ["billno", 2]},
              {"call": "%sgetOnbrdBillByCandidateId", "args": [72]},
              {"call": "%sstartOnboardBill", "args": [[2]]},
              {"call": "kd.sdk.hr.hom.business.helper.onbrd.HOMLoginServiceHelper.checkUserIdAndPhone", "args": ["u2", "13800000000"]}]}"""
            .formatted(HOM, HOM, HOM, HOM, HOM, HOM));
        JSONArray s = out.getJSONArray("steps");
        // isEnrolled for bill 1 (enrollstatus "3"), bill 2 ("1") and id 9, which has no row: only
        // bill 1 gives true.
        assertEquals("[true,false,false]", JSONArray.toJSONString(s.subList(0, 3).stream()
            .map(o -> ((JSONObject) o).get("result")).toList()));
        // billno of bill 2, fetched by id.
        assertEquals("OB-2", s.getJSONObject(3).getJSONObject("result").get("billno"));
        // The same bill, reached through the candidate 72 stub.
        assertEquals("OB-2", s.getJSONObject(4).getJSONObject("result").get("billno"));
        assertEquals("[2]", s.getJSONObject(5).getJSONObject("result").getString("successPkIds"));
        assertEquals(false, s.getJSONObject(6).get("result"));
        // Index 2 expects exactly two service calls recorded before the login check, whose
        // arguments arrive as passed.
        assertEquals("[\"u2\",\"13800000000\"]", out.getJSONArray("calls").getJSONObject(2).getString("args"));
    }
}
