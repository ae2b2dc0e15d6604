// Host stand-in for the change-record data entity serializer: a JSON text back to an object of the given type.
package kd.hr.hbp.business.util.hpfs.chgrecord.serialization;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class CustomDataEntitySerializer {

    /** The object the JSON text (as CustomDynamicObjectJsonSerializer writes it) describes; null for no text. */
    public static Object deSerializerFromString(String json, DynamicObjectType type, Object option) {
        return CustomDynamicObjectJsonSerializer.parse(json, type, false);
    }
}
