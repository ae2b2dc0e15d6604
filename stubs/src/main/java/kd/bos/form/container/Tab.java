// Host stand-in for a tab control (its pages are its items).
package kd.bos.form.container;

public class Tab extends Container {
    public void activeTab(String tabPageKey) {
        record("activeTab", tabPageKey);
    }
}
