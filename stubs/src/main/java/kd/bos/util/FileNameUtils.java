// Host stand-in for the platform's file-name helpers: the storage path of an uploaded attachment.
package kd.bos.util;

public class FileNameUtils {

    /** "/tenant/account/attachments/uuid/fileName". */
    public static String getAttachmentFileName(String tenantId, String accountId, String uuid, String fileName) {
        return "/" + tenantId + "/" + accountId + "/attachments/" + uuid + "/" + fileName;
    }
}
