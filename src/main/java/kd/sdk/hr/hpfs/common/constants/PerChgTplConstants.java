/*
 * Gathers the string keys that address a form's fields and entries on a before side and an after
 * side, plus four shared lookup sets. Most keys follow one pattern: a side prefix ("bb_", "ba_",
 * "b_" or "a_"), a group segment such as "em", "e", "a", "po" or "su", then a field name, so
 * "bb_po_" + ISPRIMARY equals BB_PO_ISPRIMARY. A dotted tail extends a base key, as BB_EM_TID +
 * ".id" equals BB_EM_TID_ID. The String fields are compile-time constants, so javac copies their
 * values into calling classes and a changed value needs those callers rebuilt. The Set fields are
 * created once, when the interface is first initialized, and every caller shares the same mutable
 * CopyOnWriteArraySet instances.
 */
package kd.sdk.hr.hpfs.common.constants;

import com.google.common.collect.Sets;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kd.sdk.annotation.SdkPublic;

/**
 * 调整方案常量字段类
 *
 */
@SdkPublic
public interface PerChgTplConstants {

    /**
     * 异动模板id
     */
    String HPFS_HRNEWBILLORGTPL = "hpfs_hrnewbillorgtpl";

    /**
     * 工作经历类型的异动类型：
     * 这个分录识别方案是：固定分录
     * 这个异动类型识别方案是：字段值
     * 这个字段值识别为异动方案这个页面一般就是字段名为bb(ba)_chgtype的下拉项
     */
    String TERMINATE = "terminate";

    /**
     * 员工id之后的字段
     */
    String SUFFIX_EMID = "_emid";

    /**
     * 单据编号
     */
    String BILL_NO = "billno";

    /**
     * 异动事务申请单标识
     */
    String AFFRECORD = "affrecord";

    /**
     * 员工-调前员工
     */
    String BB_EM_TID = "bb_em_tid";

    /**
     * 员工-调前员工id
     */
    String BB_EM_TID_ID = "bb_em_tid.id";

    /**
     * 员工-调前员工名称
     */
    String BB_EM_TID_NAME = "bb_em_tid.name";

    /**
     * 员工-调前员工工号
     */
    String BB_EM_TID_NUMBER = "bb_em_tid.empnumber";

    /**
     * 员工-员工归属组织
     */
    String EMPORG = "emporg";

    /**
     * 员工-员工归属组织id
     */
    String EMPORG_ID = "emporg.id";


    /**
     * 员工-人员归属行政组织
     */
    String EMPMANAGEADMINORG = "empmanageadminorg";

    /**
     * 员工-人员归属行政组织bo_id
     */
    String EMPMANAGEADMINORGBO = "empmanageadminorgbo";

    /**
     * 员工-人员组
     */
    String EMPEMPGROUP = "empempgroup";

    /**
     * 员工-员工归属国家
     */
    String EMPCONUNTRY = "empconuntry";

    /**
     * 员工-调前异动类型
     */
    String BB_EM_CHGTYPE = "bb_em_chgtype";

    /**
     * 员工-调前工号
     */
    String BB_EM_EMPNUMBER = "bb_em_empnumber";

    /**
     * 员工-调后员工
     */
    String BA_EM_TID = "ba_em_tid";

    /**
     * 员工-调后异动类型
     */
    String BA_EM_CHGTYPE = "ba_em_chgtype";

    /**
     * 员工-调后工号
     */
    String BA_EM_EMPNUMBER = "ba_em_empnumber";

    /**
     * 员工-调后原工号
     */
    String BA_EM_OLDEMPNUMBER = "ba_em_oldempnumber";

    /**
     * 员工-调后姓名
     */
    String BA_EM_NAME = "ba_em_name";

    /**
     * 员工-工号
     */
    String EMP_NUNMBER = "empnumber";

    /**
     * 工作经历-异动原因
     */
    String AFFACTION = "affaction";

    /**
     * 工作经历-异动原因-文件映射
     */
    String AFFACTION_FILEMAPPING_ID = "affaction.filemapping.id";

    /**
     * 工作经历-异动原因
     */
    String CHG_REASON = "chgreason";

    /**
     * 工作经历-文件映射
     */
    String FILE_MAPPING = "filemapping";

    /**
     * 工作经历-文件映射id
     */
    String FILE_MAPPING_ID = "filemapping.id";

    /**
     * 工作经历-用工关系类型
     */
    String MULEMPLABORRELTYPE = "mulemplaborreltype";

    /**
     * 工作经历-用工关系状态
     */
    String MULEMPLABORRELSTATUS = "mulemplaborrelstatus";

    /**
     * 工作经历-异动原因id
     */
    String AFFACTION_ID = "affaction.id";

    /**
     * 工作经历-异动原因名称
     */
    String AFFACTION_NAME = "affaction.name";

