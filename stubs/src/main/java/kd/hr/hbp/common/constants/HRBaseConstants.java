// Host stand-in for the HR base constants interface that HR classes implement.
package kd.hr.hbp.common.constants;

public interface HRBaseConstants {
}
