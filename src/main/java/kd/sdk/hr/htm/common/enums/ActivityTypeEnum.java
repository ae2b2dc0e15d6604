/*
 * Ties each activity type code to the page opened for it and the number of its trigger message
 * template. TYPE_CACHE turns a stored code back into its constant. The static helpers take a raw
 * code and compare it with each constant's code in turn. From that match they pick status field
 * names and transfer or reject template numbers.
 */
package kd.sdk.hr.htm.common.enums;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;

/**
 * 人事业务申请单创建跳转单据类型枚举
 * 
 */
@SdkPublic
public enum ActivityTypeEnum {

    COOP("0", "htm_coopmanage", "htm_coop_trigger"),
    INTERVIEW("1", "htm_interviewmanage", "htm_interview_trigger"),
    CERTIFY("2", "htm_certifymange", "htm_certify_trigger"),
    FILETRANSLETTER("30", "htm_filetranslettermanage", "htm_filetransletter_trigger"),
    ADMINTROLETTER("31", "htm_admintroletter", "htm_admintroletter_trigger");

    private String type;
    private String page;
    private String msgTemplateNumber;

    /**
     * Keyed by the type codes "0", "1", "2", "30" and "31", and read-only after the static block
     * fills it.
     */
    public static final Map<String, ActivityTypeEnum> TYPE_CACHE;

    static {
        Map<String, ActivityTypeEnum> map = Maps.newHashMapWithExpectedSize(ActivityTypeEnum.values().length);
        for (ActivityTypeEnum typeEnum : ActivityTypeEnum.values()) {
            map.put(typeEnum.getType(), typeEnum);
        }
        TYPE_CACHE = Collections.unmodifiableMap(map);
    }

    ActivityTypeEnum(String key, String page, String msgTemplateNumber) {
        type = key;
        this.page = page;
        this.msgTemplateNumber = msgTemplateNumber;
    }

    public String getType() {
        return type;
    }

    public String getPage() {
        return page;
    }

    public String getMsgTemplateNumber() {
        return msgTemplateNumber;
    }

    /**
     * A null or unmatched code returns an empty string, and this includes ADMINTROLETTER's "31".
     * For CERTIFY it returns the dotted "quitapply.certissuestatus".
     */
    public static String getStatusNumber(String activityType) {
        if (COOP.type.equals(activityType)) {
            return "coopstatus";
        } else if (INTERVIEW.type.equals(activityType)) {
            return "interviewstatus";
        } else if (CERTIFY.type.equals(activityType)) {
            return "quitapply.certissuestatus";
        } else if (FILETRANSLETTER.type.equals(activityType)) {
            return "filetranstatus";
        }
        return "";
    }

    /**
     * Differs from getStatusNumber for COOP ("activitystatus" versus "coopstatus") and for CERTIFY
     * (plain "certissuestatus"). INTERVIEW and FILETRANSLETTER give the same name in both. An
     * unmatched code gives an empty string.
     */
    public static String getApplyStatusNumber(String activityType) {
        if (COOP.type.equals(activityType)) {
            return "activitystatus";
        } else if (INTERVIEW.type.equals(activityType)) {
            return "interviewstatus";
        } else if (CERTIFY.type.equals(activityType)) {
            return "certissuestatus";
        } else if (FILETRANSLETTER.type.equals(activityType)) {
            return "filetranstatus";
        }
        return "";
    }

    /**
     * Covers only COOP, INTERVIEW and FILETRANSLETTER. For "2", "31", null or any other code,
     * templateNum stays null and null is returned.
     */
    public static String getTransferTemplateNum(String type) {
        String templateNum = null;
        if (COOP.getType().equals(type)) {
            templateNum = "htm_coop_transfer";
        } else if (INTERVIEW.getType().equals(type)) {
            templateNum = "htm_interview_transfer";
        } else if (FILETRANSLETTER.getType().equals(type)) {
            templateNum = "htm_filetransletter_transfer";
        }
        return templateNum;
    }
    /**
     * Matches codes the same way as getTransferTemplateNum. For example, "1" gives
     * "htm_interview_reject", while "2", "31" and unknown codes give null.
     */
    public static String getRejectTemplateNum(String type) {
        String templateNum = null;
        if (COOP.getType().equals(type)) {
            templateNum = "htm_coop_reject";
        } else if (INTERVIEW.getType().equals(type)) {
            templateNum = "htm_interview_reject";
        } else if (FILETRANSLETTER.getType().equals(type)) {
            templateNum = "htm_filetransletter_reject";
        }
        return templateNum;
    }

}
