// Host stand-in for who handles a message box callback.
package kd.bos.form;

public enum MessageCallBackType {
    Plugin, Form
}
