// Host stand-in for the change-record serializer: a data object to and from a JSON text of its field values.
package kd.hr.hbp.business.util.hpfs.chgrecord.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.host.HostStore;

public class CustomDynamicObjectJsonSerializer {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The object's values as a JSON object: plain values as they are, dates as "yyyy-MM-dd HH:mm:ss", texts per
     * language as the current language's text, references as their id, entry rows as lists of such objects.
     * Fields named in privacyPropJson (a JSON array or an object keyed by field) are left out.
     */
    public static String convertDynamicObjectToJson(DynamicObject dy, String privacyPropJson) {
        if (dy == null) {
            return null;
        }
        return JSON.toJSONString(toJson(dy, privacyPropJson), SerializerFeature.MapSortField,
                SerializerFeature.WriteMapNullValue);
    }

    private static JSONObject toJson(DynamicObject dy, String privacyPropJson) {
        JSONObject json = new JSONObject(true);
        for (IDataEntityProperty p : dy.getDynamicObjectType().getProperties()) {
            if (isPrivacy(p.getName(), privacyPropJson)) {
                continue;
            }
            Object v = dy.get(p.getName());
            if (v instanceof DynamicObjectCollection) {
                JSONArray rows = new JSONArray();
                for (DynamicObject row : (DynamicObjectCollection) v) {
                    Object ref = row.getDynamicObjectType().getProperties().containsKey("fbasedataid")
                            ? row.get("fbasedataid") : null;
                    rows.add(ref instanceof DynamicObject ? ((DynamicObject) ref).getPkValue() : toJson(row, null));
                }
                v = rows;
            } else if (v instanceof DynamicObject) {
                v = ((DynamicObject) v).getPkValue();
            } else if (v instanceof ILocaleString) {
                v = ((ILocaleString) v).getLocaleValue();
            } else if (v instanceof Date) {
                v = new SimpleDateFormat(DATE_FORMAT).format((Date) v);
            }
            json.put(p.getName(), v);
        }
        return json;
    }

    private static boolean isPrivacy(String field, String privacyPropJson) {
        if (privacyPropJson == null || privacyPropJson.trim().isEmpty()) {
            return false;
        }
        Object privacy = JSON.parse(privacyPropJson);
        return privacy instanceof JSONArray ? ((JSONArray) privacy).contains(field)
                : privacy instanceof JSONObject && ((JSONObject) privacy).containsKey(field);
    }

    /** A new object of the entity from the JSON text; references are the stored objects their ids name. */
    public static DynamicObject parseDynamicObjectJson(DynamicObject chgRecord, String json, String entityNumber) {
        return parse(json, entityNumber, true);
    }

    /** A new object of the entity from the JSON text (as convertDynamicObjectToJson writes it). */
    public static DynamicObject parseDynamicObjectJson(String json, String entityNumber) {
        return parse(json, entityNumber, true);
    }

    /** As parseDynamicObjectJson, but references are bare objects holding only their id. */
    public static DynamicObject parseDynamicObjectJsonWithoutLoadReference(DynamicObject chgRecord, String json,
            String entityNumber, String privacyPropJson) {
        return parse(json, entityNumber, false);
    }

    static DynamicObject parse(String json, DynamicObjectType type, boolean loadReference) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        DynamicObject dy = new DynamicObject(type);
        fill(dy, JSON.parseObject(json), loadReference);
        dy.getDataEntityState().setFromDatabase(true);
        return dy;
    }

    private static DynamicObject parse(String json, String entityNumber, boolean loadReference) {
        return parse(json, HostStore.type(entityNumber), loadReference);
    }

    private static void fill(DynamicObject dy, JSONObject json, boolean loadReference) {
        for (Map.Entry<String, Object> e : json.entrySet()) {
            IDataEntityProperty p = dy.getDynamicObjectType().getProperty(e.getKey());
            Object v = e.getValue();
            if (p instanceof DynamicCollectionProperty && v instanceof JSONArray) {
                DynamicObjectCollection rows = dy.getDynamicObjectCollection(e.getKey());
                DynamicObjectType itemType = ((DynamicCollectionProperty) p).getItemType();
                for (Object item : (JSONArray) v) {
                    DynamicObject row = new DynamicObject(itemType);
                    if (item instanceof JSONObject) {
                        fill(row, (JSONObject) item, loadReference);
                    } else {
                        row.set("fbasedataid", item);
                    }
                    rows.add(row);
                }
            } else if (p instanceof DynamicComplexProperty && v != null && !loadReference) {
                DynamicComplexProperty cp = (DynamicComplexProperty) p;
                DynamicObjectType refType = cp.getComplexType() != null ? cp.getComplexType()
                        : HostStore.type(((BasedataProp) cp).getBaseEntityId());
                dy.set(e.getKey(), new DynamicObject(refType, v));
            } else if (p != null) {
                dy.set(e.getKey(), v);
            }
        }
    }
}
