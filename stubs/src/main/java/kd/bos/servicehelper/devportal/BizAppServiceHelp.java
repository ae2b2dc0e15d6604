// Host stand-in for the developer portal's app lookup.
package kd.bos.servicehelper.devportal;

public class BizAppServiceHelp {

    /** The app of a form: the stand-in names forms "app_form", so the app is the part before the first "_". */
    public static String getAppIdByFormNum(String formNum) {
        if (formNum == null) {
            return null;
        }
        int i = formNum.indexOf('_');
        return i > 0 ? formNum.substring(0, i) : formNum;
    }
}
