/*
 * Exposes the platform's multi-language enum description under the SDK package, handing the
 * description, resource key and project straight to the parent constructor.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * <h1>多语言枚举描述</h1> <br>
 * 枚举项的中文描述、资源key及所属工程，描述经ResManager按当前语言加载 <br>
 */
@SdkPublic
public class MultiLangEnumBridge extends kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge {

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        super(description, resourceID, systemType);
    }
}
