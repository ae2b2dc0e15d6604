// Host stand-in for the pages of the history model (passed to forms as the "hisPage" custom param).
package kd.hr.hbp.common.constants.history;

public enum HisPageEnum {
    CHANGE_PAGE("change");

    private final String page;

    HisPageEnum(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
