package kd.sdk.hr.hbpm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** HBPM-1..2: position helper and repository, run through the runner. */
class HbpmJobsTest {

    @Test
    void hbpm1PositionQueriesReadTheResponseTyped() {
        JSONArray s = HostRunner.run("""
            {"services": {"hbpm.IPositionService.queryPositionByOrgIds": {"code": "200",
                "data": [{"id": 5, "name": "Clerk", "adminorg": {"id": 100, "name": "Sales"}}, {"id": 6, "name": "Lead"}]},
              "hbpm.IPositionService.queryPosition": {"$error": "position service down"}},
             "steps": [{"call": "kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper.queryPositionByOrgIds", "args": [[100], "id,name"], "as": "r"},
              {"call": "kd.hr.hbp.common.api.HrApiResponse.getData", "on": {"$var": "r"}, "as": "list"},
              {"call": "java.util.List.get", "on": {"$var": "list"}, "args": [0], "as": "p"},
              {"call": "kd.bos.dataentity.entity.DynamicObject.getString", "on": {"$var": "p"}, "args": ["adminorg.name"]},
              {"call": "kd.sdk.hr.hbpm.business.helper.HBPMServiceHelper.queryPosition", "args": [[5], "id"]}]}""")
            .getJSONArray("steps");
        assertEquals(true, s.getJSONObject(0).getJSONObject("result").get("success"));
        assertEquals("Lead", s.getJSONObject(1).getJSONArray("result").getJSONObject(1).get("name"));
        assertEquals("Sales", s.getJSONObject(3).get("result"));
        assertEquals("KDBizException: position service down", s.getJSONObject(4).get("error"));
    }

    @Test
    void hbpm2RepositoryResolvesPositionVersionsFromTheStore() {
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hbpm_positionhr", "fields": {"name": "text", "boid": "long", "sourcevid": "long"}}],
             "rows": {"hbpm_positionhr": [{"id": 10, "boid": 10, "sourcevid": 12, "name": "Clerk"},
                {"id": 12, "boid": 10, "name": "Senior clerk"}, {"id": 20, "boid": 20, "name": "Lead"}]},
             "steps": [{"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getCurVIdByBoId", "args": [10, "name"]},
              {"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getCurVIdByBoId", "args": [20, "name"]},
              {"call": "kd.sdk.hr.hbpm.business.repository.PositionHrRepository.getDynByIds", "args": [[12, 20]]}]}""")
            .getJSONArray("steps");
        assertEquals("Senior clerk", s.getJSONObject(0).getJSONObject("result").get("name"));
        assertEquals(null, s.getJSONObject(1).get("result"));
        assertEquals("Lead", s.getJSONObject(2).getJSONObject("result").getJSONObject("20").get("name"));
    }
}
