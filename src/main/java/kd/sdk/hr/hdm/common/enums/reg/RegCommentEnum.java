/*
 * Maps the Long ids 1010 and 1020 to an agree or disagree opinion. getName resolves an id to the
 * text its MultiLangEnumBridge loads, and the bridge itself is also exposed for direct use.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import kd.bos.base.utils.msg.MultiLangEnumBridge;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>转正意见</p>
 *
 */
@SdkPublic
public enum RegCommentEnum {

    AGREE(1010L, new MultiLangEnumBridge("同意转正", "RegCommentEnum_0", "sdk-hr")),
    DISAGREE(1020L, new MultiLangEnumBridge("不同意转正", "RegCommentEnum_1", "sdk-hr")),
    ;

    private Long id;
    private MultiLangEnumBridge bridge;

    RegCommentEnum(Long id, MultiLangEnumBridge bridge) {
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
     * Matches by value through Long.equals. A null id returns null early, and any id other than
     * 1010 or 1020, such as 1030L, also yields null.
     */
    public static String getName(Long value) {
        if (value == null) {
            return null;
        }
        for (RegCommentEnum item : values()) {
            if (value.equals(item.getId())) {
                return item.getMultiLangEnumBridge().loadKDString();
            }
        }
        return null;
    }
}
