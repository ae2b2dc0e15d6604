// Host stand-in for the ways a form can be shown.
package kd.bos.form;

public enum ShowType {
    Default, Modal, Floating, MainNewTabPage, NewTabPage, InContainer, InCurrentForm, NonModal, NewWindow, ConfirmDialog
}
