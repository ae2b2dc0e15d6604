// Host stand-in for the attachment service: attachments are rows of bos_attachment in the run's store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.TextProp;
import kd.bos.orm.query.QFilter;
import kd.host.HostStore;

public class AttachmentServiceHelper {
    private static final String ENTITY = "bos_attachment";

    /** Row field -> attachment map key. */
    private static final String[][] FIELDS = {{"fnumber", "uid"}, {"fattachmentname", "name"}, {"ffileid", "url"},
        {"fattachmentsize", "size"}, {"fextname", "type"}, {"fdescription", "description"},
        {"fattachmentpanel", "attachmentPanel"}, {"fbilltype", "entityNum"}, {"finterid", "billPkId"},
        {"fcreatetime", "createdate"}, {"fmodifytime", "lastModified"}};

    private static MainEntityType type() {
        if (!HostStore.isDeclared(ENTITY)) {
            MainEntityType t = new MainEntityType(ENTITY);
            t.registerProperty(new LongProp("id"));
            for (String[] f : FIELDS) {
                t.registerProperty(f[0].endsWith("time") ? new DateTimeProp(f[0]) : new TextProp(f[0]));
            }
            HostStore.register(t);
        }
        return HostStore.type(ENTITY);
    }

    /** The attachments of a bill's panel, each as a map (uid, name, url, size, type, attPkId, ...). */
    public static List<Map<String, Object>> getAttachments(String formId, Object pkId, String attachKey) {
        type();
        QFilter filter = new QFilter("fbilltype", "=", formId).and("finterid", "=", String.valueOf(pkId));
        if (attachKey != null) {
            filter.and("fattachmentpanel", "=", attachKey);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (DynamicObject row : HostStore.load(ENTITY, new QFilter[]{filter}, "id", -1)) {
            Map<String, Object> att = new LinkedHashMap<>();
            for (String[] f : FIELDS) {
                if (row.getDynamicObjectType().getProperties().containsKey(f[0])) {
                    att.put(f[1], row.get(f[0]));
                }
            }
            att.put("attPkId", row.getPkValue());
            att.put("status", "success");
            list.add(att);
        }
        return list;
    }

    /** Saves the given attachments (panel key -> list of attachment maps) to the bill; answers the rows saved. */
    public static DynamicObjectCollection saveTempAttachments(String formId, Object pkId, String appId,
            Map<String, Object> attachments) {
        MainEntityType t = type();
        DynamicObjectCollection saved = new DynamicObjectCollection(t, null);
        for (Map.Entry<String, Object> e : attachments.entrySet()) {
            for (Object o : (List<?>) e.getValue()) {
                Map<?, ?> att = (Map<?, ?>) o;
                DynamicObject row = new DynamicObject(t);
                for (String[] f : FIELDS) {
                    if (att.containsKey(f[1]) && t.getProperties().containsKey(f[0])) {
                        row.set(f[0], att.get(f[1]) == null ? null : att.get(f[1]) instanceof Date ? att.get(f[1])
                            : String.valueOf(att.get(f[1])));
                    }
                }
                row.set("fbilltype", formId);
                row.set("finterid", String.valueOf(pkId));
                row.set("fattachmentpanel", e.getKey());
                HostStore.save(row);
                saved.add(row);
            }
        }
        return saved;
    }

    /** Removes every attachment of the bill. */
    public static void remove(String formId, Object pkId) {
        type();
        HostStore.delete(ENTITY, new QFilter("fbilltype", "=", formId), new QFilter("finterid", "=", String.valueOf(pkId)));
    }

    public static void mark(String uid, String description) {
        update(uid, "fdescription", description);
    }

    public static void rename(String uid, String name, String pkId) {
        update(uid, "fattachmentname", name);
    }

    private static void update(String uid, String field, String value) {
        type();
        for (DynamicObject row : HostStore.load(ENTITY, new QFilter[]{new QFilter("fnumber", "=", uid)}, null, -1)) {
            row.set(field, value);
            row.set("fmodifytime", new Date());
            HostStore.save(row);
        }
    }

    /** Copies a temp file into the file service as an attachment of the bill's panel; answers its path. */
    public static String saveTempToFileService(String tempUrl, String appId, String formId, String attachKey,
            Object pkId, String name, boolean isBill, boolean isPic) {
        // No file is copied here: tempUrl, isBill and isPic are ignored, the path is only built
        // from appId, formId, pkId and name, and just an attachment row is saved, whereas the
        // platform's method uploads the temp file to the file service.
        String path = "/" + appId + "/" + formId + "/" + pkId + "/" + name;
        Map<String, Object> att = new LinkedHashMap<>();
        att.put("uid", String.valueOf(HostStore.genLongId()));
        att.put("name", name);
        att.put("url", path);
        Map<String, Object> map = new LinkedHashMap<>();
        List<Object> one = new ArrayList<>();
        one.add(att);
        map.put(attachKey, one);
        saveTempAttachments(formId, pkId, appId, map);
        return path;
    }
}
