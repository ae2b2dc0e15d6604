package kd.sdk.hr.hrpi;

import kd.sdk.annotation.SdkModule;
import kd.sdk.module.Module;

/**
 * @see <p>对外SDK API基础信息类</p>
 */
@SdkModule(
    cloud = "hr",
    app = "hrpi",
    name = "kd.sdk.hr.hrpi", desc = "人员信息")
public class SdkHRHrpiModule implements Module {
}
