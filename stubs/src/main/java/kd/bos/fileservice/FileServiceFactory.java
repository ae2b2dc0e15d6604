// Host stand-in for the file service factory.
package kd.bos.fileservice;

public final class FileServiceFactory {
    private static final FileService ATTACHMENT = new FileService();

    private FileServiceFactory() {
    }

    public static FileService getAttachmentFileService() {
        return ATTACHMENT;
    }
}
