// Host stand-in for the listener of attachment marks.
package kd.bos.form.control.events;

public interface AttachmentMarkListener extends java.util.EventListener {
    default void mark(AttachmentMarkEvent evt) {
    }
}
