// Host stand-in for the guard against submitting a page twice: the host keeps no submit marks, so nothing to clean.
package kd.bos.form.operate;

import kd.bos.form.IFormView;

public class DuplicateSubmitHelper {
    public static void clean(IFormView view) {
    }
}
