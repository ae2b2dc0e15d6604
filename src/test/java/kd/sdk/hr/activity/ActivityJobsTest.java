/*
 * Drives three activity list plug-ins through HostRunner over one data set: activity 10 uses the
 * shared instance, 11 and 12 the unshared one, and only 12 has a creator other than the context
 * user 1001. Each test opens a list page with one plug-in, fires filter events and compares the
 * row ids each step returns.
 */
package kd.sdk.hr.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** ACT-1..3: the activity list plug-ins, opened on a list page and driven by filter events through the runner. */
class ActivityJobsTest {
    /** Activities whose instances are shared (taskswitch 3) or not (1); each has a creator. */
    private static final String DATA = """
        "context": {"userId": "1001"},
        "entities": [{"name": "hrcs_activityins", "fields": {"taskswitch": "combo"}},
          {"name": "hrcs_activity", "fields": {"activityins": "basedata:hrcs_activityins", "creator": "long"}}],
        "rows": {"hrcs_activityins": [{"id": 1, "taskswitch": "3"}, {"id": 2, "taskswitch": "1"}],
          "hrcs_activity": [{"id": 10, "activityins": 1, "creator": 1001}, {"id": 11, "activityins": 2, "creator": 1001},
            {"id": 12, "activityins": 2, "creator": 2002}]},
        """;

    /**
     * Wraps the steps in one scenario object together with DATA, which starts with a field and
     * ends with a comma so that it fits between the opening brace and the steps key.
     */
    private static JSONArray run(String steps) {
        return HostRunner.run("{" + DATA + "\"steps\": [" + steps + "]}").getJSONArray("steps");
    }

    /**
     * Joins the row ids of a step with single spaces in the order returned; trim drops the
     * trailing space, so a step with no rows gives an empty string.
     */
    private static String ids(JSONObject step) {
        StringBuilder b = new StringBuilder();
        step.getJSONArray("rows").forEach(r -> b.append(((JSONObject) r).get("id")).append(' '));
        return b.toString().trim();
    }

    @Test
    void act1SharedColumnAndChosenValuesRewriteTheQuery() {
        JSONArray s = run("""
            {"open": "list", "formId": "hrcs_activitylist", "billFormId": "hrcs_activity", "as": "l",
             "plugins": ["kd.sdk.hr.activity.ActivitySSCFilterPlugin"]},
            {"event": "filterContainerInit", "page": "l"},
            {"event": "setFilter", "page": "l", "load": true, "filters": [["activityins.taskswitch", "=", "false"]]},
            {"event": "setFilter", "page": "l", "load": true, "filters": [["activityins.taskswitch", "in", ["false"]]]},
            {"event": "setFilter", "page": "l", "load": true, "filters": [["activityins.taskswitch", "in", ["true"]]]},
            {"event": "setFilter", "page": "l", "load": true, "filters": [["activityins.taskswitch", "in", ["true", "false"]]]}""");
        // Step 1 is the filterContainerInit result; the added column is multi-select, defaults to
        // false and maps combo codes 3 and 1 to true and false.
        JSONObject column = s.getJSONObject(1).getJSONArray("commonFilterColumns").getJSONObject(0);
        assertEquals("activityins.taskswitch", column.get("fieldName"));
        assertEquals("是否进入共享", column.get("caption"));
        assertEquals(true, column.get("multi"));
        assertEquals("false", column.get("defaultValue"));
        assertEquals("[{\"id\":\"3\",\"value\":\"true\",\"caption\":\"是\"},{\"id\":\"1\",\"value\":\"false\",\"caption\":\"否\"}]",
            column.getJSONArray("comboItems").toJSONString());
        // A false value keeps the unshared activities 11 and 12 whether it is given with = or in;
        // true keeps only 10; choosing both values gives all three rows.
        assertEquals("11 12", ids(s.getJSONObject(2)));
        assertEquals("11 12", ids(s.getJSONObject(3)));
        assertEquals("10", ids(s.getJSONObject(4)));
        assertEquals("10 11 12", ids(s.getJSONObject(5)));
    }

    @Test
    void act2EveryQueryLeavesOutSharedActivities() {
        JSONArray s = run("""
            {"open": "list", "formId": "hrcs_activitylist", "billFormId": "hrcs_activity", "as": "l",
             "plugins": ["kd.sdk.hr.activity.ActivityTaskswitchFilterPlugin"]},
            {"event": "setFilter", "page": "l", "load": true, "filters": [["creator", "=", 1001]]}""");
        // The creator filter plus the one the plug-in adds make two; 10 drops out as shared and 12
        // by creator, leaving 11.
        assertEquals(2, s.getJSONObject(1).getJSONArray("filters").size());
        assertEquals("11", ids(s.getJSONObject(1)));
    }

    @Test
    void act3SscMenuFlagOnTheViewOrItsParentLimitsToOwnRecords() {
        String list = """
            {"open": "list", "formId": "hrcs_activitylist", "billFormId": "hrcs_activity", "as": "%s", %s
             "plugins": ["kd.sdk.hr.activity.SSCFilterListPlugin"]},
            {"event": "setFilter", "page": "%s", "load": true}""";
        // Step 0 opens the home form carrying the flag, and each list then adds an open step and a
        // setFilter step, so steps 2, 4 and 6 hold the results of the own, child and plain lists.
        JSONArray s = run("""
            {"open": "form", "formId": "hrcs_home", "as": "home", "customParams": {"sourceSSCMenu": "true"}},
            %s, %s, %s""".formatted(
            list.formatted("own", "\"customParams\": {\"sourceSSCMenu\": \"true\"},", "own"),
            list.formatted("child", "\"parent\": \"home\",", "child"),
            list.formatted("plain", "", "plain")));
        // A list carrying the flag itself, or whose parent carries it, keeps only the activities
        // of user 1001, which are 10 and 11.
        assertEquals("10 11", ids(s.getJSONObject(2)));
        assertEquals("10 11", ids(s.getJSONObject(4)));
        // The child's view also carries the flag in its own custom params, while the plain list
        // below has neither the flag nor the limit.
        assertEquals("true", s.getJSONObject(4).getJSONObject("view").getJSONObject("customParams").get("sourceSSCMenu"));
        assertEquals("10 11 12", ids(s.getJSONObject(6)));
        assertEquals(null, s.getJSONObject(6).getJSONObject("view").getJSONObject("customParams").get("sourceSSCMenu"));
    }
}
