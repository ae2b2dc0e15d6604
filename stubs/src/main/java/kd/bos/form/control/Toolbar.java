// Host stand-in for a toolbar (its item clicks go to the item-click listeners).
package kd.bos.form.control;

public class Toolbar extends Control {
}
