/*
 * Drops from the entities this layered business-rule validator checks every entity whose id is
 * listed in the comma-separated operation variable removeIds.
 */
package kd.sdk.hr.common.validator;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;
import kd.hr.hbp.business.bizrule.validate.validator.AbstractHRBizRuleBaseValidator;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * <h1>单据分层提交校验器基类
 */
public abstract class AbstractLayeringBaseValidator extends AbstractHRBizRuleBaseValidator {

    /**
     * <h1>重写分层获取规则操作数据,排除操作参数removeIds中指定id的单据
     * @return ExtendedDataEntity[]
     */
    @Override
    public ExtendedDataEntity[] getDataEntities() {
        OperateOption option = getOption();
        Map<String,String> variables = option.getVariables();
        String removeIds = variables.get("removeIds");
        ExtendedDataEntity[] dataEntities = super.getDataEntities();
        if (HRStringUtils.isNotEmpty(removeIds)) {
            // Ids match as exact strings with no trimming, so removeIds "101,102" over entities
            // 100, 101 and 103 returns 100 and 103. The list contains check is linear, so the cost
            // grows with the number of ids times the number of entities.
            List<String> removeIdList = Arrays.asList(removeIds.split(","));
            return Arrays.stream(dataEntities)
                .filter(dataEntity -> !removeIdList.contains(dataEntity.getDataEntity().getString("id")))
                .toArray(ExtendedDataEntity[]::new);
        } else {
            return dataEntities;
        }
    }
}
