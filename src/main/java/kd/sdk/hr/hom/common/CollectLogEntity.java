/*
 * Serializable carrier for a collection log, nesting per-group entries that each hold their own
 * list of field sub-entries. The top-level list and each entry's sub-entry list start empty, so a
 * fresh object can be filled straight away. The setters replace those lists with whatever list is
 * passed, null included. The nested classes are plain holders whose values are filled by callers
 * and read back through getters.
 */
package kd.sdk.hr.hom.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class CollectLogEntity implements Serializable {

    private static final long serialVersionUID = -8932128265320073974L;

    private List<InfoGroupEntryEntity> infoGroupEntryEntityList = new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes this log directly.
     */
    public List<InfoGroupEntryEntity> getInfoGroupEntryEntityList() {
        return infoGroupEntryEntityList;
    }

    public void setInfoGroupEntryEntityList(List<InfoGroupEntryEntity> infoGroupEntryEntityList) {
        this.infoGroupEntryEntityList = infoGroupEntryEntityList;
    }

    /**
     * One info group in the log, holding the group id and name, a title, a data id and the group's
     * field rows.
     */
    public static class InfoGroupEntryEntity implements Serializable {

        private static final long serialVersionUID = -6121959902657233753L;

        private Long infoGroup;
        private String infoGroupName;

        private String muliTitle;

        private Long dataId;

        public Long getInfoGroup() {
            return infoGroup;
        }

        public void setInfoGroup(Long infoGroup) {
            this.infoGroup = infoGroup;
        }

        public String getInfoGroupName() {
            return infoGroupName;
        }

        public void setInfoGroupName(String infoGroupName) {
            this.infoGroupName = infoGroupName;
        }

        public String getMuliTitle() {
            return muliTitle;
        }

        public void setMuliTitle(String muliTitle) {
            this.muliTitle = muliTitle;
        }

        public Long getDataId() {
            return dataId;
        }

        public void setDataId(Long dataId) {
            this.dataId = dataId;
        }

        /**
         * Returns the live list declared below, so callers adding to it alter this entry in place.
         */
        public List<InfoGroupFieldSubEntryEntity> getInfoGroupFieldSubEntryEntityList() {
            return infoGroupFieldSubEntryEntityList;
        }

        public void setInfoGroupFieldSubEntryEntityList(List<InfoGroupFieldSubEntryEntity> infoGroupFieldSubEntryEntityList) {
            this.infoGroupFieldSubEntryEntityList = infoGroupFieldSubEntryEntityList;
        }

        private List<InfoGroupFieldSubEntryEntity> infoGroupFieldSubEntryEntityList = new ArrayList<>();

    }

    /**
     * One field row inside a group entry, tied to a field by infoGroupField and fieldNumber, with
     * entryField and entryRemark as its string values.
     */
    public static class InfoGroupFieldSubEntryEntity implements Serializable {

        private static final long serialVersionUID = -6842637524342434724L;

        private Long infoGroupField;

        private String entryField;

        private String fieldNumber;

        private String entryRemark;

        public Long getInfoGroupField() {
            return infoGroupField;
        }

        public void setInfoGroupField(Long infoGroupField) {
            this.infoGroupField = infoGroupField;
        }

        public String getEntryField() {
            return entryField;
        }

        public void setEntryField(String entryField) {
            this.entryField = entryField;
        }

        public String getEntryRemark() {
            return entryRemark;
        }

        public void setEntryRemark(String entryRemark) {
            this.entryRemark = entryRemark;
        }

        public String getFieldNumber() {
            return fieldNumber;
        }

        public void setFieldNumber(String fieldNumber) {
            this.fieldNumber = fieldNumber;
        }
    }


}
