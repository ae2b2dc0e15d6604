// Host stand-in for the parameters a mobile base-data form is opened with.
package kd.bos.base;

import kd.bos.bill.MobileBillShowParameter;

public class MobileBaseShowParameter extends MobileBillShowParameter {
    private static final long serialVersionUID = 1L;
}