    /**
     * 工作经历-调前-生效日期
     */
    String EFFECTIVE_DATE = "b_effectivedate";

    /**
     * 工作经历-调前-异动类型
     */
    String BB_E_CHGTYPE = "bb_e_chgtype";

    /**
     * 工作经历-调前-任职企业
     */
    String BB_E_ENTERPRISE = "bb_e_enterprise";

    /**
     * 工作经历-调前-任职经历-入职日期
     */
    String BB_E_ENTRYDATE = "bb_e_entrydate";

    /**
     * 工作经历-调前-任职经历-用工类型
     */
    String BB_E_LABORRELTYPE = "bb_e_laborreltype";

    /**
     * 工作经历-调前-任职经历-用工状态
     */
    String BB_E_LABORRELSTATUS = "bb_e_laborrelstatus";

    /**
     * 工作经历-调前-任职经历-开始日期
     */
    String BB_E_STARTDATE = "bb_e_startdate";

    /**
     * 工作经历-调前-任职经历-结束日期
     */
    String BB_E_ENDDATE = "bb_e_enddate";

    /**
     * 工作经历-调后-异动类型
     */
    String BA_E_CHGTYPE = "ba_e_chgtype";

    /**
     * 工作经历-调后-任职经历-入职日期
     */
    String BA_E_ENTRYDATE = "ba_e_entrydate";

    /**
     * 工作经历-调后-任职经历-开始日期
     */
    String BA_E_STARTDATE = "ba_e_startdate";

    /**
     * 工作经历-调后-任职经历-结束日期
     */
    String BA_E_ENDDATE = "ba_e_enddate";

    /**
     * 工作经历-调后-任职企业
     */
    String BA_E_ENTERPRISE = "ba_e_enterprise";

    /**
     * 工作经历-调后-用工类型
     */
    String BA_E_LABORRELTYPE = "ba_e_laborreltype";

    /**
     * 工作经历-调后-用工状态
     */
    String BA_E_LABORRELSTATUS = "ba_e_laborrelstatus";

    /**
     * 工作经历-调后-用工状态id
     */
    String BA_E_LABORRELSTATUS_ID = "ba_e_laborrelstatus.id";

    /**
     * 岗位任职经历-调前-异动类型
     */
    String BB_A_CHGTYPE = "bb_a_chgtype";

    /**
     * 任职经历id字段后缀
     */
    String SUFFIX_AID = "_aid";

    /**
     * 岗位任职经历-调前人员
     */
    String BB_A_TID = "bb_a_tid";

    /**
     * 岗位任职经历-调前人员id
     */
    String BB_A_TID_ID = "bb_a_tid.id";

    /**
     * 岗位任职经历-调前-序号
     */
    String BB_A_ASSIGNNUM = "bb_a_assignnum";

    /**
     * 岗位任职经历-调前-是否主任职
     */
    String BB_A_ISPRIASSIGN = "bb_a_ispriassign";

    /**
     * 岗位任职经历-调前-主任职序号
     */
    String BB_A_PRIASSIGNNUM = "bb_a_priassignnum";

    /**
     * 岗位任职经历-调前-所属组织-部门（需分部）
     */
    String BB_A_ORG = "bb_a_org";

    /**
     * 岗位任职经历-调前-人员管理组织(需分部)
     */
    String BB_A_MANAGEADMINORG = "bb_a_manageadminorg";

    /**
     * 岗位任职经历-调前-人员管理组织(数据中心)
     */
    String BB_A_MANAGEADMINORGBO = "bb_a_manageadminorgbo";

    /**
     * 岗位任职经历-调前-人员管理组织bo_id
     */
    String BB_A_MANAGEADMINORGBO_ID = "bb_a_manageadminorgbo.id";

    /**
     * 岗位任职经历-调前-所属组织-行政组织（需分部）-id
     */
    String BB_A_MANAGEADMINORG_ID = "bb_a_manageadminorg.id";

    /**
     * 岗位任职经历-调前-国家/地区
     */
    String BB_A_COUNTRY = "bb_a_country";

    /**
     * 岗位任职经历-调前-人员组
     */
    String BB_A_EMPGROUP = "bb_a_empgroup";

    /**
     * 岗位任职经历-调前-开始日期
     */
    String BB_A_STARTDATE = "bb_a_startdate";

    /**
     * 岗位任职经历-调前-结束日期
     */
    String BB_A_ENDDATE = "bb_a_enddate";

    /**
     * 岗位任职经历-调后-人员
     */
    String BA_A_TID = "ba_a_tid";

    /**
     * 岗位任职经历-调后-人员id
     */
    @Deprecated
    String BA_A_TID_ID = "ba_a_tid.id";

    /**
     * 岗位任职经历-调后-异动类型
     */
    String BA_A_CHGTYPE = "ba_a_chgtype";

    /**
     * 岗位任职经历-调后-序号
     */
    String BA_A_ASSIGNNUM = "ba_a_assignnum";

