/*
 * Runs the position helper and repository through HostRunner. One test checks that helper calls
 * reach the stubbed position service, and that a stubbed failure surfaces as a step error. The
 * other resolves current position versions from seeded rows.
 */
package kd.sdk.hr.hbpm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HBPM-1..2: position helper and repository, run through the runner. */
class HbpmJobsTest {

    @Test
    void hbpm1PositionQueriesGoToHbpm() {
        // "$error" makes the stub throw. The step's error is reported as the exception's simple
        // class name, a colon and the message, as asserted below.
        JSONObject out = HostRunner.run("""
            {"services": {"hbpm.IPositionService.queryPositionByOrgIds": {"code": "200", "data": []},
              "hbpm.IPositionService.queryPosition": {"$error": "position service down"}},
             "steps": [{"call": "kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper.queryPositionByOrgIds", "args": [[100], "id,name"]},
              {"call": "kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper.queryPosition", "args": [[5], "id"]}]}""");
        assertEquals("[[100],\"id,name\"]", out.getJSONArray("calls").getJSONObject(0).getString("args"));
        assertEquals("KDBizException: position service down", out.getJSONArray("steps").getJSONObject(1).get("error"));
    }

    @Test
    void hbpm2RepositoryResolvesPositionVersionsFromTheStore() {
        // Boid 10 has row 10 with sourcevid 12 and row 12; boid 20 has a single row and no
        // sourcevid.
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hbpm_positionhr", "fields": {"name": "text", "boid": "long", "sourcevid": "long"}}],
             "rows": {"hbpm_positionhr": [{"id": 10, "boid": 10, "sourcevid": 12, "name": "Clerk"},
                {"id": 12, "boid": 10, "name": "Senior clerk"}, {"id": 20, "boid": 20, "name": "Lead"}]},
             "steps": [{"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getCurVIdByBoId", "args": [10, "name"]},
              {"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getCurVIdByBoId", "args": [20, "name"]},
              {"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getDynByIds", "args": [[12, 20]]}]}""")
            .getJSONArray("steps");
        assertEquals("Senior clerk", s.getJSONObject(0).getJSONObject("result").get("name"));
        // Boid 20 yields null, while boid 10 yields row 12, Senior clerk.
        assertEquals(null, s.getJSONObject(1).get("result"));
        // getDynByIds returns a map keyed by id text, so id 20 is found under "20".
        assertEquals("Lead", s.getJSONObject(2).getJSONObject("result").getJSONObject("20").get("name"));
    }
}
