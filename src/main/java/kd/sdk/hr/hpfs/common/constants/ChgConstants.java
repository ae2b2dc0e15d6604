/*
 * Shared keys for the change-strategy and change-action entities. Plain property keys such as
 * "chgstrategy" sit beside full entity numbers such as "hpfs_chgstrategy", and the two are not
 * interchangeable. The event ids here are primitive long, so == compares them directly. They carry
 * the same values as the boxed CHG_EVENT_INFO_* ids in ChgActionNewConstants.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ChgConstants {

    String CHANGE_OBJECT = "chgobject";
    String CHANGE_TACTIC = "chgtactic";
    String CHANGE_STRATEGY = "chgstrategy";
    String CHANGE_CATEGORY = "chgcategory";
    String BLANK = "";
    String PARAMS = "params";
    String FILE_MAPPING = "filemapping";
    String ENTITY_SOURCE = "entitysource";
    String CUSTOM_ENTRY_ENTITY = "customentryentity";
    String DATA = "data";
    String TEXT = "text";
    String CHG_MODE = "chgmode";
    /**
     * Value "flowtype". This is not interchangeable with ChgActionNewConstants.FLOW_TYPE, whose
     * value differs.
     */
    String FLOW_TYPE = "flowtype";
    String ACTION_TYPE_ID = "actiontype_id";
    String ACTION_TYPE = "actiontype";
    String ACTION = "action";
    String BUSINESS_DO_ADMIN = "businessdomain";
    String DESCRIPTION = "description";
    String HRCS = "hrcs";

    /**
     * Entity numbers carry an app prefix, hpfs_ or hbss_. HBSS_DOMAIN_ID is held as a String, not
     * a number.
     */
    String CHG_STRATEGY = "hpfs_chgstrategy";
    String CHG_ACTION = "hpfs_chgaction";
    String CHG_RULE = "hpfs_chgrule";
    String CHG_STRATEGY_CONFIG_ENTRY = "hpfs_affstrategyentry";
    String CHG_RULE_CONFIG_ENTRY = "hpfs_chgconfigentry";
    String CHG_RECORD_ENTRY = "hpfs_chgrecordentry";
    String HBSS_ACTION_TYPE = "hbss_actiontype";
    String HBSS_ACTION = "hbss_action";
    String HBSS_DOMAIN_ID = "103010";
    String INHERIT_PATH = "inheritpath";

    String UN_COMMITTED_TRANS = "uncommittedtrans";
    //交互EventID参数key
    String EVENT_ID = "eventId";

    /**
     * 1070, 1020, 1080 and 1120 equal ChgActionNewConstants' quit, transfer, retire and
     * info-modify event ids.
     */
    long CHG_EVENTID_QUIT = 1070L;

    long CHG_EVENTID_TRANSFER = 1020L;

    long CHG_EVENTID_RETIRE = 1080L;

    long CHG_EVENTID_INFO_CHANGE = 1120L;
}
