/*
 * Carries one field of an employee record between the caller and IEmployeeFileExtPlugin
 * implementations. The caller fills in the entity, the record id, an optional entry id and the
 * field. It also sets either a display value or the before and after texts. A plugin may overwrite
 * these and set useExtValue, and the caller reads them back from the same object.
 */
package kd.sdk.hr.hspm.business.extpoint.file;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class EmployeeBillEventArgs {
    /**
     * Set by every constructor; nothing here reads it beyond the getter.
     */
    private String firstGroupNum;
    /**
     *实体
     */
    private String entityName;

    /**
     * 数据id
     */
    private long dataId;
    /**
     * 分录id
     **/
    public long entryId;
    /**
     * 字段
     */
    private String field;
    /**
     * 该值为最终需要显示的值,一般配合useExtValue使用
     */
    private String value;

    /**
     * Texts before and after a change, set by the change-record constructors; value stays null
     * when those are used.
     */
    private String before;
    private String after;
    /**
     * 变动前数据
     */
    private DynamicObject beforeDy;
    /**
     * 变动后数据
     */
    private DynamicObject afterDy;
    /**
     * 是否使用扩展返回值
     */
    public boolean useExtValue;
    /**
     * All fields keep their defaults here: null strings and objects, zero ids, and useExtValue
     * false.
     */
    public EmployeeBillEventArgs() {
    }

    /**
     * Value form for plain detail display; entryId stays 0 and before and after stay null.
     */
    public EmployeeBillEventArgs(String firstGroupNum, long dataId, String entityName, String field, String value) {
        this.firstGroupNum = firstGroupNum;
        this.entityName = entityName;
        this.dataId = dataId;
        this.field = field;
        this.value = value;
    }

    /**
     * Change-record form; value stays null and entryId stays 0.
     */
    public EmployeeBillEventArgs(String firstGroupNum, long dataId, String entityName, String field, String before, String after) {
        this.firstGroupNum = firstGroupNum;
        this.entityName = entityName;
        this.dataId = dataId;
        this.field = field;
        this.before = before;
        this.after = after;
    }
    /**
     * Like the value form, but for a sub-entry row identified by entryId.
     */
    public EmployeeBillEventArgs(String firstGroupNum, long dataId, String entityName, String field, String value, long entryId) {
        this.firstGroupNum = firstGroupNum;
        this.entityName = entityName;
        this.dataId = dataId;
        this.field = field;
        this.value = value;
        this.entryId = entryId;
    }

    /**
     * Change-record form for a sub-entry row.
     */
    public EmployeeBillEventArgs(String firstGroupNum, long dataId, String entityName, String field, String before, String after, long entryId) {
        this.firstGroupNum = firstGroupNum;
        this.entityName = entityName;
        this.dataId = dataId;
        this.field = field;
        this.before = before;
        this.after = after;
        this.entryId = entryId;
    }

    public String getValue() {
        return value;
    }

    public String getField() {
        return field;
    }

    public long getDataId() {
        return dataId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getFirstGroupNum() {
        return firstGroupNum;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setFirstGroupNum(String firstGroupNum) {
        this.firstGroupNum = firstGroupNum;
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public long getEntryId() {
        return entryId;
    }

    public DynamicObject getBeforeDy() {
        return beforeDy;
    }

    /**
     * No constructor sets beforeDy or afterDy; they stay null until these setters are called.
     */
    public void setBeforeDy(DynamicObject beforeDy) {
        this.beforeDy = beforeDy;
    }

    public DynamicObject getAfterDy() {
        return afterDy;
    }

    public void setAfterDy(DynamicObject afterDy) {
        this.afterDy = afterDy;
    }

    public boolean isUseExtValue() {
        return useExtValue;
    }

    /**
     * Like entryId, useExtValue is also a public field and can be written without this setter.
     */
    public void setUseExtValue(boolean useExtValue) {
        this.useExtValue = useExtValue;
    }
}
