// Host stand-in: the customer extensions a run registers, by extension interface (or scene) name.
package kd.host;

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
}
