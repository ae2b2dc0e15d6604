/*
 * Holds a set of field names, two flags and a mutable map from field name to Long value. The full
 * constructor stores each name and flag, then builds two lists from the names: one with every name
 * and a registration subset without the admin org and job scheme org names. The getters hand out
 * the live lists and map, so a caller that changes them changes this instance.
 */
package kd.sdk.hr.common.plugin.perm.service;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import kd.hr.hbp.common.util.concurrent.NullableConcurrentHashMap;

/**
 *
 * 字段名及字段值的MAP
 * 
 */
public class FieldNameInfo {

    /**
     * Filled only by the full constructor, in a fixed order where the job level name comes before
     * the job grade name, the reverse of the parameter order; null names are added as they are.
     * Empty after the no-arg constructor.
     */
    private List<String> fieldNames = Lists.newArrayListWithExpectedSize(16);
    /**
     * The same names minus the admin org and job scheme org ones, in the same relative order;
     * empty after the no-arg constructor.
     */
    private List<String> registerFieldNames = Lists.newArrayListWithExpectedSize(16);
    private String adminOrgFieldName;
    private String positionFieldName;
    private String jobFieldName;
    private String jobGradeScmFieldName;
    private String jobLevelScmFieldName;
    private String jobGradeFieldName;
    private String jobLevelFieldName;
    private String jobScmOrgFieldName;
    /** 是否随组织设计*/
    private boolean followOrgDesign;
    /** 是否propertychange */
    private boolean isDoPropertychange;

    /**
     * No constructor fills this and copy() does not carry it over; callers fill it through
     * getFieldValueMap().
     */
    private Map<String, Long> fieldValueMap = new NullableConcurrentHashMap(16, true);

    /**
     * Leaves every name null, both lists empty and both flags false.
     */
    public FieldNameInfo() {}

    public FieldNameInfo(String adminOrgFieldName, String positionFieldName, String jobFieldName,
                         String jobGradeScmFieldName, String jobLevelScmFieldName, String jobGradeFieldName,
                         String jobLevelFieldName, String jobScmOrgFieldName, boolean followOrgDesign,boolean isDoPropertychange){

        this.adminOrgFieldName = adminOrgFieldName;
        this.positionFieldName = positionFieldName;
        this.jobFieldName = jobFieldName;
        this.jobGradeScmFieldName = jobGradeScmFieldName;
        this.jobLevelScmFieldName = jobLevelScmFieldName;
        this.jobGradeFieldName = jobGradeFieldName;
        this.jobLevelFieldName = jobLevelFieldName;
        this.jobScmOrgFieldName = jobScmOrgFieldName;
        this.followOrgDesign = followOrgDesign;
        this.isDoPropertychange = isDoPropertychange;

        fieldNames.add(adminOrgFieldName);
        fieldNames.add(positionFieldName);
        fieldNames.add(jobFieldName);
        fieldNames.add(jobGradeScmFieldName);
        fieldNames.add(jobLevelScmFieldName);

        fieldNames.add(jobLevelFieldName);
        fieldNames.add(jobGradeFieldName);

        fieldNames.add(jobScmOrgFieldName);

        // 组织字段和职务所属组织字段不加入注册字段
        registerFieldNames.add(positionFieldName);
        registerFieldNames.add(jobFieldName);
        registerFieldNames.add(jobGradeScmFieldName);
        registerFieldNames.add(jobLevelScmFieldName);

        registerFieldNames.add(jobLevelFieldName);
        registerFieldNames.add(jobGradeFieldName);
    }

    /**
     * Rebuilds from names and flags only, so the copy gets fresh lists and an empty value map;
     * values already stored here are not copied.
     */
    public FieldNameInfo copy(){
        return new FieldNameInfo(adminOrgFieldName, positionFieldName, jobFieldName,jobGradeScmFieldName, jobLevelScmFieldName, jobGradeFieldName,
                jobLevelFieldName, jobScmOrgFieldName, followOrgDesign, isDoPropertychange);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getFieldNames() {
        return fieldNames;
    }

    public List<String> getRegisterFieldNames() {
        return registerFieldNames;
    }

    public String getAdminOrgFieldName() {
        return adminOrgFieldName;
    }

    public String getPositionFieldName() {
        return positionFieldName;
    }

    public String getJobFieldName() {
        return jobFieldName;
    }

    public String getJobGradeScmFieldName() {
        return jobGradeScmFieldName;
    }

    public String getJobLevelScmFieldName() {
        return jobLevelScmFieldName;
    }

    public String getJobGradeFieldName() {
        return jobGradeFieldName;
    }

    public String getJobLevelFieldName() {
        return jobLevelFieldName;
    }

    public String getJobScmOrgFieldName() {
        return jobScmOrgFieldName;
    }

    public boolean isFollowOrgDesign() {
        return followOrgDesign;
    }

    public boolean isDoPropertychange() {
        return isDoPropertychange;
    }

    public Map<String, Long> getFieldValueMap(){
        return fieldValueMap;
    }

    /**
     * Falls back to 0L when the map holds no value for the name, so a caller cannot tell a missing
     * entry from a stored 0.
     */
    public Long getFieldValue(String fieldName){
        return fieldValueMap.getOrDefault(fieldName,0L);
    }

    /**
     * Prints only the value map, as entries like "orgField:100;  " in the map's iteration order;
     * the names and flags are left out.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        fieldValueMap.forEach((key, value) -> {
            stringBuilder.append(key).append(":").append(value).append(";  ");
        });
        return stringBuilder.toString();
    }
}
