/*
 * Looks up a form's metadata id in bos_formmeta by its number.
 */
package kd.sdk.hr.hpfs.business.utils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;

/**
 * 元数据工具类
 */
@SdkPublic
public class MetadataUtils {

    /**
     * bos_formmeta
     */
    private static final String BOS_FORM_META = "bos_formmeta";

    /**
     * 根据单据编号获取单据Id
     * @param entityNumber 单据编号
     * @return 单据Id
     */
    public static String getIdByEntityNumber(String entityNumber) {
        QFilter filter = new QFilter("number", "=", entityNumber);
        DynamicObject formMetaDy = RepositoryUtils.queryDynamicObject(BOS_FORM_META,
                "id", filter);
        // With no matching row, the number comes back unchanged; for example, an unknown "abc"
        // yields "abc".
        if (formMetaDy == null) {
            return entityNumber;
        } else {
            return formMetaDy.getString("id");
        }
    }
}
