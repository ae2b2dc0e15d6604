// Host stand-in for the button a user pressed in a message box (with its numeric value).
package kd.bos.form;

public enum MessageBoxResult {
    None(0), OK(1), Cancel(2), Abort(3), Retry(4), Ignore(5), Yes(6), No(7);

    private final int value;

    MessageBoxResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
