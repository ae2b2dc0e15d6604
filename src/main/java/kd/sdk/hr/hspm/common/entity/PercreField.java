/*
 * Holds one credential type's front and back image addresses together with the set of field keys
 * that belong to it. The two mobile addresses are not final but have no setters, so only the
 * five-argument constructor ever fills them.
 */
package kd.sdk.hr.hspm.common.entity;

import java.util.Set;

import kd.sdk.annotation.SdkInternal;

/**
 * 拓展证件统一存储类
 */
@SdkInternal
public class PercreField {

    /**
     * 正面地址
     */
    private final String faceUrl;
    /**
     * 背面地址
     */
    private final String reverseUrl;
    /**
     * 证件字段
     */
    private final Set<String> fieldSet;

    /**
     * Stays null when the three-argument constructor is used, since nothing else assigns it; the
     * same holds for mobileReverseUrl.
     */
    private String mobileFaceUrl;

    private String mobileReverseUrl;

    public PercreField(String faceUrl, String reverseUrl, Set<String> fieldSet) {
        this.faceUrl = faceUrl;
        this.reverseUrl = reverseUrl;
        this.fieldSet = fieldSet;
    }

    public PercreField(String faceUrl, String reverseUrl, String mobileFaceUrl, String mobileReverseUrl, Set<String> fieldSet) {
        this.faceUrl = faceUrl;
        this.reverseUrl = reverseUrl;
        this.mobileFaceUrl = mobileFaceUrl;
        this.mobileReverseUrl = mobileReverseUrl;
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

    public String getMobileFaceUrl() {
        return mobileFaceUrl;
    }

    public String getMobileReverseUrl() {
        return mobileReverseUrl;
    }
}
