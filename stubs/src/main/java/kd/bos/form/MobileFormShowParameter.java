// Host stand-in for the parameters a mobile form is opened with.
package kd.bos.form;

public class MobileFormShowParameter extends FormShowParameter {
    private static final long serialVersionUID = 1L;
}
