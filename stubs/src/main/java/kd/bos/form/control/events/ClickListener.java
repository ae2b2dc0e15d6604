// Host stand-in for the listener of clicks on a control.
package kd.bos.form.control.events;

public interface ClickListener extends java.util.EventListener {
    default void click(java.util.EventObject evt) {
    }
}
