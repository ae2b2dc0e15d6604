/*
 * Lists SUCCESS, PARTFAIL and ALLSAMEFAIL, each carrying a string code from "0" to "2" returned by
 * getResult.
 */
package kd.sdk.hr.htm.common.enums;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum MultSelectValidateResultEnum {

    SUCCESS("0"),
    PARTFAIL("1"),
    ALLSAMEFAIL("2");

    private String result;

    MultSelectValidateResultEnum(String key) {
        result = key;
    }

    public String getResult() {
        return result;
    }


}
