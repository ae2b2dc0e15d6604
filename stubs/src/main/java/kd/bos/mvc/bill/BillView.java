// Host stand-in for a bill page.
package kd.bos.mvc.bill;

import kd.bos.form.IBillView;
import kd.bos.mvc.form.FormView;

public class BillView extends FormView implements IBillView {
}
