// Host stand-in for the service-length constants.
package kd.hr.hbp.common.hr;

public class HRPerserlenConstants {
    /** Id of the "ended" labour-relation status period (the SDK compares status periods with 1020). */
    public static final Long VALUE_LABRELSTATUSPRD_END = 1020L;
}
