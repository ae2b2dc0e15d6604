/*
 * Carries the context for the employee F7 tree extension point. The current org id and the org ids
 * of the org dimension are fixed at construction. A plugin passes its result back by calling
 * setRetOrgSet, and the caller then reads it.
 */
package kd.sdk.hr.hrpi.business.extpoint.employeecontrol;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class F7TreeExtEventArgs implements Serializable {
    private static final long serialVersionUID = 3039643949368425603L;
    // 当前组织ID
    private final  Long currentOrgId;
    // 组织维度所有组织ID
    private final List<Long> allOrgBoIdList;
    // 返回组织ID结果列表
    private Set<Long> retOrgSet;

    /**
     * Both final fields stay null here and cannot be assigned afterwards.
     */
    public F7TreeExtEventArgs(){
        this(null,null);
    }

    public F7TreeExtEventArgs(Long currentOrgId){
        this(currentOrgId,null);
    }

    public F7TreeExtEventArgs(Long currentOrgId, List<Long> allOrgBoIdList) {
        this.currentOrgId = currentOrgId;
        this.allOrgBoIdList = allOrgBoIdList;
    }

    public Long getCurrentOrgId() {
        return currentOrgId;
    }

    public List<Long> getAllOrgBoIdList() {
        return allOrgBoIdList;
    }

    /**
     * Stays null until a plugin calls setRetOrgSet, so a caller must handle null.
     */
    public Set<Long> getRetOrgSet() {
        return retOrgSet;
    }

    public void setRetOrgSet(Set<Long> retOrgSet) {
        this.retOrgSet = retOrgSet;
    }
}
