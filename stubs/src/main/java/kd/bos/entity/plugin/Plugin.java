// Host stand-in for a plug-in registration in form or entity metadata: its class name and whether it is on.
package kd.bos.entity.plugin;

public class Plugin {
    private String className;
    private boolean enabled = true;

    public Plugin() {
    }

    public Plugin(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
