// Host stand-in for the platform's operation message.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;

public interface IOperateInfo {
    String getMessage();

    ErrorLevel getLevel();

    Object getPkValue();
}
