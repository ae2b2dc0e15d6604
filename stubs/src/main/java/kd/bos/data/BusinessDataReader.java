// Host stand-in for the business data reader: objects by id from the in-memory store.
package kd.bos.data;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BusinessDataReader {

    public static DynamicObject[] load(Object[] pkArray, DynamicObjectType type, Boolean loadReferenceData) {
        return BusinessDataServiceHelper.load(pkArray, type);
    }

    public static void loadRefence(Object[] dataEntities, DynamicObjectType type) {
        BusinessDataServiceHelper.loadRefence(dataEntities, type);
    }
}
