package kd.sdk.hr.homs;

import kd.sdk.annotation.SdkModule;
import kd.sdk.module.Module;

/**
 * 岗位管理
 *
 *
 */
@SdkModule(name = "kd.sdk.hr.homs", desc = "岗位管理", cloud = "hrmp", app = "hbpm")
public class SdkHRHomsModule implements Module {
}
