package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * @description: 入职台账 常量管理
 */
@SdkPublic
public interface OnbrdInfoConstant {
    /**
     * 基础常量
     */
    String ENTITY = "hom_onbrdinfo";
    /**
     * 单据编号
     */
    String BILLNO = "billno";
    /**
     * 组织
     */
    String ORG = "org";
    /**
     * 入职类型
     */
    String ONBRDTYPE = "onbrdtype";
    /**
     * 登记状态
     */
    String ENROLLSTATUS = "enrollstatus";
    /**
     * 报到状态
     */
    String CHECKINSTATUS = "checkinstatus";
    /**
     * 处理状态
     */
    String PROCESSSTATUS = "processstatus";
    /**
     * 预登记状态
     */
    String PREENROLLSTATUS = "preenrollstatus";
    /**
     * 生效日期
     */
    String B_EFFECTIVEDATE = "b_effectivedate";
    /**
     * 开始时间
     */
    String STARTTIME = "starttime";
    /**
     * 有效期至
     */
    String VALIDUNTIL = "validuntil";
    /**
     * 姓名
     */
    String BA_EM_NAME = "ba_em_name";
    /**
     * 员工编号
     */
    String BA_EM_EMPNUMBER = "ba_em_empnumber";
    /**
     * 候选人姓名
     */
    String CANDIDATE = "candidate";
    /**
     * 履历编码
     */
    String RESUMENO = "resumeno";
    /**
     * 性别
     */
    String GENDER = "gender";
    /**
     * 手机
     */
    String PHONE = "phone";
    /**
     * 个人邮箱
     */
    String PEREMAIL = "peremail";
    /**
     * 证件类型
     */
    String CERTIFICATETYPE = "certificatetype";
    /**
     * 证件号码
     */
    String CERTIFICATENUMBER = "certificatenumber";
    /**
     * 国籍
     */
    String NATIONALITY = "nationality";
    /**
     * 公司
     */
    String ACOMPANY = "acompany";
    /**
     * 行政组织
     */
    String BA_PO_ADMINORG = "ba_po_adminorg";
    /**
     * 岗位
     */
    String BA_PO_POSITION = "ba_po_position";
    /**
     * 职务
     */
    String BA_PO_JOB = "ba_po_job";
    /**
     * 工作地
     */
    String BA_PO_WORKPLACE = "ba_po_workplace";
    /**
     * 岗位类别
     */
    String BA_PO_POSTYPE = "ba_po_postype";
    /**
     * 聘用关系类型
     */
    String BA_E_LABORRELTYPE = "ba_e_laborreltype";
    /**
     * 员工状态
     */
    String BA_E_LABORRELSTATUS = "ba_e_laborrelstatus";
    /**
     * 用工开始日期
     */
    String BA_E_ENTRYDATE = "ba_e_entrydate";
    /**
     * 是否需要试用
     */
    String ISPROBATION = "isprobation";
    /**
     * 试用期数
     */
    String PROBATIONTIME = "probationtime";
    /**
     * 试用期单位
     */
    String PERPROBATIONTIME = "perprobationtime";
    /**
     * 转正日期
     */
    String TRANSDATE = "transdate";
    /**
     * 职位信息组
     */
    String BA_A_EMPGROUP = "ba_a_empgroup";
    /**
     * 任职组织
     */
    String BA_A_ORG = "ba_a_org";
    /**
     * 管理组织
     */
    String BA_A_MANAGEADMINORG = "ba_a_manageadminorg";
    /**
     * 职等
     */
    String AJOBLEVEL = "ajoblevel";
    /**
     * 职级
     */
    String AJOBGRADE = "ajobgrade";
    /**
     * 职序
     */
    String JOBSEQ = "jobseq";
    /**
     * 职族
     */
    String JOBFAMILY = "jobfamily";
    /**
     * 职类
     */
    String JOBCLASS = "jobclass";
    /**
     * 职类名称
     */
    String JOBCLASS_LONGNAME = "jobclasslongname";
    /**
     * 汇报上级
     */
    String BA_SU_SUPERIOR = "ba_su_superior";
    /**
     * 入职城市
     */
    String ONBRDTCITY = "onbrdtcity";
    /**
     * 预期生效日期
     */
    String PREENEFFECTDATE = "preeneffectdate";

