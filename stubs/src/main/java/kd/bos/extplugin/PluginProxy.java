// Host stand-in for the extension-point caller: the extensions the run registers (HostExtensions), else the default.
package kd.bos.extplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import kd.host.HostExtensions;

public class PluginProxy<T> {
    private final T defaultImpl;
    private final Class<T> type;
    private final String scene;

    protected PluginProxy(T defaultImpl, Class<T> type, String scene) {
        this.defaultImpl = defaultImpl;
        this.type = type;
        this.scene = scene;
    }

    public static <T> PluginProxy<T> create(T defaultImpl, Class<T> type, String scene) {
        return new PluginProxy<>(defaultImpl, type, scene);
    }

    /** The extensions registered for the scene and for the interface (not the default). */
    public List<T> getPlugins() {
        List<T> plugins = new ArrayList<>();
        List<Object> found = new ArrayList<>();
        if (scene != null) {
            found.addAll(HostExtensions.get(scene));
        }
        if (type != null && !type.getName().equals(scene)) {
            found.addAll(HostExtensions.get(type.getName()));
        }
        for (Object o : found) {
            if (type != null && !type.isInstance(o)) {
                throw new IllegalStateException(o.getClass().getName() + " does not implement " + type.getName());
            }
            plugins.add(type == null ? null : type.cast(o));
        }
        return plugins;
    }

    /** Calls every registered extension in place of the default, or the default when none is registered. */
    public <R> List<R> callReplace(Function<T, R> call) {
        List<T> plugins = getPlugins();
        if (plugins.isEmpty() && defaultImpl != null) {
            plugins.add(defaultImpl);
        }
        List<R> results = new ArrayList<>();
        for (T plugin : plugins) {
            results.add(call.apply(plugin));
        }
        return results;
    }

    /** As callReplace: the registered extensions if present, else the default. */
    public <R> List<R> callReplaceIfPresent(Function<T, R> call) {
        return callReplace(call);
    }
}
