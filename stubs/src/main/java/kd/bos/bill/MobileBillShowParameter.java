// Host stand-in for the parameters a mobile bill is opened with.
package kd.bos.bill;

public class MobileBillShowParameter extends BillShowParameter {
    private static final long serialVersionUID = 1L;
}
