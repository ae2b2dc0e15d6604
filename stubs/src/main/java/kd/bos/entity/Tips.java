// Host stand-in for a tip shown beside a control (type, trigger, title, content).
package kd.bos.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

public class Tips implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private String triggerType;
    private LocaleString title;
    private LocaleString content;

    private String iconClassName;

    public void setIconClassName(String iconClassName) {
        this.iconClassName = iconClassName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public LocaleString getTitle() {
        return title;
    }

    public void setTitle(LocaleString title) {
        this.title = title;
    }

    public LocaleString getContent() {
        return content;
    }

    public void setContent(LocaleString content) {
        this.content = content;
    }

    /** The tip as the run prints it. */
    public Map<String, Object> state() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("title", title == null ? null : title.getLocaleValue());
        m.put("content", content == null ? null : content.getLocaleValue());
        return m;
    }
}
