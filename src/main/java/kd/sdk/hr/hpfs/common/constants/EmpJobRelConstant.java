package kd.sdk.hr.hpfs.common.constants;

import kd.sdk.annotation.SdkPublic;

/**
 * hrpi_empjobrel实体常量
 */
@SdkPublic
public interface EmpJobRelConstant {

    /**
     * 实体id hrpi_empjobrel
     */
    String ENTITY = "hrpi_empjobrel";

    /**
     * 雇佣经历序号
     */
    String ORG_REL_SEQ = "orgrelseq";
}
