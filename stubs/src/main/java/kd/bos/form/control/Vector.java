// Host stand-in for a vector icon control (a clickable button shown as an icon).
package kd.bos.form.control;

public class Vector extends Button {
}
