// Host stand-in for the listener of grid row clicks.
package kd.bos.form.control.events;

public interface RowClickEventListener extends java.util.EventListener {
}
