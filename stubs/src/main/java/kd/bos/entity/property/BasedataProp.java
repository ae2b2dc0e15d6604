// Host stand-in for the platform's reference (basedata) field property.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicComplexProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.host.HostStore;

public class BasedataProp extends DynamicComplexProperty implements IBasedataField, IFieldHandle {
    private String baseEntityId;
    private String displayProp = "name";
    private boolean mustInput;
    private String mustInputCondition;
    private Object defValue;
    private FieldDefValue defValue2;

    public BasedataProp() {
    }

    public BasedataProp(String name, String baseEntityId) {
        super(name, null);
        this.baseEntityId = baseEntityId;
    }

    /** The referenced entity's type, as declared in the store. */
    @Override
    public DynamicObjectType getComplexType() {
        DynamicObjectType t = super.getComplexType();
        return t != null ? t : HostStore.type(baseEntityId);
    }

    @Override
    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public String getDisplayProp() {
        return displayProp;
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public void setMustInput(boolean mustInput) {
        this.mustInput = mustInput;
    }

    public String getMustInputCondition() {
        return mustInputCondition;
    }

    @Override
    public Object getDefValue() {
        return defValue;
    }

    @Override
    public FieldDefValue getDefValue2() {
        return defValue2;
    }

    /** The property holding the referenced object's id ("<name>_id"): its value is the reference's pk, 0 when none. */
    public kd.bos.dataentity.metadata.IDataEntityProperty getRefIdProp() {
        return new kd.bos.dataentity.metadata.dynamicobject.DynamicProperty(getName() + "_id", Long.class, 0L) {
            @Override
            public Object getValue(Object entity) {
                return ((kd.bos.dataentity.entity.DynamicObject) entity).get(getName());
            }
        };
    }
}
