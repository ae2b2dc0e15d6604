// Host stand-in for the listener of a progress bar's ticks.
package kd.bos.form.control.events;

public interface ProgresssListener extends java.util.EventListener {
}