    /**
     * 岗位任职经历-调后-是否主任职
     */
    String BA_A_ISPRIASSIGN = "ba_a_ispriassign";

    /**
     * 岗位任职经历-调后-主任职序号
     */
    String BA_A_PRIASSIGNNUM = "ba_a_priassignnum";

    /**
     * 岗位任职经历-调后-所属组织-部门（需分部）
     */
    String BA_A_ORG = "ba_a_org";

    /**
     * 岗位任职经历-调后-人员管理组织(需分部)
     */
    String BA_A_MANAGEADMINORG = "ba_a_manageadminorg";

    /**
     * 岗位任职经历-调后-所属组织-行政组织（需分部）-id
     */
    String BA_A_MANAGEADMINORG_ID = "ba_a_manageadminorg.id";

    /**
     * 岗位任职经历-调后-人员管理组织(数据中心)
     */
    String BA_A_MANAGEADMINORGBO = "ba_a_manageadminorgbo";

    /**
     * 岗位任职经历-调后-国家/地区
     */
    String BA_A_COUNTRY = "ba_a_country";

    /**
     * 岗位任职经历-调后-人员组
     */
    String BA_A_EMPGROUP = "ba_a_empgroup";

    /**
     * 岗位任职经历-调后-开始日期
     */
    String BA_A_STARTDATE = "ba_a_startdate";

    /**
     * 任职信息-调前-分录
     */
    String BB_PO_ENTRY = "entry_b_emppos";

    /**
     * 任职信息-调前-异动类型
     */
    String BB_PO_CHGTYPE = "bb_po_chgtype";

    /**
     * 任职信息-调前-人员
     */
    String BB_PO_TID = "bb_po_tid";

    /**
     * 任职信息-调前-人员id
     */
    String BB_PO_TID_ID = "bb_po_tid.id";

    /**
     * 任职信息-调前-人员-员工
     */
    String BB_PO_TID_EMPLOYEE = "bb_po_tid.employee";

    /**
     * 任职信息-人员id
     */
    String PO_TID_ID = "po_tid.id";

    /**
     * 任职信息-人员
     */
    String PO_TID = "po_tid";


    /**
     * 员工
     */
    String EMPLOYEE = "employee";

    /**
     * 任职经历
     */
    String ASSIGNMENT = "assignment";

    /**
     * 任职信息-调前-序号
     */
    String BB_PO_ASSIGNNUM = "bb_po_assignnum";

    /**
     * 任职信息-调前-序号
     */
    String BB_PO_ORGRELSEQ = "bb_po_orgrelseq";

    /**
     * 任职信息-调前-使用行政组织
     */
    String BB_PO_ADMINORG = "bb_po_adminorg";

    /**
     * 任职信息-调前-使用行政组织id
     */
    String BB_PO_ADMINORG_ID = "bb_po_adminorg.id";

    /**
     * 任职信息-调前-使用行政组织bo_id
     */
    String BB_PO_ADMINORGBO = "bb_po_adminorgbo";

    /**
     * 任职信息-调前-使用行政组织bo_id
     */
    String BB_PO_ADMINORGBO_ID = "bb_po_adminorgbo.id";

    /**
     * 任职信息-调前-使用行政组织,归属公司
     */
    String BB_PO_ADMINORGBO_BELONG_COMPANY = "bb_po_adminorgbo.belongcompany";

    /**
     * 任职信息-使用行政组织
     */
    String PO_ADMINORG = "po_adminorg";

    /**
     * 任职信息-使用行政组织,id
     */
    String PO_ADMINORG_ID = "po_adminorg.id";

    /**
     * 任职信息-使用行政组织,boid
     */
    String PO_ADMINORG_BOID = "po_adminorg.boid";


    /**
     * 任职信息-调前-岗位
     */
    String BB_PO_POSITION = "bb_po_position";

    /**
     * 任职信息-调前-岗位id
     */
    String BB_PO_POSITION_ID = "bb_po_position.id";

    /**
     * 任职信息-调前-岗位bo_id
     */
    String BB_PO_POSITIONBO = "bb_po_positionbo";

    /**
     * 任职信息-调前-岗位bo_id
     */
    String BB_PO_POSITIONBO_ID = "bb_po_positionbo.id";

    /**
     * 任职信息-调前-岗位是否主管岗位
     */
    String BB_PO_POSITION_IS_LEADER = "bb_po_position.isleader";

    /**
     * 任职信息-岗位
     */
    String PO_POSITION = "po_position";

    /**
     * 任职信息-岗位id
     */
    String PO_POSITION_ID = "po_position.id";

    /**
     * 任职信息-岗位bo_id
     */
    String PO_POSITION_BOID = "po_position.boid";

    /**
     * 任职信息-职务
     */
    String PO_JOB = "po_job";

