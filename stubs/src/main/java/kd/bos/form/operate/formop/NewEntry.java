// Host stand-in for the form operation that adds an entry row; its parameter names the entry.
package kd.bos.form.operate.formop;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.operate.FormOperate;

public class NewEntry extends FormOperate {
    private final Map<String, Object> parameter = new LinkedHashMap<>();

    public NewEntry(IFormView view, String operateKey) {
        super(view, operateKey, "newentry", null);
    }

    public Map<String, Object> getParameter() {
        return parameter;
    }
}
