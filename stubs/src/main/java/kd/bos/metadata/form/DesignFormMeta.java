// Host stand-in for the design-time form metadata class (named when reading a form's design metadata).
package kd.bos.metadata.form;

public class DesignFormMeta {
}
