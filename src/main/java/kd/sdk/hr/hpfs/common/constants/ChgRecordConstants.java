/*
 * Names for the hpfs_chgrecord change record. They cover its header properties, the paramentry
 * rows holding input parameters, the entryentity rows holding per-entity change detail, and the
 * attparamentry rows for attachments. Reference properties come in a plain form and a dotted form:
 * EMPLOYEE is "employee", EMPLOYEE_ID is "employee.id", and EMPLOYEEID uses "employee_id" for the
 * stored column. An entry field is qualified by joining the entry key, a dot and the field key.
 * For example, "paramentry" + "." + "paramdataafter_tag" gives PARAMENTRY_PARAMDATAAFTER_TAG.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 异动修改记录字段常量
 */
@SdkPublic
public interface ChgRecordConstants {

    /**
     * 长文本导入异动时，设置一个系数。包含介入A1的赋值和一些其它的基本属性 <br>
     */
    int BIG_TEXT_FACTOR = 200;



    /**
     * 实体
     */
    String ENTITY = "hpfs_chgrecord";

    /**
     * 创建人
     */
    String CREATOR = "creator";
    /**
     * 异动动作
     */
    String CHG_ACTION = "chgaction";

    /**
     * 异动动作id
     */
    String CHG_ACTION_ID = "chgaction.id";

    /**
     * 异动动作名称
     */
    String CHG_ACTION_NAME = "chgaction.name";
    /**
     * 上传附件
     */
    String CHG_ACTION_FILE_MAPPING_ID = "chgaction.filemapping.id";
    /**
     * 异动类型 （动作维度）
     */
    String CHG_CATEGORY = "chgcategory";
    /**
     * 异动类型 （动作维度）
     */
    String CHG_CATEGORY_ID = "chgcategory.id";
    /**
     * 关联具体事件
     */
    String CHG_EVENT_ID = "chgevent.id";
    /**
     * 记录产生原因
     */
    String CHG_REASON = "chgreason";
    /**
     * 数据状态
     */
    String DATA_STATUS = "datastatus";
    /**
     * 记录来源
     */
    String BILL_SOURCE = "billsource";

    /**
     * 记录来源
     */
    String BILL_SOURCE_NUMBER = "billsource.number";

    /**
     * 单据
     */
    String BILL = "bill";
    /**
     * 单据号
     */
    String BILL_NO = "billno";
    /**
     * 生效时间
     */
    String EFFECT_TIME = "effecttime";
    /**
     * 事件批次号
     */
    String CHG_EVENT_BATCH = "chgeventbatch";
    /**
     * 员工
     */
    String EMPLOYEE = "employee";
    /**
     * 员工id, 物理表中的字段
     */
    String EMPLOYEEID = "employee_id";
    /**
     * 员工id
     */
    String EMPLOYEE_ID = "employee.id";
    /**
     * 员工姓名
     */
    String EMPLOYEE_NAME = "employee.name";
    /**
     * 个人ID
     */
    String GLOBAL_PERSON_ID = "employee.globalperson.id";
    /**
     * 姓名
     */
    String NAME = "name";

    /**
     * 编码
     */
    String NUMBER = "number";

    /**
     * 同一维度事件顺序
     */
    String EVENTSEQ = "eventseq";
    /**
     * 是否作为新记录追加
     */
    String IS_APPEND = "isappend";

    /**
     * Each paramentry column below mirrors an entryentity column, with "param" in front. For
     * example, paramdatabefore matches databefore and paramdataid matches dataid. This lets input
     * values and detail values be matched name by name.
     */
    String PARAM = "param";
    /**
     * 入参信息表
     */
    String KEY_PARAM_ENTRY = "paramentry";
    /**
     * 业务实体标识
     */
    String PARAM_CHG_ENTITY = "paramchgentity";
    /**
     * 控件标识
     */
    String PARAM_CHG_ENTITY_NUM = "paramchgentity.number";
    /**
     * 数据变动方式
     */
    String PARAM_CHG_MODE = "paramchgmode";
    /**
     * 数据变动方式
     */
    String CHG_MODE = "chgmode";
    /**
     * paramassignment
     */
    String PARAM_ASSIGNMENT = "paramassignment";
    /**
     * paramdataid
     */
    String PARAM_DATA_ID = "paramdataid";
    /**
     * 变动前数据
     */
    String PARAM_DATA_BEFORE = "paramdatabefore";
    /**
     * The "_tag" companion of PARAM_DATA_BEFORE, which is the multilingual key. Qualified with
     * "paramentry." it becomes PARAMENTRY_PARAMDATABEFORE_TAG.
     */
    String PARAM_DATA_BEFORE_TAG = "paramdatabefore_tag";
    /**
     * 修改后数据
     */
    String PARAM_DATA_AFTER = "paramdataafter";
    /**
     * The "_tag" companion of PARAM_DATA_AFTER. Qualified with "paramentry." it becomes
     * PARAMENTRY_PARAMDATAAFTER_TAG.
     */
    String PARAM_DATA_AFTER_TAG = "paramdataafter_tag";
    /**
     * 变动差异
     */
    String PARAM_DATA_COMPARE = "paramdatacompare";
    /**
     * The "_tag" companion of PARAM_DATA_COMPARE, used in PARAMENTRY_PARAMDATACOMPARE_TAG.
     */
    String PARAM_DATA_COMPARE_TAG = "paramdatacompare_tag";
    /**
     * 校验错误信息
     */
    String PARAM_ERROR_MSG = "paramerrormsg";
    /**
     * The "_tag" companion of PARAM_ERROR_MSG, used in PARAMENTRY_PARAMERRORMSG_TAG. ERROR_MSG has
     * no tag form here.
     */
    String PARAM_ERROR_MSG_TAG = "paramerrormsg_tag";
    /**
     * 是否已撤销
     */
    String RECORD_REVOKED = "recordrevoked";

