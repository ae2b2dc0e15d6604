// Host stand-in for the kinds of message a form shows.
package kd.bos.form;

public enum MessageTypes {
    Default, Commit, Tip, Error
}
