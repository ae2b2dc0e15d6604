// Host stand-in for the platform's validation results of an operation, one per validator with messages.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

public class ValidateResultCollection {
    private final List<ValidateResult> errors = new ArrayList<>();

    public List<ValidateResult> getValidateErrors() {
        return errors;
    }

    public void addValidateError(ValidateResult result) {
        if (!result.getAllErrorInfo().isEmpty()) {
            errors.add(result);
        }
    }

    public int getErrorCount() {
        return errors.stream().mapToInt(r -> r.getAllErrorInfo().size()).sum();
    }
}
