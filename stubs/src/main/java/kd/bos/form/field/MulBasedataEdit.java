// Host stand-in for a multi-select base-data field's editor.
package kd.bos.form.field;

public class MulBasedataEdit extends BasedataEdit {
}
