/*
 * Carries the data handed to a side bar: the info-group configuration map and the form show
 * parameter, both stored as given with no checks.
 */
package kd.sdk.hr.hspm.common.ext.file;

import java.util.Map;

import kd.bos.form.FormShowParameter;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class SideBarDataDTO {
    private Map<String, Object> infoGroupConfig; // 详细配置
    private FormShowParameter showParameter; // 把表单参数接收

    /**
     * The no-argument form leaves both fields null until the setters fill them.
     */
    public SideBarDataDTO() {
    }

    public SideBarDataDTO(Map<String, Object> infoGroupConfig) {
        this.infoGroupConfig = infoGroupConfig;
    }

    public SideBarDataDTO(Map<String, Object> infoGroupConfig, FormShowParameter showParameter) {
        this.infoGroupConfig = infoGroupConfig;
        this.showParameter = showParameter;
    }

    public Map<String, Object> getInfoGroupConfig() {
        return infoGroupConfig;
    }

    public void setInfoGroupConfig(Map<String, Object> infoGroupConfig) {
        this.infoGroupConfig = infoGroupConfig;
    }

    public FormShowParameter getShowParameter() {
        return showParameter;
    }

    public void setShowParameter(FormShowParameter showParameter) {
        this.showParameter = showParameter;
    }
}
