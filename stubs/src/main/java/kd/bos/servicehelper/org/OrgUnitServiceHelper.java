// Host stand-in for the org unit service: the org tree is the store's bos_org rows linked by their "parent" field.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.host.HostStore;
import kd.host.Values;

public class OrgUnitServiceHelper {

    /**
     * Every org below the given ones (children, their children, ...) in the org view, with the given orgs first when
     * includeSelf; the stand-in keeps one org tree for every view and counts every org as enabled.
     */
    public static List<Long> getAllSubordinateOrgs(String viewNumber, List<Long> orgIds, boolean includeSelf,
            boolean onlyEnabled) {
        Set<Long> result = new LinkedHashSet<>();
        if (orgIds == null) {
            return new ArrayList<>();
        }
        if (includeSelf) {
            result.addAll(orgIds);
        }
        List<Long> level = new ArrayList<>(orgIds);
        Set<Long> seen = new LinkedHashSet<>(orgIds);
        while (!level.isEmpty()) {
            List<Long> next = new ArrayList<>();
            for (DynamicObject org : HostStore.rows("bos_org")) {
                Object parent = Values.plain(org.get("parent"));
                long id = org.getLong("id");
                if (parent != null && level.stream().anyMatch(p -> Values.equal(p, parent)) && seen.add(id)) {
                    next.add(id);
                    result.add(id);
                }
            }
            level = next;
        }
        return new ArrayList<>(result);
    }
}
