// Host stand-in for the platform's drop-down field property.
package kd.bos.entity.property;

public class ComboProp extends FieldProp {
    private final java.util.List<kd.bos.entity.ValueMapItem> comboItems = new java.util.ArrayList<>();

    public ComboProp() {
        setPropertyType(String.class);
        setDefaultValue("");
    }

    public ComboProp(String name) {
        super(name, String.class, "");
    }

    public java.util.List<kd.bos.entity.ValueMapItem> getComboItems() {
        return comboItems;
    }
}
