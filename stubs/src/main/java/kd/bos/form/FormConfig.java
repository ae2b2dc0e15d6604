// Host stand-in for a form's configuration (caption, entity, plug-ins) from the run's declared forms.
package kd.bos.form;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.plugin.Plugin;

public class FormConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    private String formId;
    private String entityTypeId;
    private LocaleString caption;
    private final List<Plugin> plugins = new ArrayList<>();

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public LocaleString getCaption() {
        return caption;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
