/*
 * Finds rows that were present before an operation but are absent afterwards, matching them on
 * each data entity's "id". It writes their bill primary keys into the operation option.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkService;

/**
 * 服务帮助类，
 * 描述：用于处理分层单据中被移除的行，将其单据id记录到操作参数中
 *
 */
@SdkService(name = "分层校验帮助类")
public class HPFSLayeringServiceHelper {


    /**
     * 计算在后续数据中已不存在的原数据单据id，以逗号拼接后设置到操作参数 removeIds 中
     *
     * @param option                单据option
     * @param beforeDataEntityList  原数据对象
     * @param afterDataEntityList   后续数据对象
     */
    public static void removeIds(OperateOption option, List<ExtendedDataEntity> beforeDataEntityList, List<ExtendedDataEntity> afterDataEntityList) {
        // The ids are read as strings from each entity's "id" field, so before and after rows are
        // compared as strings.
        List<String> existIds = afterDataEntityList.stream().map(item -> item.getDataEntity().getString("id")).collect(Collectors.toList());
        // The match uses the entity id, but the recorded value is getBillPkId. For example, before
        // ids 1,2,3 and after ids 1,3 give only row 2's bill key, and a second removed row would
        // be joined as "a,b".
        String removeIds = beforeDataEntityList.stream().filter(item -> !existIds.contains(item.getDataEntity().getString("id")))
                .map(item -> String.valueOf(item.getBillPkId())).collect(Collectors.joining(","));
        // 如果该变量值不存在，则取值时 不具备该key值
        if (HRStringUtils.isNotEmpty(removeIds)) {
            option.setVariableValue("removeIds", removeIds);
        }
    }
}
