// Host stand-in for the platform's file service extension factory (image and attachment file services).
package kd.bos.fileservice.extension;

public final class FileServiceExtFactory {

    private FileServiceExtFactory() {
    }

    public static FileServiceExt getImageFileServiceExt() {
        return path -> realPath(path);
    }

    public static FileServiceExt getAttachFileServiceExt() {
        return path -> realPath(path);
    }

    /** Files are kept in memory under their stored path: a value with a query or a host part keeps only the path. */
    private static String realPath(String path) {
        if (path == null) {
            return null;
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        return p.startsWith("/") ? p : "/" + p;
    }
}
