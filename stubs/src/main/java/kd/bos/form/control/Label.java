// Host stand-in for a label (its text is recorded).
package kd.bos.form.control;

public class Label extends Control {
    public void setText(String text) {
        record("text", text);
    }

    public void setConent(String content) {
        record("text", content);
    }
}
