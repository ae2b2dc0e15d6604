/*
 * Holds the field layout of one credential type in the info classification: its front and back
 * background image paths (either may be null) and the set of field keys shown for it.
 */
package kd.sdk.hr.hspm.common.entity;

import java.util.Set;

import kd.sdk.annotation.SdkInternal;

/**
 * 信息分类证件字段展示关系
 */
@SdkInternal
public class InfoclassifyPercreField {

    /**
     * 正面背景图地址
     */
    private final String faceUrl;
    /**
     * 背面背景图地址
     */
    private final String reverseUrl;
    /**
     * 展示的证件字段
     */
    private final Set<String> fieldSet;

    public InfoclassifyPercreField(String faceUrl, String reverseUrl, Set<String> fieldSet) {
        this.faceUrl = faceUrl;
        this.reverseUrl = reverseUrl;
        this.fieldSet = fieldSet;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getReverseUrl() {
        return reverseUrl;
    }

    public Set<String> getFieldSet() {
        return fieldSet;
    }
}
