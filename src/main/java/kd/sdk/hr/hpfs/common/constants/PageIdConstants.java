package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * 移动端PageID集合
 */
@SdkPublic
public interface PageIdConstants {
	/**
	 * 移动端-候选人关系模板页面ID
	 */
    public static final String HCF_CANDIDATERELTPL_PAGE_ID = "15VVWN7=X+QW";

	/**
	 * 移动端-候选人所有人关系模板编码
	 */
    public static final String HCF_CANDIDATERELALLTPL = "hcf_candidaterelalltpl";

    /**
     * 移动端-工时模板页面ID
     */
    public static final String HCF_NONTIMESEQTPL_PAGE_ID = "29W29SXLSB7N";

    /**
     * 人员信息列表页
     */
    public static final String HRPI_EMPLOYEETPL_PAGE_ID = "4S1QHXFUTL+B";

    /**
     * 业务时间线
     */
    public static final String HRPI_ASSIGNTIMELINETPL_PAGE_ID = "4S264WARXWSY";

    /**
     * 人员业务时间线
     */
    public static final String HRPI_EMPLOYEETIMELINETPL_PAGE_ID = "4S261NBA2/VN";

    /**
     * 任职信息列表
     */
    public static final String HRPI_ASSIGNTPL_PAGE_ID = "4S1QMD18NBVI";


}
