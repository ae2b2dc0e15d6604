// Host stand-in for the platform's operation error: message, level and the object it is about.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ErrorLevel;

public class OperateErrorInfo implements IOperateInfo {
    private String message;
    private ErrorLevel level;
    private Object pkValue;
    private String title;
    private Integer dataEntityIndex;

    public OperateErrorInfo() {
    }

    public OperateErrorInfo(String title, String message, ErrorLevel level, Object pkValue) {
        this.title = title;
        this.message = message;
        this.level = level;
        this.pkValue = pkValue;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public ErrorLevel getLevel() {
        return level;
    }

    @Override
    public Object getPkValue() {
        return pkValue;
    }

    public void setPkValue(Object pkValue) {
        this.pkValue = pkValue;
    }

    public String getTitle() {
        return title;
    }

    /** The index in the operated batch of the object the message is about (null: the whole batch). */
    public Integer getDataEntityIndex() {
        return dataEntityIndex;
    }

    public void setDataEntityIndex(Integer dataEntityIndex) {
        this.dataEntityIndex = dataEntityIndex;
    }

    @Override
    public String toString() {
        return level + ": " + message;
    }
}
