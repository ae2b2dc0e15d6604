// Host stand-in for the platform's text field property.
package kd.bos.entity.property;

public class TextProp extends FieldProp {

    public TextProp() {
        setPropertyType(String.class);
        setDefaultValue("");
    }

    public TextProp(String name) {
        super(name, String.class, "");
    }
}
