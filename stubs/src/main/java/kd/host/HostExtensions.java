// Host stand-in: the customer extensions a run registers, by extension interface (or scene) name.
package kd.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HostExtensions {
    private static final Map<String, List<String>> EXTENSIONS = new LinkedHashMap<>();

    private HostExtensions() {
    }

    public static synchronized void reset() {
        EXTENSIONS.clear();
    }

    public static synchronized void register(String interfaceOrScene, String implClass) {
        EXTENSIONS.computeIfAbsent(interfaceOrScene, k -> new ArrayList<>()).add(implClass);
    }

    /** New instances of the classes registered for the interface or scene, in registration order. */
    public static synchronized List<Object> get(String interfaceOrScene) {
        List<Object> list = new ArrayList<>();
        for (String cls : EXTENSIONS.getOrDefault(interfaceOrScene, new ArrayList<>())) {
            try {
                list.add(Class.forName(cls).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("extension can't be created: " + cls, e);
            }
        }
        return list;
    }

    public static synchronized boolean has(String interfaceOrScene) {
        return !EXTENSIONS.getOrDefault(interfaceOrScene, new ArrayList<>()).isEmpty();
    }

    /**
     * The host's side of an extension point: an object of the interface whose methods call every extension
     * registered for the interface (the last one's result is answered), else the interface's default method.
     */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(Class<T> iface) {
        List<Object> extensions = get(iface.getName());
        InvocationHandler h = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "toString".equals(method.getName()) ? iface.getSimpleName() : null;
            }
            if (extensions.isEmpty()) {
                if (method.isDefault()) {
                    return InvocationHandler.invokeDefault(proxy, method, args);
                }
                throw new UnsupportedOperationException(method.getName() + " has no default and no extension");
            }
            Object result = null;
            for (Object e : extensions) {
                try {
                    result = method.invoke(e, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause();
                }
            }
            return result;
        };
        return (T) Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, h);
    }
}
