// Host stand-in for the URL service: a stored file path as a full download URL of the host.
package kd.bos.url;

import kd.bos.fileservice.extension.FileServiceExtFactory;

public final class UrlService {
    private UrlService() {
    }

    public static String getAttachmentFullUrl(String path) {
        if (path == null) {
            return null;
        }
        return "/attachment/download.do?path=" + FileServiceExtFactory.getAttachFileServiceExt().getRealPath(path);
    }
}
