// Host stand-in for the cache of form configurations: answers from the run's declared forms and entities.
package kd.bos.form;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.LocaleString;
import kd.host.HostForms;

public final class FormMetadataCache {
    private FormMetadataCache() {
    }

    public static FormConfig getFormConfig(String formId) {
        if (formId == null) {
            return null;
        }
        FormConfig c = new FormConfig();
        c.setFormId(formId);
        c.setEntityTypeId(HostForms.entityOf(formId));
        JSONObject form = HostForms.form(formId);
        String caption = form == null ? null : form.getString("caption");
        c.setCaption(new LocaleString(caption == null ? formId : caption));
        return c;
    }
}
