// Host stand-in for one anchor of an anchor control (target panel key and caption).
package kd.bos.entity;

import java.io.Serializable;

public class AnchorItems implements Serializable {
    private static final long serialVersionUID = 1L;
    private String target;
    private String caption;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
