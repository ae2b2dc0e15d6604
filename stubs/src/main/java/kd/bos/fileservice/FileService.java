// Host stand-in for the file service: files are kept in memory by path.
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.fileservice.extension.FileServiceExtFactory;

public class FileService {
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    static {
        kd.host.HostRunner.onReset(FileService::reset);
    }

    /** Stores the item's content under its path and answers that path. */
    public String upload(FileItem item) {
        String path = FileServiceExtFactory.getAttachFileServiceExt().getRealPath(item.getPath());
        try (InputStream in = item.getInputStream()) {
            FILES.put(path, in == null ? new byte[0] : in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException("upload failed: " + path, e);
        }
        return path;
    }

    /** The content stored under the path (a full URL's path part); a path never stored fails. */
    public InputStream getInputStream(String path) {
        String p = FileServiceExtFactory.getAttachFileServiceExt().getRealPath(path);
        byte[] content = FILES.get(p);
        if (content == null) {
            throw new IllegalStateException("file not found: " + p);
        }
        return new ByteArrayInputStream(content);
    }

    public static void reset() {
        FILES.clear();
    }
}