    /**
     * 任职信息-调前-职务
     */
    String BB_PO_JOB = "bb_po_job";

    /**
     * 任职信息-调前-岗位类别
     */
    String BB_PO_POSTYPE = "bb_po_postype";

    /**
     * 任职信息-调前-岗位状态
     */
    String BB_PO_POSSTATUS = "bb_po_posstatus";

    /**
     * 任职信息-调前-上级
     */
    String BB_SU_SUPERIOR = "bb_su_superior";

    /**
     * 任职信息-调前-默认上级
     */
    String BB_SU_DEFSUPERIOR = "bb_su_defsuperior";

    /**
     * 任职信息-调前-开始日期
     */
    String BB_PO_STARTDATE = "bb_po_startdate";

    /**
     * 任职信息-调前-结束日期
     */
    String BB_PO_ENDDATE = "bb_po_enddate";

    /**
     * 任职信息-调前-是否主任职
     */
    String BB_PO_ISPRIMARY = "bb_po_isprimary";

    /**
     * 任职信息-调前-工作地点
     */
    String BB_PO_WORKPLACE = "bb_po_workplace";

    /**
     * 任职信息-调前-合同工作地点
     */
    String BB_PO_CTRWORKPLACE = "bb_po_ctrworkplace";

    /**
     * 任职信息-调后-分录
     */
    String BA_PO_ENTRY = "entry_a_emppos";

    /**
     * 任职信息-调后-异动类型
     */
    String BA_PO_CHGTYPE = "ba_po_chgtype";

    /**
     * 任职信息-调后-人员
     */
    String BA_PO_TID = "ba_po_tid";

    /**
     * 任职信息-调后-人员id
     */
    String BA_PO_TID_ID = "ba_po_tid.id";

    /**
     * 任职信息-调后-employee-id
     */
    String BA_PO_TID_EMPLOYEE_ID = "ba_po_tid.employee.id";

    /**
     * 任职信息-调后-序号
     */
    String BA_PO_ASSIGNNUM = "ba_po_assignnum";


    /**
     * 任职信息-调后-序号
     */
    String BA_PO_ORGRELSEQ = "ba_po_orgrelseq";

    /**
     * 任职信息-调后-使用行政组织
     */
    String BA_PO_ADMINORG = "ba_po_adminorg";

    /**
     * 任职信息-调后-使用行政组织id
     */
    String BA_PO_ADMINORG_ID = "ba_po_adminorg.id";

    /**
     * 任职信息-调后-使用行政组织boid
     */
    String BA_PO_ADMINORG_BOID = "ba_po_adminorg.boid";

    /**
     * 任职信息-调后-使用行政组织bo_id
     */
    String BA_PO_ADMINORGBO = "ba_po_adminorgbo";

    /**
     * 任职信息-调后-使用行政组织bo_id
     */
    String BA_PO_ADMINORGBO_ID = "ba_po_adminorgbo.id";

    /**
     * 任职信息-调后-使用行政组织,归属公司
     */
    String BA_PO_ADMINORGBo_BELONG_COMPANY = "ba_po_adminorgbo.belongcompany";

    /**
     * 任职信息-调后-岗位
     */
    String BA_PO_POSITION = "ba_po_position";

    /**
     * 任职信息-调后-岗位id
     */
    String BA_PO_POSITION_ID = "ba_po_position.id";

    /**
     * 任职信息-调后-岗位bo_id
     */
    String BA_PO_POSITIONBO = "ba_po_positionbo";

    /**
     * 任职信息-调后-岗位bo_id
     */
    String BA_PO_POSITIONBO_ID = "ba_po_positionbo.id";

    /**
     * 任职信息-调后-岗位是否主管岗位
     */
    String BA_PO_POSITION_IS_LEADER = "ba_po_position.isleader";

    /**
     * 任职信息-调后-职务
     */
    String BA_PO_JOB = "ba_po_job";

    /**
     * 任职信息-调后-岗位类别
     */
    String BA_PO_POSTYPE = "ba_po_postype";

    /**
     * 任职信息-调后-岗位状态
     */
    String BA_PO_POSSTATUS = "ba_po_posstatus";

    /**
     * 任职信息-调后-工作地点
     */
    String BA_PO_WORKPLACE = "ba_po_workplace";

    /**
     * 任职信息-调后-合同工作地点
     */
    String BA_PO_CTRWORKPLACE = "ba_po_ctrworkplace";

    /**
     * 任职信息-调后-是否主任职
     */
    String BA_PO_ISPRIMARY = "ba_po_isprimary";

    /**
     * 任职信息-上级
     */
    String SU_SUPERIOR = "su_superior";

    /**
     * 任职信息-默认上级
     */
    String SU_DEFSUPERIOR = "su_defsuperior";

    /**
     * 任职信息-调后-上级
     */
    String BA_SU_SUPERIOR = "ba_su_superior";

