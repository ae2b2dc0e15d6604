// Host stand-in for the model an HR entity inherits: the common template or a history model.
package kd.hr.hbp.common.constants.history;

public enum EntityInheritTypeEnum {
    COMMON_TPL("common"),
    HIS_TPL("his");

    private final String type;

    EntityInheritTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
