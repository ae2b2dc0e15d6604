/*
 * Holds the bos_attachment entity name and five of its field names, all f-prefixed lowercase
 * strings.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 平台附件表常量
 * bos_attachment
 */
@SdkPublic
public interface AttachmentConstants {

    String BOS_ATTACHMENT = "bos_attachment";
    String FINTERID = "finterid";
    String FBILLTYPE = "fbilltype";
    String FATTACHMENTPANEL = "fattachmentpanel";
    String FCREATETIME = "fcreatetime";
    String FMODIFYTIME = "fmodifytime";
}