    /**
     * 任职信息-调后-默认上级
     */
    String BA_SU_DEFSUPERIOR = "ba_su_defsuperior";

    /**
     * 任职信息-调后-开始日期
     */
    String BA_PO_STARTDATE = "ba_po_startdate";

    /**
     * 任职信息-调后-结束日期
     */
    String BA_PO_ENDDATE = "ba_po_enddate";

    /**
     * 任职信息-调后-合同工作地点
     */
    String BA_PO_CONTRACTWORKPLACE = "ba_po_contractworkplace";

    /**
     * 分录-调前分录-编码
     */
    String ENTRY_B_EMPPOS = "entry_b_emppos";

    /**
     * 分录-调前-候选人
     */
    String B_CANDIDATE = "b_candidate";

    /**
     * 分录-调前-候选人id
     */
    String B_CANDIDATE_ID = "b_candidate.id";

    /**
     * 分录-调前-异动类型
     */
    String B_PO_CHGTYPE = "b_po_chgtype";

    /**
     * 分录-调前-人员
     */
    String B_PO_TID = "b_po_tid";

    /**
     * 分录-调前-人员id
     */
    String B_PO_TID_ID = "b_po_tid.id";

    /**
     * 分录-调前-序号
     */
    String B_PO_ASSIGNNUM = "b_po_assignnum";

    /**
     * 分录-调前-任职信息序号
     */
    String B_PO_ORGRELSEQ = "b_po_orgrelseq";

    /**
     * 分录-调前-使用行政组织
     */
    String B_PO_ADMINORG = "b_po_adminorg";

    /**
     * 分录-调前-使用行政组织id
     */
    String B_PO_ADMINORG_ID = "b_po_adminorg.id";
    /**
     * 分录-调前-使用行政组织bo_id
     */
    String B_PO_ADMINORGBO = "b_po_adminorgbo";

    /**
     * 分录-调前-使用行政组织归属公司
     */
    String B_PO_ADMINORGBO_BELONG_COMPANY = "b_po_adminorgbo.belongcompany";


    /**
     * 分录-调前-岗位
     */
    String B_PO_POSITION = "b_po_position";

    /**
     * 分录-调前-岗位id
     */
    String B_PO_POSITION_ID = "b_po_position.id";

    /**
     * 分录-调前-岗位bo_id
     */
    String B_PO_POSITIONBO = "b_po_positionbo";

    /**
     * 分录-调前-岗位是否主管岗位
     */
    String B_PO_POSITION_IS_LEADER = "b_po_position.isleader";

    /**
     * 分录-调前-上级
     */
    String B_SU_SUPERIOR = "b_su_superior";

    /**
     * 分录-调前-默认上级
     */
    String B_SU_DEFSUPERIOR = "b_su_defsuperior";

    /**
     * 分录-调前-职务
     */
    String B_PO_JOB = "b_po_job";

    /**
     * 分录-调前-岗位类别
     */
    String B_PO_POSTYPE = "b_po_postype";

    /**
     * 分录-调前-岗位状态
     */
    String B_PO_POSSTATUS = "b_po_posstatus";

    /**
     * 分录-调前-开始日期
     */
    String B_PO_STARTDATE = "b_po_startdate";

    /**
     * 分录-调前-结束日期
     */
    String B_PO_ENDDATE = "b_po_enddate";

    /**
     * 分录-调前-是否主任职
     */
    String B_PO_ISPRIMARY = "b_po_isprimary";

    /**
     * 分录-调前-工作地点
     */
    String B_PO_WORKPLACE = "b_po_workplace";

    /**
     * 分录-调前-合同工作地点
     */
    String B_PO_CTRWORKPLACE = "b_po_ctrworkplace";

    /**
     * 分录-调后-人员
     */
    String A_PO_TID = "a_po_tid";

    /**
     * 分录-调后-人员-id
     */
    String A_PO_TID_ID = "a_po_tid.id";

    /**
     * 分录-调后-异动类型
     */
    String A_PO_CHGTYPE = "a_po_chgtype";

    /**
     * 分录-调后-序号
     */
    String A_PO_ASSIGNNUM = "a_po_assignnum";

    /**
     * 分录-调后-任职信息序号
     */
    String A_PO_ORGRELSEQ = "a_po_orgrelseq";

    /**
     * 分录-调后-使用行政组织
     */
    String A_PO_ADMINORG = "a_po_adminorg";

    /**
     * 分录-调后-使用行政组织bo_id
     */
    String A_PO_ADMINORGBO = "a_po_adminorgbo";

    /**
     * 分录-调后-使用行政组织归属公司
     */
    String A_PO_ADMINORGBO_BELONGCOMPANY = "a_po_adminorgbo.belongcompany";

    /**
     * 分录-调后-使用行政组织id
     */
    String A_PO_ADMINORG_ID = "a_po_adminorg.id";

