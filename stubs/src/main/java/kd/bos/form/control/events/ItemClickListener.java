// Host stand-in for the listener of toolbar item clicks.
package kd.bos.form.control.events;

public interface ItemClickListener extends java.util.EventListener {
    default void itemClick(ItemClickEvent evt) {
    }

    default void beforeItemClick(BeforeItemClickEvent evt) {
    }
}
