// Host stand-in for the platform's decimal field property.
package kd.bos.entity.property;

public class DecimalProp extends FieldProp {
    private int scale = 2;

    public DecimalProp() {
        setPropertyType(java.math.BigDecimal.class);
        setDefaultValue(java.math.BigDecimal.ZERO);
    }

    public DecimalProp(String name) {
        super(name, java.math.BigDecimal.class, java.math.BigDecimal.ZERO);
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