    /**
     * 分录-调后-岗位
     */
    String A_PO_POSITION = "a_po_position";

    /**
     * 分录-调后-岗位id
     */
    String A_PO_POSITION_ID = "a_po_position.id";

    /**
     * 分录-调后-岗位bo_id
     */
    String A_PO_POSITIONBO = "a_po_positionbo";

    /**
     * 分录-调后-岗位是否主管岗位
     */
    String A_PO_POSITION_IS_LEADER = "a_po_position.isleader";

    /**
     * 分录-调后-上级
     */
    String A_SU_SUPERIOR = "a_su_superior";

    /**
     * 分录-调后-默认上级
     */
    String A_SU_DEFSUPERIOR = "a_su_defsuperior";

    /**
     * 分录-调后-职务
     */
    String A_PO_JOB = "a_po_job";

    /**
     * 分录-调后-岗位类别
     */
    String A_PO_POSTYPE = "a_po_postype";

    /**
     * 分录-调后-岗位状态
     */
    String A_PO_POSSTATUS = "a_po_posstatus";

    /**
     * 分录-调后-开始日期
     */
    String A_PO_STARTDATE = "a_po_startdate";

    /**
     * 分录-调后-结束日期
     */
    String A_PO_ENDDATE = "a_po_enddate";

    /**
     * 分录-调后-是否主任职
     */
    String A_PO_ISPRIMARY = "a_po_isprimary";

    /**
     * 分录-调后-工作地点
     */
    String A_PO_WORKPLACE = "a_po_workplace";

    /**
     * 分录-调后-合同工作地点
     */
    String A_PO_CTRWORKPLACE = "a_po_ctrworkplace";

    /**
     * 分录-调后分录-编码
     */
    String ENTRY_A_EMPPOS = "entry_a_emppos";

    /**
     * 前缀"b_",调前
     */
    String B_PREFIX = "b_";

    /**
     * 前缀"a_",调后
     */
    String A_PREFIX = "a_";


    /**
     * 前缀"bb_",调前的调前
     */
    String BB_PREFIX = "bb_";

    /**
     * 前缀"ba_",调前的调后
     */
    String BA_PREFIX = "ba_";

    /**
     * 异动类型的后缀
     */
    String SUFFIX_CHGTYPE = "_chgtype";


    /**
     * 需要特殊处理的分录集合
     */
    Set<String> EXIST_ENTRY = new CopyOnWriteArraySet<>(Sets.newHashSet(ENTRY_B_EMPPOS, ENTRY_A_EMPPOS));

    /**
     * 异动类型字段集合
     */
    Set<String> CHGTYPE_SET = new CopyOnWriteArraySet<>(Sets.newHashSet(
            BB_EM_CHGTYPE,
            BA_EM_CHGTYPE,
            BB_E_CHGTYPE,
            BA_E_CHGTYPE,
            BB_A_CHGTYPE,
            BA_A_CHGTYPE,
            BB_PO_CHGTYPE,
            BA_PO_CHGTYPE));

    /**
     * 默认的分录标识
     */
    String ENTRYENTITY = "entryentity";

    /**
     * 默认的分录标识
     */
    String SOURCEENTRY = "sourceentry";

    /**
     * 目标字段-实体号
     */
    String TARGETENTITY_NUMBER = "targetentity.number";

    /**
     * 源字段-实体号
     */
    String SOURCEENTITY_NUMBER = "sourceentity.number";

    /**
     * 默认的子表标识
     */
    String SUBENTRYENTITY = "subentryentity";

    /**
     * 实体号
     */
    String ENTITY = "entity";

    /**
     * Has no underscore, so no prefix or suffix test against the parts declared here matches it.
     * "classify".startsWith(B_PREFIX), startsWith(BB_PREFIX) and endsWith(SUFFIX_ID) are all
     * false, and it is not in CHGTYPE_SET, EXIST_ENTRY, HR_ORG_FIELDS or HR_POSITION_FIELDS. It
     * therefore belongs with the side-less names such as STARTDATE and ORG, not with the
     * bb_/ba_/b_/a_ keys.
     */
    String CLASSIFY = "classify";

    /**
     * Common start of every side-specific entry identifier here: ENTRY_B_EMPPOS, ENTRY_A_EMPPOS,
     * BB_PO_ENTRY and BA_PO_ENTRY all begin with it, as do PRE_ENTRY_A and PRE_ENTRY_B. It is six
     * characters long, so "entry_b_emppos".substring(PRE_ENTRY.length()) leaves "b_emppos", which
     * in turn starts with B_PREFIX. ENTRYENTITY, SUBENTRYENTITY and SOURCEENTRY lack the
     * underscore after "entry", so a startsWith test on this value separates the side-specific
     * entries from those default entry keys.
     */
    String PRE_ENTRY = "entry_";

