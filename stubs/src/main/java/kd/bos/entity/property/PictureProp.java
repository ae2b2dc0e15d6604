// Host stand-in for the platform's picture URL field property.
package kd.bos.entity.property;

public class PictureProp extends FieldProp {

    public PictureProp() {
        setPropertyType(String.class);
        setDefaultValue("");
    }

    public PictureProp(String name) {
        super(name, String.class, "");
    }
}
