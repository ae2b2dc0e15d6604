// Host stand-in for the kinds of confirmation box.
package kd.bos.form;

public enum ConfirmTypes {
    Default, Save, Delete, Wait
}