    /**
     * Equals PRE_ENTRY + A_PREFIX ("entry_" + "a_"), which is eight characters in all.
     * ENTRY_A_EMPPOS and BA_PO_ENTRY hold the same value, "entry_a_emppos", and both start with
     * it. "entry_a_emppos".substring(PRE_ENTRY_A.length()) gives "emppos", the same tail the
     * before entry leaves after PRE_ENTRY_B. The two prefixes differ only in the seventh
     * character, so a startsWith check on one never matches an identifier built from the other.
     */
    String PRE_ENTRY_A = "entry_a_";

    /**
     * Equals PRE_ENTRY + B_PREFIX and marks the before side. ENTRY_B_EMPPOS and BB_PO_ENTRY share
     * the value "entry_b_emppos", so a comparison against either gives the same result. Both
     * members of EXIST_ENTRY begin with PRE_ENTRY_A or PRE_ENTRY_B, but the reverse does not hold:
     * a startsWith test accepts any "entry_b_..." name, while EXIST_ENTRY.contains accepts only
     * the two exact values. The identifier also holds TYPE_BEFORE ("_b_") at index 5, so a
     * contains check for that marker matches it too.
     */
    String PRE_ENTRY_B = "entry_b_";

    /**
     * 人员、员工、任职经历（工作经历）字段后缀
     */
    String SUFFIX_TID = "_tid";

    /**
     * assignment的id
     */
    String ASSIGNMENT_ID = "assignment.id";

    /**
     * assignment id
     */
    String ASSIGNMENT_UNDERLINE_ID = "assignment_id";

    /**
     * 员工id
     */
    String EMPLOYEE_ID = "employee.id";

    /**
     * 员工id
     */
    String EMPLOYEE_UNDERLINE_ID = "employee_id";

    /**
     * 行政组织（id）
     */
    String ADMIN_ORG_UNDERLINE_ID = "adminorg_id";

    /**
     * assignment的number
     */
    String ASSIGNMENT_NUMBER = "assignment.number";

    /**
     * 序号
     */
    String ORGRELSEQ = "orgrelseq";

    /**
     * 使用行政组织
     */
    String ADMINORG = "adminorg";

    /**
     * 岗位
     */
    String POSITION = "position";

    /**
     * 职务
     */
    String JOB = "job";

    /**
     * 岗位类别
     */
    String POSTYPE = "postype";

    /**
     * 岗位状态
     */
    String POSSTATUS = "posstatus";

    /**
     * 是否主任职
     */
    String ISPRIMARY = "isprimary";

    /**
     * 工作地点
     */
    String WORKPLACE = "workplace";

    /**
     * 合同工作地点
     */
    String CONTRACTWORKPLACE = "contractworkplace";

    /**
     * Holds the same text as ISPRIMARY, "isprimary". As equal compile-time string constants the
     * two are interned to one object, so neither equals nor == can tell them apart, and a map
     * entry stored under one is read back under the other. The prefixed forms reduce to this
     * value: "bb_po_" + "isprimary" is BB_PO_ISPRIMARY and "a_po_" + "isprimary" is
     * A_PO_ISPRIMARY. The assignment-group keys such as BB_A_ISPRIASSIGN use "ispriassign" instead
     * and do not reduce to it.
     */
    String ASSIGN_ISPRIMARY = "isprimary";

    /**
     * 工号
     */
    String NUMBER = "number";

    /**
     * 主任职工号
     */
    String PRIMARY_ASSIGNMENT_NUMBER = "primaryassignment.number";

    /**
     * 所属组织
     */
    String ORG = "org";

    /**
     * 所属组织id
     */
    String ORG_ID = "org.id";

    /**
     * 人员管理组织（前端字段）
     */
    String ASSIGN_ADMINORG = "adminorg";

    /**
     * 国家/地区
     */
    String COUNTRY = "country";

    /**
     * 人员组
     */
    String PERSONGROUP = "persongroup";

    /**
     * 扩展信息
     */
    String N_EXTINFO_FIELDS = "n_extinfo_fields";

    /**
     * 扩展信息
     */
    String N_EXTINFO = "n_extinfo";

    /**
     * 是否当前数据
     */
    String ISCURRENTDATA = "iscurrentdata";

    /**
     * 开始日期
     */
    String STARTDATE = "startdate";

    /**
     * 结束日期
     */
    String ENDDATE = "enddate";

    /**
     * 开启：是
     */
    String ENABLE = "enable";

    /**
     * 字段后缀为_id 任职信息id
     */
    String SUFFIX_ID = "_id";

    /**
     * 是否主管岗位
     */
    String IS_LEADER = "isleader";

    /**
     * 员工上级关系服务
     *
     */
    String HRPI_EMP_SUP_REL_SERVICE = "IHRPIEmpSupRelService";

    /**
     * 获取上级（可获取到多级）
     *
     */
    String QUERY_SUPERIORS = "querySuperiors";

