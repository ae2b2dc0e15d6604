/*
 * Ties each constant to a fixed dynamic key string, which getDynKey returns unchanged.
 */
package kd.sdk.hr.haos.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum AdminOrgDynKey {

    ADMIN_ORG_KEY("haos_adminorgdetail"),

    /**
     * 我的组织的dynkey
     */
    ADMIN_STRUCT_KEY("haos_adminorgstruct");;

    private String dynKey;

    AdminOrgDynKey(String dynKey){
        this.dynKey = dynKey;
    }

    public String getDynKey(){

        return dynKey;
    }
}
