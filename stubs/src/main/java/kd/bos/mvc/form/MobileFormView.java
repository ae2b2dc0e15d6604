// Host stand-in for a mobile form page.
package kd.bos.mvc.form;

import kd.bos.form.IMobileView;

public class MobileFormView extends FormView implements IMobileView {
}
