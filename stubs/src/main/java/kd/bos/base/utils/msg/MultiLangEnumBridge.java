// Host stand-in for the platform's multi-language enum label of the base packages (same as the promptenum one).
package kd.bos.base.utils.msg;

public class MultiLangEnumBridge extends kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge {
    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        super(description, resourceID, systemType);
    }
}
