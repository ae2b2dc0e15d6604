/*
 * Shared string keys for the change-record feature: the application key, page (entity)
 * identifiers, field names, and a prebuilt query field list. Having the names in one place lets
 * queries and form code refer to the same fields without repeating the literals.
 */
package kd.sdk.hr.hpfs.common.perchg;

public interface PerChgConstants {

    String APP_KEY = "hpfs";

    /**
     * This is the name of a parameter key, not an application id value.
     */
    String APP_ID = "appid";

    String PAGE_HPFS_FILECHGRED = "hpfs_chgrecord";

    String PAGE_LICENSEDETAILS = "hpfs_licensedetail";
    String PAGE_FILEMAPMANAGER = "hpfs_filemapmanager";
    String FIELD_DATASTATUS = "datastatus";
    String FIELD_BILL = "bill";
    String FIELD_BILLSOURCE = "billsource";
    /**
     * Built by concatenation to give the dotted path "billsource.id", which reads the id of the
     * referenced bill source.
     */
    String FIELD_BILLSOURCE_ID = FIELD_BILLSOURCE + ".id";
    String FIELD_BILL_NO = "billno";

    String PAGE_CHGCATEGORY = "hpfs_chgcategory";//变化类别

    String PAGE_CHGACTION = "hpfs_chgaction";//变化动作

    String FIELD_CHGEVENT = "chgevent";//变化动作--事件编码

    String FIELD_CHGCATEGORY = "chgcategory";//变化类别分类

    String FIELD_CHG_ACTION = "chgaction";//变化动作名称

    String PAGE_CHG_RULE = "hpfs_chgrule";//个人档案变化规则表

    String PAGE_CHG_GUIDE_BASE = "hpfs_chgguidebase";//变化引导数据底表

    String PAGE_COORDINATE_MSG = "hpfs_coordinatemsg";//协同接口消息队列管理页面

    String FIELD_CHG_RECORD = "chgrecord";//变化记录

    String FIELD_EFFECT_TIME = "effecttime";//生效日期

    String FIELD_CHANGE_ENTITY = "chgentity";//变化实体

    /**
     * Dotted path into the referenced change entity, selecting its number rather than the
     * reference itself.
     */
    String FIELD_CHANGE_ENTITY_NUMBER = "chgentity.number";//变化实体编码

    String FIELD_ID_BEFORE = "idbefore";//变化前主记录ID

    String FIELD_ID_AFTER = "idafter";//变化后主记录ID

    String FIELD_VID_BEFORE = "vidbefore";//变化前数据版本ID

    String FIELD_VID_AFTER = "vidafter";//变化后数据版本ID

    String FIELD_SUCCESS = "success";//是否成功


    /**
     * Comma-separated select list in the form that query services take; each name must stay a
     * field of the record being queried.
     */
    String RECORD_QUERY_FIELD = "id,bill,billsource,event";

    String APP_HRPI = "hrpi";

    String HIS_DY = "hisDy";

    String ENTITY_NAME = "entityName";

    String FIELD_AFFACTION = "affaction";

    String FIELD_START_DATE = "startdate";
    // 单据来源系统key
    String SOURCE_SYS_KEY = "sourcesyskey";
}
