// Host stand-in for the platform's file service extension: maps a stored file value to its path in the file service.
package kd.bos.fileservice.extension;

public interface FileServiceExt {

    String getRealPath(String path);
}
