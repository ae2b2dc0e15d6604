// Host stand-in for a button.
package kd.bos.form.control;

public class Button extends Control {
    public void setText(String text) {
        record("text", text);
    }
}
