// Host stand-in for an org-team permission answer: "all orgs" or the permitted org ids per team type.
package kd.hr.hbp.common.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AuthorizedOrgTeamResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean hasAllOrgPerm;
    private Map<String, List<Long>> hasPermOrgTeamMap = new LinkedHashMap<>();

    public boolean isHasAllOrgPerm() {
        return hasAllOrgPerm;
    }

    public void setHasAllOrgPerm(boolean hasAllOrgPerm) {
        this.hasAllOrgPerm = hasAllOrgPerm;
    }

    public Map<String, List<Long>> getHasPermOrgTeamMap() {
        return hasPermOrgTeamMap;
    }

    public void setHasPermOrgTeamMap(Map<String, List<Long>> hasPermOrgTeamMap) {
        this.hasPermOrgTeamMap = hasPermOrgTeamMap;
    }
}
