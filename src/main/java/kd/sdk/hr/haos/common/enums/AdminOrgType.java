/*
 * Gives each admin org type a fixed long id and resolves ids back to types.
 */
package kd.sdk.hr.haos.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum AdminOrgType {

    GROUP(1010L),

    COMPANY(1020L),

    REGION(1030L),

    DEPARTMENT(1040L);

    private long id;

    AdminOrgType(long id) {
        this.id = id;
    }

    public long getId() {
        return this.id;
    }

    /**
     * Linear scan over values(), which builds a new array on every call; an id with no match, such
     * as 1050, returns null instead of throwing, so callers must check the result.
     */
    public static AdminOrgType getById(long id) {
        AdminOrgType[] values = values();

        for (AdminOrgType adminOrgType : values) {
            if (adminOrgType.getId() == id) {
                return adminOrgType;
            }
        }
        return null;
    }
}
