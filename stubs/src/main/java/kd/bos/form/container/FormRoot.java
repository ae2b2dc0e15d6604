// Host stand-in for the root control of a form (its items are the form's top-level controls).
package kd.bos.form.container;

public class FormRoot extends Container {
}
