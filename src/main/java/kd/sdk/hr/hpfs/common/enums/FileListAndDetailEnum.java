/*
 * Maps each list form identifier to the form identifier of its detail page, so a caller that only
 * knows which list it came from can find the detail form to open. getFormIdByList scans the
 * constants in declaration order and returns the first match. The setters change the constant
 * itself, so any change is seen by every later lookup in the same JVM.
 */
package kd.sdk.hr.hpfs.common.enums;

import kd.sdk.annotation.SdkPublic;

/**
 * 列表表单标识与单据详情表单标识的对应关系
 */
@SdkPublic
public enum FileListAndDetailEnum {

    HSPM_FILE("hspm_assignmentlist", "hspm_assignmenttab"),

    HAM_FILE("htm_erfilereformlist", "htm_erfilereformlistdv"),

    HDM_FILE("hdm_partfilereformlist", "hdm_partfilereformlistdv"),

    HTM_FILE("ham_ermanfilereformlist", "ham_ermanfilereformlistdv");

    private String listFormId;

    private String formId;

    FileListAndDetailEnum() {
    }

    FileListAndDetailEnum(final String listFormId, final String formId) {
        this.listFormId = listFormId;
        this.formId = formId;
    }

    /**
     * Returns null when no constant matches, including for a null argument, because the comparison
     * calls equals on the stored list id rather than on the parameter.
     */
    public static String getFormIdByList(final String listFormIdParam) {
        for (FileListAndDetailEnum value : FileListAndDetailEnum.values()) {
            if (value.listFormId.equals(listFormIdParam)) {
                return value.getFormId();
            }
        }
        return null;
    }

    public String getListFormId() {
        return listFormId;
    }

    public void setListFormId(final String listFormId) {
        this.listFormId = listFormId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(final String formId) {
        this.formId = formId;
    }
}
