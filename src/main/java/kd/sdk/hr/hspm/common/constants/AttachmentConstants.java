package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

/**
 * <p>附件相关通用常量</p>

 */
@SdkInternal
public interface AttachmentConstants {

    /**缓存key*/
    /** 附件是否改变*/
    String CACHEKEY_ISATTACHCHANGED = "isAttachChanged";

    /** 删除id集合*/
    String CACHEKEY_REMOVEUID = "removeUid";

    /**附件字段*/
    String ATTACH_ID = "uid";

    /**附件pk id*/
    String ATT_PK_ID = "attPkId";

    /**主表pkid*/
    String BILL_PK_ID = "billPkId";
}
