/*
 * Carries the drawing attributes of one dynamic form field, such as its label, control class,
 * visibility, lock state, numeric limits and size. Most setters return this, so a field can be
 * built in one chained expression, but setWidth and setHeight return void and end a chain. Unset
 * booleans default to false, ints to 0 and Strings to null, so readers must treat 0 and null as
 * "not given". clone makes a shallow copy that shares comboItemList with the source.
 */
package kd.sdk.hr.hspm.common.dto;

import java.util.List;

import kd.bos.metadata.entity.commonfield.ComboItem;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class DrawFormFieldDto implements Cloneable {

    /**
     * 字段
     */
    private String field;
    /**
     * 是否必录
     */
    private boolean mustInput;
    /**
     * 字段名
     */
    private String name;
    /**
     * 字段别名
     */
    private String alias;
    /**
     * 表名
     */
    private String tableName;
    /**
     * 控件类名,如 TextEdit
     */
    private String classSimpleName;
    /**
     * 基础类型id
     */
    private String baseEntityId;
    /**
     * 是否隐藏
     */
    private boolean hidden;
    /**
     * 是否整行
     */
    private boolean fullLine;
    /**
     * 样式
     */
    private int displayStyle;
    /**
     * 状态
     */
    private String lock;

    /**
     * 下拉项集合
     */
    private List<ComboItem> comboItemList;

    /**
     * 是否触发重新赋值
     */
    private boolean fireUptEvt;

    /**
     * Stored as a String, not a number, and it is never parsed here; it is unrelated to precision,
     * scale and maxCount.
     */
    private String maxSize;

    private String minSize;

    /**
     * 精度
     */
    private int precision;
    /**
     * 位数
     */
    private int scale;
    /**
     * 字符数
     */
    private int maxCount;
    /**
     * 原始页面id
     */
    private String origPageId;

    /**
     * 是否有空值文本
     */
    private boolean hasEmptyText;

    /**
     * 是否需要审核
     */
    private boolean audit;

    /**
     * Kept as a String so that any unit text stays as written; there is no chained setter for this
     * field.
     */
    private String width;

    private String height;

    public String getField() {
        return field;
    }

    /**
     * Returns this so that calls can be chained, for example new
     * DrawFormFieldDto().setField("f").setName("n").
     */
    public DrawFormFieldDto setField(String field) {
        this.field = field;
        return this;
    }

    public String getName() {
        return name;
    }

    public DrawFormFieldDto setName(String name) {
        this.name = name;
        return this;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public DrawFormFieldDto setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
        return this;
    }

    public List<ComboItem> getComboItemList() {
        return comboItemList;
    }

    public DrawFormFieldDto setComboItemList(List<ComboItem> comboItemList) {
        this.comboItemList = comboItemList;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public DrawFormFieldDto setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public boolean isFullLine() {
        return fullLine;
    }

    public DrawFormFieldDto setFullLine(boolean fullLine) {
        this.fullLine = fullLine;
        return this;
    }

    public String getClassSimpleName() {
        return classSimpleName;
    }

    public DrawFormFieldDto setClassSimpleName(String classSimpleName) {
        this.classSimpleName = classSimpleName;
        return this;
    }

    public boolean isHidden() {
        return hidden;
    }

    public DrawFormFieldDto setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    public boolean isMustInput() {
        return mustInput;
    }

    public DrawFormFieldDto setMustInput(boolean mustInput) {
        this.mustInput = mustInput;
        return this;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public DrawFormFieldDto setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
        return this;
    }

    public String getLock() {
        return lock;
    }

    /**
     * Stores any lock text as given, including null; the boolean overload below writes the value
     * "edit" instead.
     */
    public DrawFormFieldDto setLock(String lock) {
        this.lock = lock;
        return this;
    }

    /**
     * Only writes lock when isedit is false, setting it to "edit". When isedit is true it leaves
     * lock unchanged, so a new dto stays null, and one already locked keeps "edit"; call
     * setLock((String) null) to clear it.
     */
    public DrawFormFieldDto setLock(boolean isedit) {
        if (!isedit) {
            this.lock = "edit";
        }
        return this;
    }

    public boolean isFireUptEvt() {
        return fireUptEvt;
    }

    public DrawFormFieldDto setFireUptEvt(boolean fireUptEvt) {
        this.fireUptEvt = fireUptEvt;
        return this;
    }

    public String getMaxSize() {
        return maxSize;
    }

    public DrawFormFieldDto setMaxSize(String maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public String getMinSize() {
        return minSize;
    }

    public DrawFormFieldDto setMinSize(String minSize) {
        this.minSize = minSize;
        return this;
    }

    public int getPrecision() {
        return precision;
    }

    public DrawFormFieldDto setPrecision(int precision) {
        this.precision = precision;
        return this;
    }

    public int getScale() {
        return scale;
    }

    public DrawFormFieldDto setScale(int scale) {
        this.scale = scale;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public DrawFormFieldDto setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public String getOrigPageId() {
        return origPageId;
    }

    public DrawFormFieldDto setOrigPageId(String origPageId) {
        this.origPageId = origPageId;
        return this;
    }

    public DrawFormFieldDto setHasEmptyText(boolean hasEmptyText) {
        this.hasEmptyText = hasEmptyText;
        return this;
    }

    /**
     * The getter is named hasEmptyText rather than isHasEmptyText or getHasEmptyText, so
     * bean-style property tools may not pair it with its setter.
     */
    public boolean hasEmptyText() {
        return hasEmptyText;
    }

    /**
     * The accessors for audit are named isIsAudit and setIsAudit, not isAudit, so callers and
     * property mapping must use these exact names.
     */
    public boolean isIsAudit() {
        return audit;
    }

    public DrawFormFieldDto setIsAudit(boolean isAudit) {
        this.audit = isAudit;
        return this;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in the middle of a chained call.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTableName() {
        return tableName;
    }

    public DrawFormFieldDto setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    /**
     * Object.clone already copies every field shallowly, so the setter calls that follow write
     * back the same values. The class implements Cloneable, so super.clone succeeds, although the
     * method still declares CloneNotSupportedException.
     */
    @Override
    public DrawFormFieldDto clone() throws CloneNotSupportedException {
        final DrawFormFieldDto copyObject = (DrawFormFieldDto) super.clone();
        copyObject.setField(this.getField());
        copyObject.setMustInput(this.isMustInput());
        copyObject.setName(this.getName());
        copyObject.setAlias(this.getAlias());
        copyObject.setTableName(this.getTableName());
        copyObject.setClassSimpleName(this.getClassSimpleName());
        copyObject.setBaseEntityId(this.getBaseEntityId());
        copyObject.setHidden(this.isHidden());
        copyObject.setFullLine(this.isFullLine());
        copyObject.setDisplayStyle(this.getDisplayStyle());
        // getLock returns a String, so this call binds to setLock(String), which copies null too;
        // the boolean overload would not be chosen.
        copyObject.setLock(this.getLock());
        // Only the list reference is copied, so adding to or removing from the combo items on
        // either object changes both.
        copyObject.setComboItemList(this.getComboItemList());
        copyObject.setFireUptEvt(this.isFireUptEvt());
        copyObject.setMaxSize(this.getMaxSize());
        copyObject.setMinSize(this.getMinSize());
        copyObject.setPrecision(this.getPrecision());
        copyObject.setScale(this.getScale());
        copyObject.setMaxCount(this.getMaxCount());
        copyObject.setOrigPageId(this.getOrigPageId());
        copyObject.setHasEmptyText(this.hasEmptyText());
        // Reads the field directly rather than through isIsAudit; the result is the same.
        copyObject.setIsAudit(this.audit);
        copyObject.setWidth(this.getWidth());
        copyObject.setHeight(this.getHeight());
        return copyObject;
    }

    @Override
    public String toString() {
        // Lists every field, including width and height; if you add a field, add it here and in
        // clone as well.
        return "DrawFormFieldDto{" +
                "field='" + field + '\'' +
                ", mustInput=" + mustInput +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", tableName='" + tableName + '\'' +
                ", classSimpleName='" + classSimpleName + '\'' +
                ", baseEntityId='" + baseEntityId + '\'' +
                ", hidden=" + hidden +
                ", fullLine=" + fullLine +
                ", displayStyle=" + displayStyle +
                ", lock='" + lock + '\'' +
                ", comboItemList=" + comboItemList +
                ", fireUptEvt=" + fireUptEvt +
                ", maxSize='" + maxSize + '\'' +
                ", minSize='" + minSize + '\'' +
                ", precision=" + precision +
                ", scale=" + scale +
                ", maxCount=" + maxCount +
                ", origPageId='" + origPageId + '\'' +
                ", hasEmptyText=" + hasEmptyText +
                ", audit=" + audit +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                '}';
    }
}
