// Host stand-in for the platform's computed default of a field (a function and its JSON parameter).
package kd.bos.entity.property;

public class FieldDefValue {
    private String funcId;
    private String funcParameter;

    public FieldDefValue() {
    }

    public FieldDefValue(String funcId, String funcParameter) {
        this.funcId = funcId;
        this.funcParameter = funcParameter;
    }

    public String getFuncId() {
        return funcId;
    }

    public String getFuncParameter() {
        return funcParameter;
    }
}
