// Host stand-in for the metadata store: form layouts from the run's declared forms, entities from its declared types.
package kd.bos.metadata.dao;

import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.commonfield.DateRangeField;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.host.HostForms;
import kd.host.HostStore;

public final class MetadataDao {
    private MetadataDao() {
    }

    /** The metadata id of a form or entity number (the number itself), or null when the run declared neither. */
    public static String getIdByNumber(String number, MetaCategory category) {
        if (number == null) {
            return null;
        }
        return HostForms.isDeclared(number) || HostStore.isDeclared(number) ? number : null;
    }

    public static String getNumberById(String id) {
        return id;
    }

    /** A form's layout (declared items, or none) or an entity's metadata (its fields). */
    public static AbstractMetadata readRuntimeMeta(String id, MetaCategory category) {
        if (id == null) {
            return null;
        }
        if (category == MetaCategory.Entity) {
            EntityMetadata entity = EntityMetadata.of(HostStore.type(HostForms.entityOf(id)));
            // the form's date ranges: "forms": {id: {"dateRanges": {key: [start date field, end date field]}}}
            JSONObject ranges = HostForms.form(id) == null ? null : HostForms.form(id).getJSONObject("dateRanges");
            for (String key : ranges == null ? new java.util.HashSet<String>() : ranges.keySet()) {
                DateRangeField range = new DateRangeField();
                range.setKey(key);
                range.setId(key);
                range.setStartDateFieldKey(ranges.getJSONArray(key).getString(0));
                range.setEndDateFieldKey(ranges.getJSONArray(key).getString(1));
                entity.getItems().add(range);
            }
            return entity;
        }
        FormMetadata meta = new FormMetadata();
        meta.setId(id);
        meta.setKey(id);
        meta.setEntityId(HostForms.entityOf(id));
        JSONObject form = HostForms.form(id);
        if (form != null && form.getString("caption") != null) {
            meta.setName(new LocaleString(form.getString("caption")));
        }
        for (JSONObject item : HostForms.items(id)) {
            add(meta.getItems(), item, null);
        }
        return meta;
    }

    private static ControlAp<?> add(List<ControlAp<?>> all, JSONObject item, String parentId) {
        ControlAp<?> ap = newAp(item);
        ap.setKey(item.getString("key"));
        ap.setId(item.getString("key"));
        ap.setParentId(parentId);
        if (item.getString("name") != null) {
            ap.setName(new LocaleString(item.getString("name")));
        }
        ap.setVisible(item.containsKey("visible") ? item.getString("visible") : "init,new,edit,view");
        ap.setHidden(item.getBooleanValue("hidden"));
        ap.setInvisible(item.getBooleanValue("invisible"));
        all.add(ap);
        JSONArray children = item.getJSONArray("items");
        if (children != null) {
            for (Object c : children) {
                ControlAp<?> child = add(all, (JSONObject) c, ap.getKey());
                if (ap instanceof ContainerAp) {
                    ((ContainerAp) ap).getItems().add(child);
                }
            }
        }
        return ap;
    }

    private static ControlAp<?> newAp(JSONObject item) {
        String type = item.getString("type");
        if (type != null) {
            for (String pkg : new String[] {"kd.bos.metadata.form.control.", "kd.bos.metadata.form.container.",
                "kd.bos.metadata.form.", "kd.bos.ext.hr.employee.control.", ""}) {
                try {
                    Object o = Class.forName(pkg + type).getDeclaredConstructor().newInstance();
                    if (o instanceof ControlAp) {
                        return (ControlAp<?>) o;
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    // not that package
                }
            }
        }
        return item.containsKey("items") ? new ContainerAp() : new ControlAp<>();
    }
}