    /**
     * 获取直接上级
     *
     */
    String QUERY_DIRECT_SUPERIOR = "queryDirectSuperiorByEmpPosOrgRelId";

    /**
     * 分支处理中，"2"表示普通员工
     */
    String COMMON_TAG = "2";

    /**
     * 分支处理中，"1"表示管理者(负责人)
     */
    String LEADER_TAG = "1";

    /**
     * 是否跳过重试。 Y:跳过，N:不跳过
     */
    String DONOTHING_RETRY = "donothing_retry";

    /**
     * 分支处理中，调前调后组织能接上时，需要返回Map<String, Object>类型的相关错误信息
     */
    String ERR_MSG = "errmsg_tag";

    /**
     * 业务状态字段
     */
    String PER_CHG_STATUS = "perchgstatus";

    /**
     * 是否删除
     */
    String IS_DELETE = "isdeleted";

    /**
     * label区分变更前后的任职信息
     */
    String PAGE_CACHE_IS_RELOAD_BEFORE_ASSIGNMENT = "is_reload_before_assignment";

    /**
     * One of four cache keys that begin with "is_reload_" and differ by side (before or after) and
     * by record (assignment or emp_pos_org_rel); this is the after counterpart of
     * PAGE_CACHE_IS_RELOAD_BEFORE_ASSIGNMENT. All four values are distinct, which lets one page
     * cache hold a separate flag for each side and record. If two of them shared the same text,
     * one flag would overwrite the other.
     */
    String PAGE_CACHE_IS_RELOAD_AFTER_ASSIGNMENT = "is_reload_after_assignment";

    /**
     * Before-side key for the emp_pos_org_rel record. It ends in "_emp_pos_org_rel" where the
     * assignment keys end in "_assignment", so a suffix check never confuses the two pairs. The
     * record part is spelled with underscores, unlike the page id "hrpi_empposorgrel", so
     * "is_reload_before_" + "empposorgrel" would give "is_reload_before_empposorgrel", not this
     * value.
     */
    String PAGE_CACHE_IS_RELOAD_BEFORE_EMP_POS_ORG_REL = "is_reload_before_emp_pos_org_rel";

    /**
     * Completes the set of four. It differs from PAGE_CACHE_IS_RELOAD_BEFORE_EMP_POS_ORG_REL only
     * by "after" in place of "before", the same swap that links the two assignment keys. Replacing
     * "before" with "after" in either before key therefore yields its after key.
     */
    String PAGE_CACHE_IS_RELOAD_AFTER_EMP_POS_ORG_REL = "is_reload_after_emp_pos_org_rel";

    /**
     * 生效
     */
    String EFFECT = "effect";

    /**
     * 历史
     */
    String AFTER_EFFECT = "aftereffect";

    /**
     * 人员管理组织
     */
    Set<String> HR_ORG_FIELDS = new CopyOnWriteArraySet<>(Sets.newHashSet(
            EMPMANAGEADMINORG,
            BB_A_MANAGEADMINORG,
            BA_A_MANAGEADMINORG,
            BB_PO_ADMINORG,
            BA_PO_ADMINORG));

    /**
     * 岗位
     */
    Set<String> HR_POSITION_FIELDS = new CopyOnWriteArraySet<>(Sets.newHashSet(
            BB_PO_POSITION,
            BA_PO_POSITION));

    /**
     * boid字段
     */
    String BO = "bo";

    /**
     * Equals BO + SUFFIX_ID ("bo" + "_id") and keeps the underscore. PO_ADMINORG_BOID,
     * BA_PO_ADMINORG_BOID and PerModelConstants.FIELD_BO_ID spell it "boid", so the two spellings
     * never match as keys. The other bo keys append BO without SUFFIX_ID: BB_PO_ADMINORG + BO
     * gives "bb_po_adminorgbo", which is BB_PO_ADMINORGBO. HR_ORG_FIELDS does not contain that
     * key, so a contains check on the set matches only the base organisation key, not its bo
     * variant.
     */
    String BO_ID = "bo_id";
    /**
     * 调前类型
     */
    String TYPE_BEFORE = "_b_";

    /**
     * 调后类型
     */
    String TYPE_AFTER = "_a_";

    /**
     * Has no prefix, no underscore and no dotted tail, so it fits none of the patterns the other
     * keys follow. "picturefield".startsWith(B_PREFIX), startsWith(PRE_ENTRY) and
     * endsWith(SUFFIX_TID) are all false, and none of the four sets contains it.
     */
    String PICTURE_FIELD = "picturefield";

    /**
     * Also a plain, side-less key. It begins with "init" rather than a side prefix and contains
     * neither TYPE_BEFORE ("_b_") nor TYPE_AFTER ("_a_"), so a side test based on those markers
     * finds no side for it.
     */
    String INITDATASOURCE = "initdatasource";
}
