/*
 * Runs the common form plug-ins inside HostRunner, which takes one JSON scenario of entities,
 * rows, form layouts, operation validators and steps, and returns a JSON report whose "steps"
 * array has one entry per step, in order, holding that step's view and result. The mutex tests
 * open pages with MutexReleasePlugin and read the view's "mutex" after each step to see when the
 * record lock is held or dropped, with NameRequired wired in as the save validator. The anchor
 * tests attach CardAnchors and read the anchor control's items and the page cache.
 */
package kd.sdk.hr.common.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.host.HostRunner;

/** CM-1, CM-2: the common form plug-ins, opened on bill pages through the runner. */
class CommonFormJobsTest {
    /** The customer's save rule: a card without a name can't be saved. */
    public static class NameRequired extends AbstractValidator {
        @Override
        public void validate() {
            for (ExtendedDataEntity e : getDataEntities()) {
                // Row 3 is stored without a name and the first test expects "name missing" for it,
                // so a missing text value reads as empty here rather than null.
                if (e.getDataEntity().getString("name").isEmpty()) {
                    addErrorMessage(e, "name missing");
                }
            }
        }
    }

    /** The form's own anchor plug-in: anchors come from the panels under leftpanel/anchorflex. */
    public static class CardAnchors extends BaseAnchorItemBindPlugin {
        @Override
        public String[] getFlexPatch() {
            // Container keys from the form root downward: in each layout below, anchorflex sits
            // inside leftpanel.
            return new String[] {"leftpanel", "anchorflex"};
        }
    }

