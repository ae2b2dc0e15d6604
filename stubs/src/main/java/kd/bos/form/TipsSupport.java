// Host stand-in for a control that can show tips.
package kd.bos.form;

import kd.bos.entity.Tips;

public interface TipsSupport {
    void addTips(Tips tips);
}
