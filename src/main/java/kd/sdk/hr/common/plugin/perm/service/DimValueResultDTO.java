/*
 * The permission scope over admin organizations: either all organizations, or the listed org ids.
 */
package kd.sdk.hr.common.plugin.perm.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织权限范围结果
 */
public class DimValueResultDTO {

    /**
     * 是否全部组织权限
     */
    private boolean all;

    /**
     * 有权限的组织id列表（非全部权限时有效）
     */
    private List<Long> orgIds = new ArrayList<>();

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public List<Long> getOrgIds() {
        return orgIds;
    }

    public void setOrgIds(List<Long> orgIds) {
        this.orgIds = orgIds;
    }
}