    /**
     * 意向入职城市
     */
    String PREENONBRDTCITY = "preenonbrdtcity";
    /**
     * 报到类型
     */
    String CHECKINTYPE = "checkintype";
    /**
     * 是否有入职异常
     */
    String ISCHECKINEXCEPTION = "ischeckinexception";
    /**
     * 是否有资格入职
     */
    String ISELIGIBLEONBOARD = "iseligibleonboard";
    /**
     * 解除日期
     */
    String BREAKUPDATE = "breakupdate";
    /**
     * 解除类型
     */
    String BREAKUPTYPE = "breakuptype";
    /**
     * 解除原因
     */
    String BREAKUPREASON = "breakupreason";
    /**
     * 解除备注
     */
    String BREAKUPREMARKS = "breakupremarks";
    /**
     * 异动操作
     */
    String AFFACTION = "affaction";
    /**
     * 异动记录
     */
    String AFFRECORD = "affrecord";
    /**
     * 是否干部
     */
    String ISCADRE = "iscadre";
    /**
     * 干部类型
     */
    String CADRETYPE = "cadretype";
    /**
     * 调派编号
     */
    String APPDISPATCHNUM = "appdispatchnum";
    /**
     * 解聘关系
     */
    String APPREMOVEREL = "appremoverel";
    /**
     * 展现模式
     */
    String VIEWTYPE = "viewtype";
    /**
     * 认证人
     */
    String BB_EM_TID = "bb_em_tid";
    /**
     * 编码
     */
    String BARCODE = "barcode";
    /**
     * 照片
     */
    String PICTUREFIELD = "picturefield";
    /**
     * 同步到组织发展
     */
    String TEACHER = "teacher";
    /**
     * 同步到考勤薪酬
     */
    String HANDLER = "handler";
    /**
     * 是否固定工作地
     */
    String ISPERMANWORKPLACE = "ispermanworkplace";
    /**
     * 合同工作地
     */
    String BA_PO_CTRWORKPLACE = "ba_po_ctrworkplace";
    /**
     * 是否驻点工作地
     */
    String ISCONTRACTWORKPLACE = "iscontractworkplace";
    /*
     * Offer编号
     */
    String OFFERNUMBER = "offernumber";
    /*
     * 发送状态
     */
    String SENDSTATUS = "sendstatus";
    /*
     * 关联云之家消息状态
     */
    String LOGINSTATUS = "loginstatus";
    /*
     * 同步人事云状态
     */
    String SYNCHSTATUS = "synchstatus";
    /*
     * 预期生效日期备份
     */
    String EFFECTDATEBAK = "effectdatebak";
    /*
     * 入职城市备份
     */
    String ONBRDTCITYBAK = "onbrdtcitybak";
    /*
     * 公司-entity
     */
    String ENTERPRISEIN = "enterprisein";
    /*
     * 岗位-entity
     */
    String JOB = "job";
    /*
     * 新员工编号
     */
    String NEWEMPLOYEENO = "newemployeeno";
    /*
     * 工号规则
     */
    String EMPLOYEENOSCHEME = "employeenoscheme";
    /*
     * 司龄规则
     */
    String SERVICEAGESCHEME = "serviceagescheme";
    /*
     * 是否通过黑名单
     */
    String PASSBLACKLISTSTATUS = "passblackliststatus";
    /*
     * 忽略理由
     */
    String IGNOREREASON = "ignorereason";
    /*
     * 再执行结果
     */
    String AGAINCHECKRESULTS = "againcheckresults";
    /**
     * 单据状态
     */
    String BILLSTATUS = "billstatus";

}
