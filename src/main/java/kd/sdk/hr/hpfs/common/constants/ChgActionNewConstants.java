/*
 * Keys and numeric ids for reading change-action configuration: property names on the action,
 * category ids under chgcategory, and event ids under chgcategory.chgevent. Category ids and event
 * ids overlap. For example, 1120 is both CHG_CATEGORY_SECONDMENT_QUIT and CHG_EVENT_INFO_MODIFY,
 * so match each id against its own path. The ids are boxed Long, so compare them with equals or
 * longValue(). Using == on two boxed values such as 1060 compares references.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ChgActionNewConstants {

    /**
     * 变动对象
     */
    String CHG_OBJECT = "chgobject";

    /**
     * 新增任职
     */
    String CREATE_NEW_ASSIGN = "createnewassign";

    /**
     * 新建任职经历
     */
    String CREATE_NEW_PERSONINFO = "createnewpersoninfo";


    /**
     * 失效任职, 该组织下是否有任职
     */
    String INVALID_ASSIGN = "invalidassign";
    /**
     * 动作维度
     */
    String CHG_CATEGORY = "chgcategory";

    /**
     * Path form of CHG_CATEGORY, "chgcategory.id". CHG_EVENT_ID goes one level deeper, through
     * chgcategory.chgevent.
     */
    String CHG_CATEGORY_ID = CHG_CATEGORY + ".id";

    /**
     * 调职
     */
    Long CHG_CATEGORY_TRANSFER = 1060L;

    /**
     * 兼职合同离职
     */
    Long CHG_CATEGORY_PARTTIME_QUIT = 1100L;

    /**
     * 借调合同离职
     */
    Long CHG_CATEGORY_SECONDMENT_QUIT = 1120L;

    /**
     * 派遣合同离职
     */
    Long CHG_CATEGORY_DISPATCH_QUIT = 1140L;

    /**
     * 返聘合同离职
     */
    Long CHG_CATEGORY_REEMPLOY_QUIT = 1170L;
    /**
     * 事件
     */
    String CHG_EVENT_ID = "chgcategory.chgevent.id";
    /**
     * 任职信息变动
     */
    Long CHG_EVENT_INFO_MODIFY = 1120L;

    /**
     * 初始化
     */
    Long CHG_EVENT_INIT = 1130L;

    /**
     * 员工入职
     */
    Long CHG_EVENT_INFO_ONBRD = 1010L;

    /**
     * 员工异动
     */
    Long CHG_EVENT_INFO_TRANSFER = 1020L;

    /**
     * 外部单位转固定
     */
    Long CHG_EVENT_INFO_EXTERNAL_REGULAR = 1150L;

    /**
    * 终止劳动关系
    * */
    Long CHG_EVENT_INFO_QUIT = 1070L;

    /**
     * 员工退休
     */
    Long CHG_EVENT_INFO_RETIRE = 1080L;
    /**
     * 流程类型前置流程
     */
    String BEFORE_FLOW_TYPE = "chgcategory.beforeflowtype";

    /**
     * 流程类型后置流程
     */
    String AFTER_FLOW_TYPE = "chgcategory.afterflowtype";

    String CHG_TYPE = "chgtype";
    /**
     * 流程类型
     */
    String FLOW_TYPE = "fowtype";

    /**
     * These two are string codes, "0" and "1", forming the original/target pair for empposorgrel
     * values. Compare them as text with equals, not as numbers.
     */
    String VALUE_ORIGINAL_EMPPOSORGREL = "0";
    String VALUE_TARGET_EMPPOSORGREL = "1";
    /**
     * 雇佣/任职经历字段分录key
     */
    String EMP_POS_ORG_REL_ENTRY = "entryentity";

}
