// Host stand-in for the channel of client actions a page sends (recorded on the view).
package kd.bos.form;

public interface IClientViewProxy {
    void addAction(String action, Object param);

    void setFieldProperty(String key, String property, Object value);

    void invokeControlMethod(String key, String method, Object... params);
}
