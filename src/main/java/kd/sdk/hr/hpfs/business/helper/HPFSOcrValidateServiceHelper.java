/*
 * Checks OCR licensing by dispatching to checkCVPLicense8 on the ai cvp OcrService. A check is
 * either for a single field license template or for the fixed AI_CVP_LIC group, and the argument
 * not used is passed as null.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.Arrays;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.sdk.annotation.SdkService;

/**
 * OCR授权校验
 *
 */
@SdkService(name = "OCR许可校验")
public final class HPFSOcrValidateServiceHelper {

    /**
     * Private constructor, so the class is used only through its static checks.
     */
    private HPFSOcrValidateServiceHelper() {
    }

    private static final Log LOG = LogFactory.getLog(HPFSOcrValidateServiceHelper.class);

    /**
     * OCR许可组
     */
    private static final String[] OCR_LICENSE_GROUP = {"AI_CVP_LIC"};

    /**
     * 根据许可组和字段许可模板查询授权
     *
     * @param groupNumbers    许可组
     * @param templateNumbers 字段许可模板
     * @return true：已授权，false：未授权
     */
    private static boolean checkOcrLicense8(String[] groupNumbers, String[] templateNumbers) {
        LOG.info("checkOcrLicense8 groupNumbers|{},templateNumbers|{}", Arrays.toString(groupNumbers), Arrays.toString(templateNumbers));
        try {
            // The reply is unboxed from Boolean. Any exception from the call or the cast is logged
            // and reported as unlicensed, so callers only ever receive true or false.
            boolean checkResult = (Boolean) DispatchServiceHelper.invokeBizService("ai", "cvp", "OcrService",
                    "checkCVPLicense8", new Object[]{groupNumbers, templateNumbers});
            LOG.info("checkOcrLicense8 checkResult {}", checkResult);
            return checkResult;
        } catch (Exception exp) {
            LOG.error("OcrService checkCVPLicense8 error.", exp);
            return false;
        }
    }

    /**
     * 根据字段许可模板查询是否授权
     *
     * @param templateNumber 字段许可模板
     * @return true：已授权，false：未授权
     */
    public static boolean checkOcrLicenseTemplateNumber(String templateNumber) {
        // The template goes in as a one-element array, and the group argument is left null.
        return checkOcrLicense8(null, new String[]{templateNumber});
    }

    /**
     * 根据默认许可组查询是否授权
     *
     * @return true：已授权，false：未授权
     */
    public static boolean checkOcrLicenseDefaultGroup() {
        return checkOcrLicense8(OCR_LICENSE_GROUP, null);
    }
}
