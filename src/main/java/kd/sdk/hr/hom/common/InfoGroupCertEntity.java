/*
 * Serializable pair of a certificate type's number and name, set and read back through plain
 * accessors with no checks; both stay null until set.
 */
package kd.sdk.hr.hom.common;

import java.io.Serializable;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class InfoGroupCertEntity implements Serializable {
    private static final long serialVersionUID = 1134315683497048953L;

    /**
     * 证件类型编号
     */
    private String certTypeNumber;
    /**
     * 证件类型名称
     */
    private String certTypeName;

    public String getCertTypeNumber() {
        return certTypeNumber;
    }

    public void setCertTypeNumber(String certTypeNumber) {
        this.certTypeNumber = certTypeNumber;
    }

    public String getCertTypeName() {
        return certTypeName;
    }

    public void setCertTypeName(String certTypeName) {
        this.certTypeName = certTypeName;
    }
}
