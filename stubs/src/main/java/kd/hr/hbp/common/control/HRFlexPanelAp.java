// Host stand-in for the HR flex panel layout metadata with its builder (key, name and flex style settings).
package kd.hr.hbp.common.control;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.container.FlexPanelAp;

/**
 * Builder stores flex style settings in a map that createControl merges over the base control's
 * map, so a style key replaces a same-named base entry; the builder's key serves as both id and
 * key.
 */
public class HRFlexPanelAp extends FlexPanelAp {
    private final Map<String, Object> style = new LinkedHashMap<>();

    /** The flex style settings made through the builder (grow, shrink, wrap, margin, alignment, direction). */
    public Map<String, Object> getStyle() {
        return style;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> m = super.createControl();
        m.putAll(style);
        return m;
    }

    public static class Builder {
        private final HRFlexPanelAp ap = new HRFlexPanelAp();

        public Builder(String key) {
            ap.setId(key);
            ap.setKey(key);
        }

        private Builder put(String name, Object value) {
            ap.style.put(name, value);
            return this;
        }

        public Builder setGrow(int grow) {
            return put("grow", grow);
        }

        public Builder setShrink(int shrink) {
            return put("shrink", shrink);
        }

        public Builder setWrap(boolean wrap) {
            return put("wrap", wrap);
        }

        public Builder setMarginBottom(String marginBottom) {
            return put("marginBottom", marginBottom);
        }

        public Builder setJustifyContent(String justifyContent) {
            return put("justifyContent", justifyContent);
        }

        public Builder setDirection(String direction) {
            return put("direction", direction);
        }

        public Builder setAlignItems(String alignItems) {
            return put("alignItems", alignItems);
        }

        public Builder setAlignContent(String alignContent) {
            return put("alignContent", alignContent);
        }

        public Builder setName(String name) {
            ap.setName(new LocaleString(name));
            return this;
        }

        public HRFlexPanelAp build() {
            return ap;
        }
    }
}
