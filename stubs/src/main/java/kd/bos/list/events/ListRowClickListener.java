// Host stand-in for the listener of list row clicks.
package kd.bos.list.events;

public interface ListRowClickListener extends java.util.EventListener {
    default void listRowClick(ListRowClickEvent evt) {
    }

    default void listRowDoubleClick(ListRowClickEvent evt) {
    }
}
