// Host stand-in for a page of a tab control.
package kd.bos.form.container;

public class TabPage extends Container {
}
