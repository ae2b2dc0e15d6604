// Host stand-in for a mobile bill page.
package kd.bos.mvc.bill;

import kd.bos.form.IMobileView;

public class MobileBillView extends BillView implements IMobileView {
}
