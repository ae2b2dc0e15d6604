package kd.host;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

/** Rules of the service registry the helper jobs rest on: licence refusal, TCC Try, typed answers. */
class HostServicesRulesTest {

    @Test
    void licenceChecksAreRefusedEvenWhenAnAnswerIsRegistered() {
        JSONArray s = HostRunner.run("""
            {"services": {"cvp.OcrService.checkCVPLicense8": true},
             "steps": [{"call": "kd.bos.servicehelper.DispatchServiceHelper.invokeBizService",
                        "args": ["ai", "cvp", "OcrService", "checkCVPLicense8", [null, ["T1"]]]}]}""").getJSONArray("steps");
        assertEquals(false, s.getJSONObject(0).get("result"));
    }

    @Test
    void tccTryReachesTheRegistryAndAFailedTryThrows() {
        String tryCall = """
            {"call": "kd.bos.kdtx.sdk.session.tcc.TCCGlobalSession.Try", "args": ["hr", "%s", "ITccService", {"id": 1}, null]}""";
        var out = HostRunner.run("""
            {"services": {"hlcm.ITccService.Try": null, "swc.ITccService.Try": {"$error": "salary locked"}},
             "steps": [%s, %s]}""".formatted(tryCall.formatted("hlcm"), tryCall.formatted("swc")));
        assertEquals(null, out.getJSONArray("steps").getJSONObject(0).get("error"));
        assertEquals("TCCTryException: salary locked", out.getJSONArray("steps").getJSONObject(1).get("error"));
        assertEquals("swc.ITccService.Try", out.getJSONArray("calls").getJSONObject(1).get("service"));
    }

    @Test
    void anAnswerNamingItsTypeIsReadAsThatType() {
        JSONArray s = HostRunner.run("""
            {"services": {"hbjm.IHBJMJobService.queryJobHisInfoByBoidAndDateToMap": {"code": "200",
                "data": {"500": {"2024-01-01": {"$entity": "hbjm_jobhr", "id": 5001, "name": "Engineer"}}}},
              "hrcs.IHRCSFooService.bar": {"$type": "kd.hr.hbp.common.api.HrApiResponse", "code": "500"}},
             "steps": [{"call": "kd.sdk.hr.hbjm.business.helper.HBJMServiceHelper.queryJobHisInfoByBoidAndDateToMap",
                        "args": [{"500": ["2024-01-01"]}, "name"], "as": "r"},
              {"call": "kd.hr.hbp.common.api.HrApiResponse.getData", "on": {"$var": "r"}, "as": "m"},
              {"call": "java.util.Map.get", "on": {"$var": "m"}, "args": [500]},
              {"call": "kd.hr.hbp.business.servicehelper.HRMServiceHelper.invokeBizService",
               "args": ["hrmp", "hrcs", "IHRCSFooService", "bar", []], "as": "f"},
              {"call": "kd.hr.hbp.common.api.HrApiResponse.isSuccess", "on": {"$var": "f"}}]}""").getJSONArray("steps");
        assertEquals("Engineer", s.getJSONObject(2).getJSONObject("result").getJSONObject("2024-01-01").get("name"));
        assertEquals(false, s.getJSONObject(4).get("result"));
    }
}
