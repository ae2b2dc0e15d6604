/*
 * Holds two lists of row maps describing a file's reporting relations: superior rows and
 * department-charge rows, each row a map from field name to value.
 */
package kd.sdk.hr.hspm.common.model;

import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkInternal;

/**
 * @desc: 档案汇报关系数据结构
 */
@SdkInternal
public class FileRelationModel {

    /**
     * Both lists are kept by reference and stay null when the no-argument constructor is used.
     */
    private List<Map<String, Object>> superList;
    private List<Map<String, Object>> depChargeInfoList;

    public FileRelationModel() {
    }

    public FileRelationModel(List<Map<String, Object>> superList, List<Map<String, Object>> depChargeInfoList) {
        this.superList = superList;
        this.depChargeInfoList = depChargeInfoList;
    }

    public List<Map<String, Object>> getSuperList() {
        return superList;
    }

    public void setSuperList(List<Map<String, Object>> superList) {
        this.superList = superList;
    }

    public List<Map<String, Object>> getDepChargeInfoList() {
        return depChargeInfoList;
    }

    public void setDepChargeInfoList(List<Map<String, Object>> depChargeInfoList) {
        this.depChargeInfoList = depChargeInfoList;
    }
}
