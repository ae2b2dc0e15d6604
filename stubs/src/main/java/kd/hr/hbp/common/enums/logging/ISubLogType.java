// Host stand-in for an HR sub log type: entity number, code and display name.
package kd.hr.hbp.common.enums.logging;

public interface ISubLogType {
    String getCode();

    String getNumber();

    String getName();
}
