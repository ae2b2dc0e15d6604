// Host stand-in for the platform's multi-select reference property: rows each holding one referenced object in fbasedataid.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MulBasedataProp extends DynamicCollectionProperty implements IBasedataField {
    private String baseEntityId;
    private boolean mustInput;
    private String mustInputCondition;

    public MulBasedataProp() {
    }

    public MulBasedataProp(String name, String baseEntityId) {
        super(name, null);
        this.baseEntityId = baseEntityId;
        DynamicObjectType item = new DynamicObjectType(name);
        item.registerProperty(new LongProp("id"));
        item.registerProperty(new LongProp("pkid"));
        item.registerProperty(new BasedataProp("fbasedataid", baseEntityId));
        setItemType(item);
    }

    public DynamicObjectType getDynamicObjectType() {
        return getItemType();
    }

    @Override
    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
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
}
