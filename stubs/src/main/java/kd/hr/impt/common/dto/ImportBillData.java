// Host stand-in for one bill of an import: its main entity and its data as JSON.
package kd.hr.impt.common.dto;

import com.alibaba.fastjson.JSONObject;

public class ImportBillData {
    private String mainEntityId;
    private JSONObject data;

    public ImportBillData() {
    }

    public ImportBillData(String mainEntityId, JSONObject data) {
        this.mainEntityId = mainEntityId;
        this.data = data;
    }

    public String getMainEntityId() {
        return mainEntityId;
    }

    public void setMainEntityId(String mainEntityId) {
        this.mainEntityId = mainEntityId;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
