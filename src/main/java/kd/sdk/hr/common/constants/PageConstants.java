/*
 * Holds entity and form identifier strings for HR business pages and base data, shared as
 * constants across the HR SDK.
 */
package kd.sdk.hr.common.constants;

/**
 *
 * 业务页面，通常是单据/基础资料
 * 
*/
public interface PageConstants {

    /**
     * 职位单据
     */
    String HBPM_POSITIONHR = "hbpm_positionhr";



    String HAOS_OTCLASSIFY = "haos_otclassify";

    /**
     * 业务字段基础资料
     */
    String HBSS_BUSSINESSFIELD = "hbss_bussinessfield";

    String HAOS_CHANGESOURCE = "haos_changesource";

    /**
     * 实体对象
     */
    String OBJECT_ENTITY = "bos_entityobject";


}
