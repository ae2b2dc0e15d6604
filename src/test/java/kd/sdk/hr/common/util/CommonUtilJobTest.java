/*
 * Exercises the HR utilities: ConvertUtils, MapBatcherUtil and PropertyChangeIgnoreUtils through
 * HostRunner call steps, ConvertUtils.toArray directly, and QuickChangeParamBean built from an
 * opened page's show parameter. Call steps may store a result under "as" and reuse it with
 * {"$var": ...}, so Objects.requireNonNull serves only to pass a new object through and name it.
 */
package kd.sdk.hr.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.alibaba.fastjson.JSONArray;

import org.junit.jupiter.api.Test;

import kd.host.HostRunner;

/** CM-11: ConvertUtils, MapBatcherUtil and PropertyChangeIgnoreUtils through the runner; the quick-change bean from a page; toArray. */
class CommonUtilJobTest {
    /**
     * Filled into %1$s, %2$s and %3$s so each "call" names a full class plus method.
     */
    private static final String UTIL = "kd.sdk.hr.common.util.";
    private static final String DY = "kd.bos.dataentity.entity.DynamicObject.";
    private static final String ST = "kd.bos.dataentity.entity.DataEntityState.";

    @Test
    void cm11_conversionsBatchesAndIgnoredChanges() {
        // Steps 0 to 4 are conversions and batching; 5 to 12 build a person, change number and
        // name, mark fields 1 to 3 as business-changed and ignore name and code; 13 to 15 read the
        // flags back.
        JSONArray steps = HostRunner.run("""
            {"entities": [{"name": "t_person", "fields": {"number": "text", "name": "text", "code": "text"}}],
             "steps": [
               {"call": "%1$sConvertUtils.toLong", "args": [" 42 "]},
               {"call": "%1$sConvertUtils.toBoolean", "args": ["Yes"]},
               {"call": "%1$sConvertUtils.toBoolean", "args": ["2"]},
               {"call": "%1$sConvertUtils.toString", "args": ["  "]},
               {"call": "%1$sMapBatcherUtil.batchMap", "args": [{"a": 1, "b": 2, "c": 3, "d": 4, "e": 5}, 2]},
               {"call": "java.util.Objects.requireNonNull", "args": [{"$new": "t_person", "number": "P1"}], "as": "dy"},
               {"call": "%2$sset", "on": {"$var": "dy"}, "args": ["number", "P2"]},
               {"call": "%2$sset", "on": {"$var": "dy"}, "args": ["name", "Ann"]},
               {"call": "%2$sgetDataEntityState", "on": {"$var": "dy"}, "as": "st"},
               {"call": "%3$ssetBizChanged", "on": {"$var": "st"}, "args": [1, true]},
               {"call": "%3$ssetBizChanged", "on": {"$var": "st"}, "args": [2, true]},
               {"call": "%3$ssetBizChanged", "on": {"$var": "st"}, "args": [3, true]},
               {"call": "%1$sPropertyChangeIgnoreUtils.ignoreChangedProperties", "args": [{"$var": "dy"}, ["name", "code"]]},
               {"call": "%3$sisBizChanged", "on": {"$var": "st"}, "args": [1]},
               {"call": "%3$sisBizChanged", "on": {"$var": "st"}, "args": [2]},
               {"call": "%3$sisBizChanged", "on": {"$var": "st"}, "args": [3]}]}
            """.formatted(UTIL, DY, ST)).getJSONArray("steps");
        // The spaces around 42 are trimmed before parsing.
        assertEquals(42L, steps.getJSONObject(0).get("result"));
        assertEquals(true, steps.getJSONObject(1).get("result"));
        // "2" is not taken as a boolean and throws a KDBizException.
        assertEquals("KDBizException: invalid boolean string '2'.", steps.getJSONObject(2).get("error"));
        // A blank string converts to null.
        assertEquals(null, steps.getJSONObject(3).get("result"));
        // Batches of two keep insertion order, and the last holds the single remaining entry.
        assertEquals("[{\"a\":1,\"b\":2},{\"c\":3,\"d\":4},{\"e\":5}]", steps.getJSONObject(4).getString("result"));
        // "number" keeps its business change, the ignored "name" and "code" (changed, never set) lose it
        assertEquals(true, steps.getJSONObject(13).get("result"));
        assertEquals(false, steps.getJSONObject(14).get("result"));
        assertEquals(false, steps.getJSONObject(15).get("result"));
    }

    @Test
    void toArrayGivesAnArrayOfTheElementsClass() {
        // The element type comes from the String[] target.
        String[] texts = ConvertUtils.toArray(List.of("a", "b"));
        assertArrayEquals(new String[] {"a", "b"}, texts);
        // Integer and Long elements with the type argument Number give a Number[] array.
        Number[] numbers = ConvertUtils.<Number>toArray(List.of(1, 2L));
        assertEquals(Number.class, numbers.getClass().getComponentType());
    }

    @Test
    void quickChangeParamsAreReadFromThePagesCustomParams() {
        JSONArray steps = HostRunner.run("""
            {"entities": [{"name": "t_person", "fields": {"number": "text"}}],
             "steps": [{"open": "form", "formId": "t_person", "as": "p",
               "customParams": {"quick_change_op": " transfer ", "quick_change_employee_id": "77"}},
              {"call": "kd.bos.form.IFormView.getFormShowParameter", "on": {"$var": "p"}, "as": "sp"},
              {"call": "java.util.Objects.requireNonNull", "args": [{"$class": "kd.sdk.hr.common.bean.QuickChangeParamBean",
                "$ctor": [{"$var": "sp"}]}], "as": "bean"},
              {"call": "kd.sdk.hr.common.bean.QuickChangeParamBean.getQuickChangeOperation", "on": {"$var": "bean"}},
              {"call": "kd.sdk.hr.common.bean.QuickChangeParamBean.getEmployeeId", "on": {"$var": "bean"}}]}
            """).getJSONArray("steps");
        // " transfer " comes back trimmed.
        assertEquals("transfer", steps.getJSONObject(3).get("result"));
        // The text "77" comes back as the long 77.
        assertEquals(77L, steps.getJSONObject(4).getLongValue("result"));
    }
}
