package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * <h1>行政组织预留属性</h1> <br>
 * 用于区分不同的组织分类，区域使用<br>
 * 具体属性名可在新公式中粘贴属性id获取到<br>
 * 如属性id为 ***.companyarea.number <br>
 * 拼接字段可用 adminorg.companyarea.number <br>
 */
@SdkPublic
public interface AdminOrgConstant {

    /**
     * 区域
     */
    String COMPANY_AREA = "companyarea";
}
