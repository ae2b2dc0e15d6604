// Host stand-in for a bill page.
package kd.bos.form;

public interface IBillView extends IFormView {
}
