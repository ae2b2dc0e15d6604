// Host stand-in for the platform's scalar field property with its form settings.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;

public class FieldProp extends DynamicSimpleProperty implements IFieldHandle {
    private boolean mustInput;
    private String mustInputCondition;
    private Object defValue;
    private FieldDefValue defValue2;

    public FieldProp() {
    }

    public FieldProp(String name, Class<?> type, Object defaultValue) {
        super(name, type, defaultValue);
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
}
