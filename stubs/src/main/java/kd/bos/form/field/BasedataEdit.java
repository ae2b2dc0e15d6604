// Host stand-in for a base-data field's editor (its F7 listeners are kept for the host).
package kd.bos.form.field;

public class BasedataEdit extends FieldEdit {
}
