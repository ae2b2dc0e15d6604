package kd.sdk.hr.hpfs.common.constants;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * <h1>多语言枚举描述</h1> <br>
 * 枚举项的中文描述、资源key及所属工程，描述经ResManager按当前语言加载 <br>
 */
@SdkPublic
public class MultiLangEnumBridge {

    private final String description;

    private final String resourceID;

    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceID, systemType);
    }
}
