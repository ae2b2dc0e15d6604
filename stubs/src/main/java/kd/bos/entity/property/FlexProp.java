// Host stand-in for the platform's flex (multi-dimension) field property.
package kd.bos.entity.property;

public class FlexProp extends BasedataProp {
    private String basePropertyKey;

    public FlexProp() {
    }

    public FlexProp(String name, String baseEntityId) {
        super(name, baseEntityId);
    }

    public String getBasePropertyKey() {
        return basePropertyKey;
    }
}
