/*
 * Entry import plugin that records the imported entry field names in the page cache once the
 * template is validated, and reads them back after the data is filled into the entry so that only
 * newly added rows get converted. The cache links the two events.
 */
package kd.sdk.hr.hpfs.formplugin.chgimpplugin;

import com.alibaba.fastjson.JSON;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IPageCache;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hies.multientry.common.plugin.impt.AfterBackFillDataEventArgs;
import kd.hrmp.hies.multientry.common.plugin.impt.AfterTemplateValidateEventArgs;
import kd.hrmp.hies.multientry.common.plugin.impt.HREntryImportPlugin;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class PerChgNewBillTplHREntryImportEdit extends PerChgNewBillTplBaseHRImportEdit implements HREntryImportPlugin {
    /**
     * Page cache key shared by the two events, since they run as separate calls.
     */
    private static final String ENTRY_FIELDS = "entryFields";

    /**
     * Only the "entryentity" field list is kept; if the template has none, the JSON of null is
     * cached.
     */
    @Override
    public void afterTemplateValidate(final AfterTemplateValidateEventArgs args) {
        IPageCache pageCache = args.getFormView().getPageCache();
        Map<String, Collection<String>> entryFields = args.getEntryFields();
        Collection<String> entryentity = entryFields.get("entryentity");
        pageCache.put(ENTRY_FIELDS, JSON.toJSONString(entryentity));
    }

    @Override
    public void afterBackFillData(final AfterBackFillDataEventArgs args) {
        Collection<String> importFields = new HashSet<>();
        String entryFields = args.getFormView().getPageCache().get(ENTRY_FIELDS);
        if (!HRStringUtils.isBlank(entryFields)) {
            // Left as an empty set when nothing was cached, so the conversion runs with no import
            // fields.
            importFields = JSON.parseObject(entryFields, Collection.class);
        }
        // 仅对新增（id为0）的分录转换动态对象
        DynamicObjectCollection entryEntities = args.getDataModel().getEntryEntity("entryentity");
        // Rows with id 0 are the ones added by this import; rows already saved are left as they
        // are.
        DynamicObject[] dynamicObjects = entryEntities
            .stream()
            .filter(item -> item.getLong("id") == 0)
            .toArray(DynamicObject[]::new);
        super.convertDynamicObjects(dynamicObjects, importFields);

        //更新缓存
        args.getDataModel().updateEntryCache(entryEntities);

        // Refreshes the grid so the converted rows and the updated entry cache show on screen.
        args.getFormView().updateView("entryentity");
    }
}
