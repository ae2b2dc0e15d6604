// Host stand-in for a mobile list page.
package kd.bos.mvc.list;

import kd.bos.form.IMobileView;

public class MobileListView extends ListView implements IMobileView {
}
