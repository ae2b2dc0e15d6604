/*
 * Drives the HTM quit-bill helper and an activity extension point through HostRunner, using inline
 * scenarios. The first test scripts service answers and checks what the helper returns or throws.
 * The second builds an event args object and reads back its result.
 */
package kd.sdk.hr.htm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HTM-1..2: quit bill helper and extension points, run through the runner. */
class HtmJobsTest {
    /**
     * A class prefix ending in a dot. formatted puts it in place of each of the four %s in the
     * call names, in order.
     */
    private static final String HELPER = "kd.sdk.hr.htm.business.helper.HTMQuitBillServiceHelper.";

    @Test
    void htm1QuitBillsAreReadCreatedAndSubmittedByHtm() {
        // A service answers by argument ($byArg, keyed by the id as text), with a fixed value, or
        // by throwing ($error).
        JSONObject out = HostRunner.run("""
            {"entities": [{"name": "htm_quitapply", "fields": {"billno": "text", "employee": "long"}}],
             "services": {"htm.IQuitBillQuery.queryQuitBillById": {"$byArg": {"5": {"billno": "Q-5", "employee": 77}}},
              "htm.IQuitBillQuery.createQuitBill": {"success": true, "successPkIds": [5, 6]},
              "htm.IQuitBillQuery.submitQuitBill": {"success": false, "message": "quit date missing"},
              "htm.IQuitBillQuery.submitEffectiveQuitBill": {"$error": "bill Q-6 is not audited"}},
             "steps": [{"call": "%squeryQuitBillById", "args": [5]},
              {"call": "%screateQuitBill", "args": [[{"$new": "htm_quitapply", "billno": "Q-5", "employee": 77},
                 {"$new": "htm_quitapply", "billno": "Q-6", "employee": 78}]]},
              {"call": "%ssubmitQuitBill", "args": [[{"$new": "htm_quitapply", "billno": "Q-6"}], "1"]},
              {"call": "%ssubmitEffectiveQuitBill", "args": [[{"$new": "htm_quitapply", "billno": "Q-6"}]]}]}"""
            .formatted(HELPER, HELPER, HELPER, HELPER));
        JSONArray s = out.getJSONArray("steps");
        assertEquals(77, s.getJSONObject(0).getJSONObject("result").getIntValue("employee"));
        assertEquals("[5,6]", s.getJSONObject(1).getJSONObject("result").getString("successPkIds"));
        assertEquals(false, s.getJSONObject(2).getJSONObject("result").get("success"));
        // The $error service reaches the step as a KDBizException that carries the given message.
        assertEquals("KDBizException: bill Q-6 is not audited", s.getJSONObject(3).get("error"));
        // The second recorded call carries the list of bills to create, and the second bill in
        // that list is Q-6.
        assertEquals("Q-6", out.getJSONArray("calls").getJSONObject(1).getJSONArray("args").getJSONArray(0).getJSONObject(1).get("billno"));
    }

    @Test
    void htm2ActivityDefaultsToZero() {
        // requireNonNull only passes the built object through, so the runner can bind it as a. The
        // interface's onSendActivityMessage then runs on it, and getResult must still give 0,
        // although the constructor got 3, 4 and 8.
        JSONArray s = HostRunner.run("""
            {"steps": [
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.htm.business.args.ActivityOnSendActivityMessageEventArgs",
                 "$ctor": [{"$new": "htm_quitapply", "id": 1}, 3, 4, 8]}], "as": "a"},
              {"call": "kd.sdk.hr.htm.business.extpoint.IActivityExtPlugin.onSendActivityMessage", "args": [{"$var": "a"}]},
              {"call": "kd.sdk.hr.htm.business.args.ActivityOnSendActivityMessageEventArgs.getResult", "on": {"$var": "a"}}]}""")
            .getJSONArray("steps");
        assertEquals(0, s.getJSONObject(2).getIntValue("result"));
    }
}
