// Host stand-in for the listener of base-data selector (F7) picks.
package kd.bos.form.field.events;

public interface AfterF7SelectListener extends java.util.EventListener {
    void afterF7Select(AfterF7SelectEvent evt);
}
