/*
 * Carries the inputs of a field-by-field comparison between a new and an old DynamicObject,
 * together with containers for its results; it holds state only and has no logic. The inputs
 * arrive through a constructor or setters. The two sets and the map start empty and are exposed by
 * reference, so whatever runs the comparison fills them in place.
 */
package kd.sdk.hr.hspm.common.entity.approval;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkInternal;

/**
 * 比较异动数据实体
 */
@SdkInternal
public class CompareChangeEntity {

    private DynamicObject newDy;

    private DynamicObject oldDy;

    /**
     * Field keys to compare; the three-argument constructor leaves configFieldList null and
     * onlyCompareAudit false.
     */
    private List<String> compareFields;

    private List<String> configFieldList;
    /**
     * 只比较异动字段
     */
    private boolean onlyCompareAudit;

    /**
     * Two-level map of strings, created as a ConcurrentHashMap, which rejects null keys and
     * values; the setter can swap in a map of any other kind.
     */
    private Map<String, Map<String, String>> pictureKeyValueMap = new ConcurrentHashMap<>();

    /**
     * Both sets start empty with an initial capacity of 16; their getters return the live sets, so
     * additions made by callers are kept here.
     */
    private Set<String> changeFields = new HashSet<String>(16);

    private Set<String> auditFields = new HashSet<String>(16);

    public CompareChangeEntity() {
    }

    public CompareChangeEntity(DynamicObject newDy, DynamicObject oldDy, List<String> compareFields) {
        this.newDy = newDy;
        this.oldDy = oldDy;
        this.compareFields = compareFields;
    }

    public CompareChangeEntity(DynamicObject newDy, DynamicObject oldDy, List<String> compareFields, List<String> configFieldList, boolean onlyCompareAudit) {
        this.newDy = newDy;
        this.oldDy = oldDy;
        this.compareFields = compareFields;
        this.configFieldList = configFieldList;
        this.onlyCompareAudit = onlyCompareAudit;
    }

    public DynamicObject getNewDy() {
        return newDy;
    }

    public void setNewDy(DynamicObject newDy) {
        this.newDy = newDy;
    }

    public DynamicObject getOldDy() {
        return oldDy;
    }

    public void setOldDy(DynamicObject oldDy) {
        this.oldDy = oldDy;
    }

    public List<String> getCompareFields() {
        return compareFields;
    }

    public void setCompareFields(List<String> compareFields) {
        this.compareFields = compareFields;
    }

    public List<String> getConfigFieldList() {
        return configFieldList;
    }

    public void setConfigFieldList(List<String> configFieldList) {
        this.configFieldList = configFieldList;
    }

    public boolean isOnlyCompareAudit() {
        return onlyCompareAudit;
    }

    public void setOnlyCompareAudit(boolean onlyCompareAudit) {
        this.onlyCompareAudit = onlyCompareAudit;
    }

    public Map<String, Map<String, String>> getPictureKeyValueMap() {
        return pictureKeyValueMap;
    }

    public void setPictureKeyValueMap(Map<String, Map<String, String>> pictureKeyValueMap) {
        this.pictureKeyValueMap = pictureKeyValueMap;
    }

    public Set<String> getChangeFields() {
        return changeFields;
    }

    public void setChangeFields(Set<String> changeFields) {
        this.changeFields = changeFields;
    }

    public Set<String> getAuditFields() {
        return auditFields;
    }

    public void setAuditFields(Set<String> auditFields) {
        this.auditFields = auditFields;
    }
}
