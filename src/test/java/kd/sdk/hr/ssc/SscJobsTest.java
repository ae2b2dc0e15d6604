/*
 * Checks the SSC SLA service, bound to its implementation through the runner, against scripted
 * open-api work-order times.
 */
package kd.sdk.hr.ssc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** SSC-1: SLA times of work orders from the open api, through ISSCSLAService, run through the runner. */
class SscJobsTest {

    @Test
    void ssc1SlaTimesPerWorkOrderAndConsumingTime() {
        // The open-api path answers work orders 1 and 2 only, so id 3 gets no entry.
        JSONObject out = HostRunner.run("""
            {"extensions": {"kd.sdk.hr.ssc.business.service.ISSCSLAService": "kd.sdk.hr.ssc.business.service.impl.SSCSLAServiceImpl"},
             "services": {"/v2/ssc/getTaskTimeById": {"status": true, "data": {"result": [
                {"ID": 1, "CREATETIME": {"$date": "2024-03-01 09:00:00"}, "RESTTIME": 30.5, "FIRSTCOSTWAITTIME": 50.0},
                {"ID": 2, "CREATETIME": {"$date": "2024-03-01 09:00:00"}, "RESTTIME": -2.0, "FIRSTCOSTWAITTIME": 0.5,
                 "COMPLETETIME": {"$date": "2024-03-01 12:00:00"}}]}}},
             "steps": [{"call": "kd.sdk.hr.ssc.business.service.ISSCSLAService.getSLAInfoByIds", "args": [[1, 2, 3]]},
              {"call": "kd.sdk.hr.ssc.business.service.ISSCSLAService.calcConsumingTime",
               "args": [{"$date": "2024-03-01 09:00:00"}, {"$date": "2024-03-03 12:30:00"}]}]}""");
        JSONArray s = out.getJSONArray("steps");
        JSONObject sla = s.getJSONObject(0).getJSONObject("result");
        // The expected values fit creation time plus RESTTIME hours for the latest finish: 30.5 h
        // after nine gives 15:30 the next day, and −2 h gives 07:00. Durations show whole days and
        // hours with the half hour cut, so 30.5 h is 1天6小时 and 50 h is 2天2小时.
        assertEquals("1天6小时", sla.getJSONObject("1").get("remainingDays"));
        assertEquals("2024-03-02 15:30:00", sla.getJSONObject("1").get("latestdFinishTime"));
        assertEquals("2天2小时", sla.getJSONObject("1").get("consumingDays"));
        assertEquals("2024-03-01 07:00:00", sla.getJSONObject("2").get("latestdFinishTime"));
        assertEquals("", sla.getJSONObject("2").get("consumingDays"));
        assertEquals(null, sla.get("3"));
        // Nine o'clock to 12:30 two days later is 2 days 3.5 hours, shown as 2天3小时.
        assertEquals("2天3小时", s.getJSONObject(1).get("result"));
        assertEquals("[1,2,3]", out.getJSONArray("calls").getJSONObject(0).getJSONArray("args").getJSONObject(0).getString("id"));
    }
}