    /**
     * 撤销记录标识
     */
    String RECORD_REVOKED_ID = "recordrevoked.id";
    /**
     * The entry key that prefixes the ENTRYENTITY_* paths. It has the same value as
     * ChgActionNewConstants.EMP_POS_ORG_REL_ENTRY and FileConstants.ENTRYENTITY, so the string
     * alone does not say which form's entry is meant.
     */
    String ENTRY_ENTITY = "entryentity";
    /**
     * 业务实体
     */
    String CHG_ENTITY = "chgentity";
    /**
     * 控件标识
     */
    String CHG_ENTITY_NUM = "chgentity.number";
    /**
     * 修改后数据多语标识
     */
    String DATA_AFTER_TAG = "dataafter_tag";
    /**
     * 修改后数据
     */
    String DATA_AFTER = "dataafter";
    /**
     * 数据编码
     */
    String DATA_ID = "dataid";
    /**
     * 变动前数据
     */
    String DATA_BEFORE = "databefore";
    /**
     * The "_tag" companion of DATA_BEFORE. Qualified with "entryentity." it becomes
     * ENTRYENTITY_DATABEFORE_TAG.
     */
    String DATA_BEFORE_TAG = "databefore_tag";
    /**
     * 变动差异
     */
    String DATA_COMPARE = "datacompare";
    /**
     * 变动差异多语标识
     */
    String DATA_COMPARE_TAG = "datacompare_tag";
    /**
     * 任职经历
     */
    String ASSIGNMENT = "assignment";

    /**
     * 日志追踪串标识
     */
    String TRACE_ID = "traceid";

    /**
     * 错误信息
     */
    String ERROR_MSG = "errormsg";

    //入参修改后数据多语标识
    String PARAMENTRY_PARAMDATAAFTER_TAG = "paramentry.paramdataafter_tag";
    //入参错误信息多语标识
    String PARAMENTRY_PARAMERRORMSG_TAG = "paramentry.paramerrormsg_tag";
    //入参修改前数据多语标识
    String PARAMENTRY_PARAMDATABEFORE_TAG = "paramentry.paramdatabefore_tag";
    //入参变动差异多语标识
    String PARAMENTRY_PARAMDATACOMPARE_TAG = "paramentry.paramdatacompare_tag";

    //变动明细修改前数据多语标识
    String ENTRYENTITY_DATABEFORE_TAG = "entryentity.databefore_tag";
    //变动明细修改后数据多语标识
    String ENTRYENTITY_DATAAFTER_TAG = "entryentity.dataafter_tag";
    //变动明细变动差异多语标识
    String ENTRYENTITY_DATACOMPARE_TAG = "entryentity.datacompare_tag";
    /**
     * A standalone value. No other constant in this interface is built from it.
     */
    String ROLLBACK_OP = "rollback";
    /**
     * AttParam
     */
    String ATT_PARAM_ENTRY = "attparamentry";
    /**
     * The attparamentry columns come as a source group (att_src_) and a target group (att_tar_)
     * with matching suffixes. Each side has entitynum, entrynum, ctrlnum, ctrltype, entityid and
     * entryid. Keep the two groups in step when adding a column.
     */
    String ATT_PARAM_ERROR_MSG = "attparamerrormsg";
    String ATT_SRC_ENTITY_NUM = "attsrcentitynum";
    String ATT_SRC_ENTRY_NUM = "attsrcentrynum";
    String ATT_SRC_CTRL_NUM = "attsrcctrlnum";
    String ATT_SRC_CTRL_TYPE = "attsrcctrltype";
    String ATT_SRC_ENTITY_ID = "attsrcentityid";
    String ATT_SRC_ENTRY_ID = "attsrcentryid";
    /**
     * The target half, mirroring the source keys above one for one.
     */
    String ATT_TAR_ENTITY_NUM = "atttarentitynum";
    String ATT_TAR_ENTRY_NUM = "atttarentrynum";
    String ATT_TAR_CTRL_NUM = "atttarctrlnum";
    String ATT_TAR_CTRL_TYPE = "atttarctrltype";
    String ATT_TAR_ENTITY_ID = "atttarentityid";
    String ATT_TAR_ENTRY_ID = "atttarentryid";
    /**
     * Ends with an underscore, so it is a prefix joined to another key, not a full field name on
     * its own.
     */
    String CHARGE_PERSON_PREFIX = "chargeperson_";

}
