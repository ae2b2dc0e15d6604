package kd.sdk.hr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.host.HostRunner;

/** CORE-3: enum lookups and labels of every area, run as call steps through the host runner. */
class EnumLabelsTest {

    @Test
    void lookupsGiveTheGivenTextsOnAHitAndNothingOnAMiss() throws IOException {
        String scenario;
        try (InputStream in = getClass().getResourceAsStream("/scenarios/core/enum-labels.json")) {
            scenario = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONArray steps = HostRunner.run(scenario).getJSONArray("steps");
        // per area: hit, miss (haos, hdm, hlcm, hom + label, hpfs, hrpi, hspm + label, htm)
        List<Object> expected = Arrays.asList("COMPANY", null, "审批通过", null, "审批不通过", "", "2", null, "延续司龄",
                "同步中", null, "EMPLOYEE_MODEL", null, "DATE", null, "降序", "快速申请", "");
        assertEquals(expected.size(), steps.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), steps.getJSONObject(i).get("result"), "step " + i);
        }
        JSONObject miss = steps.getJSONObject(12);
        assertEquals("IllegalArgumentException: 无效的模型类型编码：9", miss.getString("error"));
    }
}
