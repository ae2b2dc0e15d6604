// Host stand-in for an HTML control (its content is recorded).
package kd.bos.form.control;

public class Html extends Control {
    public void setConent(String content) {
        record("content", content);
    }
}
