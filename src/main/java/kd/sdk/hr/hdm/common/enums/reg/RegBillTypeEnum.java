/*
 * Identifies how a bill was raised by a numeric status string and turns that string into display
 * text. getNameByNumber finds the constant with getRegBillTypeEnumByStatus and then calls
 * getConment. getConment picks its text by switching on the status rather than by reading the
 * stored conment.
 */
package kd.sdk.hr.hdm.common.enums.reg;

import java.util.Optional;

import kd.bos.dataentity.resource.ResManager;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>转正单类型</p>
 *
 */
@SdkPublic
public enum RegBillTypeEnum {

    /**
     * Every constant stores an empty conment, so its display text comes only from the switch in
     * getConment.
     */
    EMP("1", ""), HR("2", ""), QUICKSINGLE("3","");
    private String status;
    private String conment;

    public String getStatus() {
        return status;
    }


    public String getConment() {
        // The three constants use statuses "1", "2" and "3", so one of the cases always runs; the
        // stored conment is returned only for a status outside these.
        switch (status){
            case "1":
                return ResManager.loadKDString("员工申请","RegBillTypeEnum_0","sdk-hr",new Object[0]);
            case "2":
                return ResManager.loadKDString("代办申请","RegBillTypeEnum_1","sdk-hr",new Object[0]);
            case "3":
                return ResManager.loadKDString("快速申请","RegBillTypeEnum_2","sdk-hr",new Object[0]);
            default:
                return conment;
        }
    }

    /**
     * A null currentStatus matches nothing, because the comparison runs as
     * status.equals(currentStatus), and the method then returns null.
     */
    public static RegBillTypeEnum getRegBillTypeEnumByStatus(String currentStatus) {
        for (RegBillTypeEnum regBillTypeEnum : values()) {
            String status = regBillTypeEnum.getStatus();
            if (status.equals(currentStatus)) {
                return regBillTypeEnum;
            }
        }
        return null;
    }

    RegBillTypeEnum(String status, String conment) {
        this.status = status;
        this.conment = conment;
    }

    /**
     * An unknown or null status gives an empty string rather than null. For example, "2" gives the
     * text 代办申请 and "9" gives "".
     */
    public static String getNameByNumber(String status){
        return Optional.ofNullable(RegBillTypeEnum.getRegBillTypeEnumByStatus(status)).map(RegBillTypeEnum::getConment).orElse("");
    }
}
