// Host stand-in for the platform's code-rule service: numbers from a sequence per entity; recycled numbers are handed out first.
package kd.bos.servicehelper.coderule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.host.HostRunner;

public class CodeRuleServiceHelper {

    private static final Map<String, Long> SEQUENCES = new HashMap<>();
    private static final Map<String, TreeSet<String>> RECYCLED = new HashMap<>();
    private static final Map<String, Set<String>> ISSUED = new HashMap<>();

    static {
        HostRunner.onReset(() -> {
            synchronized (CodeRuleServiceHelper.class) {
                SEQUENCES.clear();
                RECYCLED.clear();
                ISSUED.clear();
            }
        });
    }

    /** The next count numbers of the entity's rule: recycled ones first, then new ones of its sequence ("000001", ...);
     * a number is not handed out twice unless it was recycled. */
    public static synchronized String[] getBatchNumber(String entityId, DynamicObject dataObject, String mainOrgId,
            int count) {
        if (count <= 0) {
            return new String[0];
        }
        String[] numbers = new String[count];
        TreeSet<String> recycled = RECYCLED.computeIfAbsent(entityId, k -> new TreeSet<>());
        Set<String> issued = ISSUED.computeIfAbsent(entityId, k -> new HashSet<>());
        for (int i = 0; i < count; i++) {
            String number = recycled.pollFirst();
            while (number == null || issued.contains(number)) {
                number = String.format("%06d", SEQUENCES.merge(entityId, 1L, Long::sum));
            }
            issued.add(number);
            numbers[i] = number;
        }
        return numbers;
    }

    /** Takes a number back so that the entity's rule hands it out again. */
    public static synchronized boolean recycleNumber(String entityId, DynamicObject dataObject, String mainOrgId,
            String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        ISSUED.computeIfAbsent(entityId, k -> new HashSet<>()).remove(number);
        return RECYCLED.computeIfAbsent(entityId, k -> new TreeSet<>()).add(number);
    }
}
