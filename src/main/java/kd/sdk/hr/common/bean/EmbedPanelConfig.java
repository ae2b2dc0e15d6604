/*
 * Holds an immutable set of keys describing an embedded panel: the panel and embed keys, the
 * parameter and switch field keys, the save operation key and an optional business field name. The
 * shorter constructors delegate to the full one, and isValid tells whether the required keys are
 * present.
 */
package kd.sdk.hr.common.bean;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class EmbedPanelConfig {
    
    private final String panelKey;
    
    private final String embedKey;
    
    private final String paramFieldKey;
    
    private final String switchFieldKey;
    
    private final String saveOperateKey;
    
    private final String bizFieldName;
    
    public EmbedPanelConfig(String panelKey, String embedKey, String paramFieldKey, 
            String switchFieldKey, String saveOperateKey, String bizFieldName) {
        this.panelKey = panelKey;
        this.embedKey = embedKey;
        this.paramFieldKey = paramFieldKey;
        this.switchFieldKey = switchFieldKey;
        // A null or empty save operation key falls back to "save", so getSaveOperateKey never
        // returns null or empty.
        this.saveOperateKey = saveOperateKey != null && !saveOperateKey.isEmpty() ? saveOperateKey : "save";
        this.bizFieldName = bizFieldName;
    }
    
    public EmbedPanelConfig(String panelKey, String embedKey, String paramFieldKey, 
            String switchFieldKey, String saveOperateKey) {
        // Leaves bizFieldName null. A null or empty saveOperateKey still becomes "save" through
        // the full constructor.
        this(panelKey, embedKey, paramFieldKey, switchFieldKey, saveOperateKey, null);
    }
    
    public EmbedPanelConfig(String panelKey, String embedKey, String paramFieldKey, 
            String switchFieldKey) {
        // Always uses "save" as the save operation key and null as the business field name.
        this(panelKey, embedKey, paramFieldKey, switchFieldKey, "save", null);
    }
    
    public String getPanelKey() {
        return panelKey;
    }
    
    public String getEmbedKey() {
        return embedKey;
    }
    
    public String getParamFieldKey() {
        return paramFieldKey;
    }
    
    public String getSwitchFieldKey() {
        return switchFieldKey;
    }
    
    public String getSaveOperateKey() {
        return saveOperateKey;
    }
    
    public String getBizFieldName() {
        return bizFieldName;
    }
    
    /**
     * Only panelKey, embedKey and switchFieldKey must be non-null and non-empty. paramFieldKey and
     * bizFieldName may be null and still count as valid.
     */
    public boolean isValid() {
        return panelKey != null && !panelKey.isEmpty() &&
               embedKey != null && !embedKey.isEmpty() &&
               switchFieldKey != null && !switchFieldKey.isEmpty();
    }
}
