/*
 * Maps each classify code to the foreign field path, template key and id field used for one
 * classification. getQueryFieldByClassify scans the constants in declaration order and returns the
 * first one whose classify matches.
 */
package kd.sdk.hr.hpfs.common.enums;

import java.util.Arrays;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum ChgPerEntityClassifyEnum {

	/**
	 * 人员任职排序异动底层异动单类型-任职业务信息
	 * */
    ASSIGN_ATTACH("1","assignment.id","bb_a_tid.id","hrpi_assignment"),
    /**
     * 人员任职排序异动底层异动单类型-人员基本信息
     * */
    EMPLOYEE_ATTACH("0","employee.id","bb_em_tid.id","hrpi_employee"),
    /**
     * 人员任职排序异动模型-任职数据
     * */
    ASSIGN_MODEL("4","id","bb_a_tid.id","hrpi_assignment"),
    /**
     * 人员任职排序异动模型-人员数据
     * */
    EMPLOYEE_MODEL("3","id","bb_em_tid.id","hrpi_employee");

    private String classify;
    private String foreign;
    private String templateKey;
    private String idField;

    /**
     * Returns null when no classify matches, for example for "2", so callers must check the
     * result.
     */
    public static ChgPerEntityClassifyEnum getQueryFieldByClassify(String classify) {
        return Arrays.stream(ChgPerEntityClassifyEnum.values()).filter(row -> HRStringUtils.equals(row.getClassify(), classify)).findFirst().orElse(null);
    }

    ChgPerEntityClassifyEnum(String classify, String foreign,String templateKey,String idField) {
        this.classify = classify;
        this.foreign = foreign;
        this.templateKey = templateKey;
        this.idField = idField;
    }

    public String getClassify() {
        return classify;
    }

    /**
     * Setters change the single shared enum constant, so every caller sees the new value.
     */
    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getForeign() {
        return foreign;
    }

    public void setForeign(String foreign) {
        this.foreign = foreign;
    }

    public String getIdField() {
        return idField;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }
}
