// Host stand-in for the listener of uploads on an attachment control.
package kd.bos.form.control.events;

public interface UploadListener extends java.util.EventListener {
    default void beforeUpload(BeforeUploadEvent evt) {
    }

    default void upload(UploadEvent evt) {
    }

    default void remove(UploadEvent evt) {
    }
}
