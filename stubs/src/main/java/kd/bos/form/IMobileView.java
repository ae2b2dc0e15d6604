// Host stand-in for a mobile page.
package kd.bos.form;

public interface IMobileView extends IFormView {
}
