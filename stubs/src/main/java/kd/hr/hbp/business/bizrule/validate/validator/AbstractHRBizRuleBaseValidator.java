// Host stand-in for the HR business-rule validator base: the objects a rule checks come from getDataEntities().
package kd.hr.hbp.business.bizrule.validate.validator;

import kd.bos.entity.validate.AbstractValidator;

public abstract class AbstractHRBizRuleBaseValidator extends AbstractValidator {
}
