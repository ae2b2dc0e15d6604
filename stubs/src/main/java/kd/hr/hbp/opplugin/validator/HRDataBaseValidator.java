// Host stand-in for the HR base validator that HR op plug-ins' validators extend; adds no checks of its own.
package kd.hr.hbp.opplugin.validator;

import kd.bos.entity.validate.AbstractValidator;

public class HRDataBaseValidator extends AbstractValidator {
    @Override
    public void validate() {
    }
}
