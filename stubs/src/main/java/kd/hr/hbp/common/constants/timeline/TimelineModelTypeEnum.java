// Host stand-in for the timeline model types (whether a timeline may have gaps and overlaps).
package kd.hr.hbp.common.constants.timeline;

public enum TimelineModelTypeEnum {
    NOINTERRUPTION_NOOVERLAP("1"),
    INTERRUPTION_OVERLAP("2");

    private final String type;

    TimelineModelTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static TimelineModelTypeEnum getByType(String type) {
        for (TimelineModelTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
