// Host stand-in for a control on a form: its key, view, listeners; its state is recorded on the view.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.mvc.form.FormView;

public class Control {
    protected String key;
    protected IFormView view;
    private final List<EventListener> listeners = new ArrayList<>();

    public Control() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public void addClickListener(ClickListener listener) {
        listeners.add(listener);
    }

    public void addItemClickListener(ItemClickListener listener) {
        listeners.add(listener);
    }

    /** Registers a listener of any kind (upload, row click, F7 select...). */
    protected void addListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The listeners of a kind, for the host to fire events on. */
    public <T> List<T> getListeners(Class<T> kind) {
        List<T> list = new ArrayList<>();
        for (EventListener l : listeners) {
            if (kind.isInstance(l)) {
                list.add(kind.cast(l));
            }
        }
        return list;
    }

    public void setMustInput(boolean mustInput) {
        record("mustInput", mustInput);
    }

    public void setInvisible(boolean invisible) {
        record("invisible", invisible);
    }

    public boolean isInvisible() {
        return Boolean.TRUE.equals(state().get("invisible"));
    }

    /** Sets the statuses the control shows in (a bit mask; 0 shows it in none). */
    public void setVisibleIntegerVal(int visible) {
        record("visibleIntegerVal", visible);
    }

    public Integer getVisibleIntegerVal() {
        Object v = state().get("visibleIntegerVal");
        return v instanceof Integer ? (Integer) v : 63;
    }

    /** The control's custom styles (as set, Base64 JSON), else null. */
    public String getCustomeStyles() {
        Object s = state().get("customeStyles");
        return s == null ? null : s.toString();
    }

    /** Records a state value of this control on its view (shown in the run's output). */
    protected void record(String property, Object value) {
        if (view instanceof FormView && key != null) {
            ((FormView) view).controlState(key).put(property, value);
        }
    }

    /** The recorded state of this control. */
    protected Map<String, Object> state() {
        return view instanceof FormView && key != null ? ((FormView) view).controlState(key) : new java.util.HashMap<>();
    }
}
