/*
 * Defines the hpfs_appconfig form key, a service and method name, and the boolean parameter keys,
 * grouped into immutable sets. CONTRACT_DEFAULT_TRUE_FIELDS holds only the onboarding and transfer
 * keys, so CONTRACT_REGULAR is the one contract key outside the default-true set.
 * HPFS_APP_BOOL_FIELDS merges every group plus CONTRACT_REGULAR into nine keys. Guava's
 * ImmutableSet keeps insertion order and drops duplicates, so a key repeated across groups is
 * counted once. It must stay declared after the sets it copies, because a forward reference to
 * them in an interface field initializer does not compile.
 */
package kd.sdk.hr.hpfs.common.constants;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import kd.sdk.annotation.SdkPublic;

/**
 * description: 应用参数配置常量
 */
@SdkPublic
public interface HPFSParamsConfigConstants {

    /**
     * 应用配置服务
     */
    String IHPFS_APP_CONFIG_SERVICE = "IHPFSAppConfigService";

    /**
     * 获取应用配置服务
     */
    String QUERY_SALARY_MAINTAIN_PARAMS = "querySalaryMaintainParams";

    /**
     * 应用配置标识
     */
    String FORM_NUMBER_COMMON = "hpfs_appconfig";


    /* 是否_需要签署劳动合同 */

    /**
     * 入职
     */
    String CONTRACT_ONBRD = "contract_onbrd";

    /**
     * 调动
     */
    String CONTRACT_TRANSFER = "contract_transfer";

    /**
     * 转正
     */
    String CONTRACT_REGULAR = "contract_regular";

    /**
     * 默认给true
     */
    Set<String> CONTRACT_DEFAULT_TRUE_FIELDS = ImmutableSet.of(
            CONTRACT_ONBRD,
            CONTRACT_TRANSFER
    );


    /* 薪酬相关_薪酬提示_涉及调薪时有薪酬 */

    /**
     * 入职
     */
    String SALARY_COMP_ONBRD = "salary_comp_onbrd";

    /**
     * 调动
     */
    String SALARY_COMP_TRANSFER = "salary_comp_transfer";

    /**
     * 转正调薪
     */
    String SALARY_COMP_REGULAR = "salary_comp_regular";

    /**
     * These three form SALARY_NOCOMP_FIELDS, and none of them is in a default-true set.
     */
    String SALARY_NOCOMP_ONBRD = "salary_nocomp_onbrd";
    String SALARY_NOCOMP_TRANSFER = "salary_nocomp_transfer";
    String SALARY_NOCOMP_REGULAR = "salary_nocomp_regular";

    /**
     * 涉及薪酬
     */
    Set<String> SALARY_COMP_FIELDS = ImmutableSet.of(
            SALARY_COMP_ONBRD,
            SALARY_COMP_TRANSFER,
            SALARY_COMP_REGULAR
    );

    /* 是否涉及薪酬变动 */
    Set<String> SALARY_NOCOMP_FIELDS = ImmutableSet.of(
            SALARY_NOCOMP_ONBRD,
            SALARY_NOCOMP_TRANSFER,
            SALARY_NOCOMP_REGULAR
    );

    /**
     * 需要获取的标识只是 唯一
     */
    Set<String> HPFS_APP_BOOL_FIELDS = ImmutableSet.<String>builder()
            .addAll(CONTRACT_DEFAULT_TRUE_FIELDS)
            // 加入转正
            .add(CONTRACT_REGULAR)
            .addAll(SALARY_COMP_FIELDS)
            .addAll(SALARY_NOCOMP_FIELDS)
            .build();

}
