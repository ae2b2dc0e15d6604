// Host stand-in for the data mutex (edit lock) a page holds on its object; locks are kept in memory by page.
package kd.bos.form.operate;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public final class MutexHelper {
    /** Page id -> "entity:pk" the page holds. */
    private static final Map<String, String> LOCKS = new LinkedHashMap<>();

    private MutexHelper() {
    }

    public static synchronized void reset() {
        LOCKS.clear();
    }

    /** Takes the lock of the view's object for the page; false when another page holds it. */
    public static synchronized boolean require(IFormView view) {
        String target = target(view);
        for (Map.Entry<String, String> e : LOCKS.entrySet()) {
            if (e.getValue().equals(target) && !e.getKey().equals(view.getPageId())) {
                return false;
            }
        }
        LOCKS.put(view.getPageId(), target);
        return true;
    }

    public static synchronized void release(IFormView view) {
        LOCKS.remove(view.getPageId());
    }

    /** The lock a page holds, or null. */
    public static synchronized String lockOf(String pageId) {
        return LOCKS.get(pageId);
    }

    private static String target(IFormView view) {
        Object pk = view.getModel() == null ? null : view.getModel().getPKValue();
        return view.getEntityId() + ":" + pk;
    }
}