    @Test
    void cm1MutexIsReleasedOnlyAfterASuccessfulSaveOfAPageOpenedInView() {
        // Filled as pkId, status, alias: page.formatted(1, "VIEW", 1) opens row 1 in view under
        // the name "p1".
        String page = """
            {"open": "bill", "formId": "hrpi_card", "pkId": %d, "status": "%s", "as": "p%d",
             "plugins": ["kd.sdk.hr.common.plugin.MutexReleasePlugin"]}""";
        // The three formatted pages make the report's steps 0 to 7: open p1, modify, save; open
        // p2, save; open p3, modify, save.
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hrpi_card", "bill": true, "fields": {"name": "text"}}],
             "rows": {"hrpi_card": [{"id": 1, "name": "a"}, {"id": 2, "name": "b"}, {"id": 3}]},
             "operations": {"hrpi_card.save": "kd.sdk.hr.common.plugin.CommonFormJobsTest$NameRequired"},
             "steps": [%s, {"operate": "modify", "page": "p1"}, {"operate": "save", "page": "p1"},
               %s, {"operate": "save", "page": "p2"},
               %s, {"operate": "modify", "page": "p3"}, {"operate": "save", "page": "p3"}]}"""
            .formatted(page.formatted(1, "VIEW", 1), page.formatted(2, "EDIT", 2), page.formatted(3, "VIEW", 3)))
            .getJSONArray("steps");
        // Modifying a page opened in view takes the lock, named by entity key and pk.
        assertEquals("hrpi_card:1", s.getJSONObject(1).getJSONObject("view").get("mutex"));
        assertEquals(true, s.getJSONObject(2).getJSONObject("result").get("success"));
        // A successful save of that page drops the lock.
        assertEquals(null, s.getJSONObject(2).getJSONObject("view").get("mutex"));
        assertEquals(true, s.getJSONObject(4).getJSONObject("result").get("success"));
        // A page opened in edit still holds its lock after a successful save.
        assertEquals("hrpi_card:2", s.getJSONObject(4).getJSONObject("view").get("mutex"));
        assertEquals("[\"name missing\"]", s.getJSONObject(7).getJSONObject("result").getString("errors"));
        // Row 3 has no name, so NameRequired fails the save and the lock stays.
        assertEquals("hrpi_card:3", s.getJSONObject(7).getJSONObject("view").get("mutex"));
    }

    @Test
    void cm2AnchorsComeFromTheVisiblePanelsAndAreCached() {
        JSONObject view = HostRunner.run("""
            {"entities": [{"name": "hrpi_card", "bill": true, "fields": {"name": "text"}}],
             "forms": {"hrpi_card": {"items": [{"key": "anchorcontrolap", "type": "AnchorControlAp"},
               {"key": "leftpanel", "type": "FlexPanelAp", "items": [{"key": "anchorflex", "type": "FlexPanelAp", "items": [
                 {"key": "fs_base", "type": "FlexPanelAp", "name": "基本信息"},
                 {"key": "fs_hidden", "type": "FlexPanelAp", "name": "隐藏", "hidden": true},
                 {"key": "fs_never", "type": "FlexPanelAp", "name": "无状态", "visible": ""},
                 {"key": "other", "type": "FlexPanelAp", "name": "其他"},
                 {"key": "fs_edu", "type": "FlexPanelAp", "name": "教育经历"},
                 {"key": "n_extinfo", "type": "FlexPanelAp", "name": "扩展", "items": [
                   {"key": "ext_a", "type": "FlexPanelAp", "name": "扩展A"},
                   {"key": "ext_b", "type": "FlexPanelAp", "name": "扩展B", "invisible": true}]}]}]}]}},
             "steps": [{"open": "bill", "formId": "hrpi_card",
               "plugins": ["kd.sdk.hr.common.plugin.CommonFormJobsTest$CardAnchors"]}]}""")
            .getJSONArray("steps").getJSONObject(0).getJSONObject("view");
        JSONArray items = view.getJSONObject("controls").getJSONObject("anchorcontrolap").getJSONArray("items");
        // Three anchors are expected, at indexes 50 to 52, after the control's first 50 items.
        assertEquals(53, items.size());
        String anchors = new JSONArray(items.subList(50, 53)).toJSONString();
        // Only fs_base, fs_edu and ext_a qualify: the hidden, invisible and empty-visible panels
        // are left out, as is "other", and n_extinfo yields its child ext_a rather than itself.
        assertEquals("[{\"target\":\"fs_base\",\"caption\":\"基本信息\"},{\"target\":\"fs_edu\",\"caption\":\"教育经历\"},"
            + "{\"target\":\"ext_a\",\"caption\":\"扩展A\"}]", anchors);
        // Compared after parsing so key order and spacing don't matter; the cache must hold the
        // same list the control shows.
        assertEquals(JSON.parse(anchors), JSON.parse(view.getJSONObject("pageCache").getJSONObject("$big").getString("anchor_items")));
    }

    @Test
    void cachedAnchorsAreReusedAndOnlySaveLikeOperationsRelease() {
        // Step 0 opens "a", 1 binds it again with a null argument, 2 opens a form with no layout
        // of its own, and 3 to 5 open "c" in view, modify it and unaudit it.
        JSONArray s = HostRunner.run("""
            {"entities": [{"name": "hrpi_card", "bill": true, "fields": {"name": "text"}}],
             "rows": {"hrpi_card": [{"id": 1, "name": "a"}]},
             "forms": {"hrpi_card": {"items": [{"key": "anchorcontrolap", "type": "AnchorControlAp"},
               {"key": "leftpanel", "type": "FlexPanelAp", "items": [{"key": "anchorflex", "type": "FlexPanelAp",
                 "items": [{"key": "fs_base", "type": "FlexPanelAp", "name": "基本信息"}]}]}]}},
             "steps": [{"open": "bill", "formId": "hrpi_card", "as": "a",
                 "plugins": ["kd.sdk.hr.common.plugin.CommonFormJobsTest$CardAnchors"]},
               {"event": "afterBindData", "page": "a", "args": [null]},
               {"open": "bill", "formId": "hrpi_nocontrol", "entity": "hrpi_card", "as": "b",
                 "plugins": ["kd.sdk.hr.common.plugin.CommonFormJobsTest$CardAnchors"]},
               {"open": "bill", "formId": "hrpi_card", "pkId": 1, "status": "VIEW", "as": "c",
                 "plugins": ["kd.sdk.hr.common.plugin.MutexReleasePlugin"]},
               {"operate": "modify", "page": "c"}, {"operate": "unaudit", "page": "c"}]}""").getJSONArray("steps");
        JSONArray items = s.getJSONObject(1).getJSONObject("view").getJSONObject("controls")
            .getJSONObject("anchorcontrolap").getJSONArray("items");
        // After the second bind the single anchor fs_base is again last, at index 101 of 102.
        assertEquals(102, items.size());
        assertEquals("fs_base", items.getJSONObject(101).get("target"));
        // The forms map has no hrpi_nocontrol layout and so no anchor control, and nothing is
        // cached.
        assertEquals("{}", s.getJSONObject(2).getJSONObject("view").getString("pageCache"));
        assertEquals(true, s.getJSONObject(5).getJSONObject("result").get("success"));
        // Unaudit succeeds but is not save-like, so the lock taken by modify stays.
        assertEquals("hrpi_card:1", s.getJSONObject(5).getJSONObject("view").get("mutex"));
    }
}
