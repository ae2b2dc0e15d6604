// Host stand-in for the base of the operations a page runs: its key, type and option.
package kd.bos.form.operate;

import kd.bos.dataentity.OperateOption;

public abstract class AbstractOperate {
    public abstract String getOperateKey();

    public abstract String getType();

    public abstract OperateOption getOption();

    public abstract void setOption(OperateOption option);
}
