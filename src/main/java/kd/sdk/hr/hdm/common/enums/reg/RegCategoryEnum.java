/*
 * Maps Long ids to categories of regularization timing. Each constant's MultiLangEnumBridge is
 * exposed directly, and the static getName resolves an id to the text that bridge loads.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>转正类别</p>
 *
 */
@SdkPublic
public enum RegCategoryEnum {

    NOMAL(1010L, new MultiLangEnumBridge("按期转正", "RegCategoryEnum_0", "sdk-hr")),
    INADVANCE(1020L, new MultiLangEnumBridge("提前转正", "RegCategoryEnum_1", "sdk-hr")),
    POSTPHONE(1080L, new MultiLangEnumBridge("延期转正", "RegCategoryEnum_2", "sdk-hr")),
    ;

    private Long id;
    private MultiLangEnumBridge bridge;

    RegCategoryEnum(Long id, MultiLangEnumBridge bridge) {
        this.id = id;
        this.bridge = bridge;
    }

    public Long getId() {
        return id;
    }

    public MultiLangEnumBridge getMultiLangEnumBridge() {
        return bridge;
    }

    /**
     * The comparison uses Long.equals, so an id of 1080L built anywhere still matches POSTPHONE,
     * even though Long values above 127 are not shared boxed instances. Null or unknown ids give
     * null.
     */
    public static String getName(Long value) {
        if (value == null) {
            return null;
        }
        for (RegCategoryEnum item : values()) {
            if (value.equals(item.getId())) {
                return item.getMultiLangEnumBridge().loadKDString();
            }
        }
        return null;
    }
}
