/*
 * Names the hrpi_empposorgrel employment/assignment entity and its property keys. A reference has
 * a plain key plus paths built on it. For example, POS_TYPE_CATEGORY follows postype through
 * postcategory to get "postype.postcategory.id", and ADMIN_ORG_STRUCT_LONG_NUMBER reads
 * "adminorg.structlongnumber". POS_STATUS_ID is the exception: it appends "_id", giving
 * "posstatus_id", and not ".id". This is the same underscore form ChgRecordConstants.EMPLOYEEID
 * calls a physical-table field.
 */
package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @desc 雇佣/任职经历
 */
@SdkPublic
public interface EmpPosOgrRelConstants {
    /**
     * The entity key that the property names below belong to. ChargePersonConstant reaches the
     * same properties through its "empposorgrel." prefix.
     */
    String ENTITY = "hrpi_empposorgrel";

    /**
     * 员工
     */
    String EMPLOYEE = "employee";

    /**
     * 员工
     */
    String EMPLOYEE_ID = EMPLOYEE + ".id";

    /**
     * 员工
     */
    String EMPLOYEE_NUMBER = EMPLOYEE + ".empnumber";


    /**
     * 变动动作
     */
    String CHG_ACTION = "chgaction";

    /**
     * 变动动作id
     */
    String CHG_ACTION_ID = CHG_ACTION + ".id";
    /**
     * 变动原因
     */
    String CHG_REASON = "chgreason";

    /**
     * 行政组织
     */
    String ADMIN_ORG = "adminorg";

    /**
     * 属性：行政组织id
     */
    String ADMIN_ORG_ID = ADMIN_ORG + ".id";

    /**
     * 属性：行政组织
     */
    String ADMIN_ORG_STRUCT_LONG_NUMBER = ADMIN_ORG + ".structlongnumber";

    /**
     * 行政组织VID
     */
    String ADMIN_ORG_VID = "adminorgvid";
    /**
     * 任职经历
     */
    String ASSIGNMENT = "assignment";

    /**
     * 任职经历id
     */
    String ASSIGNMENT_ID = ASSIGNMENT + ".id";

    /**
     * 任职经历number
     */
    String ASSIGNMENT_NUMBER = ASSIGNMENT + ".number";

    /**
     * 雇佣经历序号
     */
    String ORG_REL_SEQ = "orgrelseq";

    /**
     * 开始日期
     */
    String START_DATE = "startdate";

    /**
     * 结束日期
     */
    String END_DATE = "enddate";
    /**
     * 岗位
     */
    String POSITION = "position";

    /**
     * 岗位ID
     */
    String POSITION_ID = POSITION + ".id";
    /**
     * 职位
     */
    String JOB = "job";
    /**
     * 岗位分类
     */
    String POS_TYPE = "postype";

    /**
     * 岗位分类ID
     */
    String POS_TYPE_CATEGORY = POS_TYPE + ".postcategory.id";
    /**
     * 岗位状态
     */
    String POS_STATUS = "posstatus";
    /**
     * 岗位状态id
     */
    String POS_STATUS_ID = POS_STATUS + "_id";
    /**
     * 是否主任职
     */
    String IS_PRIMARY = "isprimary";

    /**
     * A plain key with no ".id" path form here. CONTRACT_WORKPLACE, just below, is a separate
     * property.
     */
    String WORKPLACE = "workplace";

    /**
     * 合同工作地点
     */
    String CONTRACT_WORKPLACE = "contractworkplace";

    /**
     * 任职公司
     */
    String COMPANY = "company";

    /**
     * 工作日历
     */
    String WORK_CALENDAR = "workcalendar";
    /**
     * 是否最新版本
     */
    String IS_CURRENT_DATA = "iscurrentdata";

    /**
     * 属性：是否离岗任职
     */
    String IS_QUIT_ASSIGNMENT = "isquitassignment";
}
