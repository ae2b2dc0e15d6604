// Host stand-in for the temporary file cache: file bytes kept in memory under a generated URL.
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TempFileCache {
    private static final AtomicLong SEQ = new AtomicLong();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public TempFileCache() {
        kd.host.HostRunner.onReset(files::clear);
    }

    /** Stores the stream's bytes and answers the relative URL they are kept under. */
    public String saveAsUrl(String name, InputStream in, int timeoutSeconds) {
        String url = "tempfile/download.do?id=" + SEQ.incrementAndGet() + "&name=" + name;
        try (InputStream is = in) {
            files.put(url, is.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return url;
    }

    public String saveAsFullUrl(String name, InputStream in, int timeoutSeconds) {
        return "/" + saveAsUrl(name, in, timeoutSeconds);
    }

    /** The bytes kept under a URL (full or relative), or null. */
    public InputStream getInputStream(String url) {
        if (url == null) {
            return null;
        }
        byte[] data = files.get(url.startsWith("/") ? url.substring(1) : url);
        return data == null ? null : new ByteArrayInputStream(data);
    }
}
