/*
 * Registers the haos organization-management module under cloud hrmp and app haos.
 */
package kd.sdk.hr.haos;

import kd.sdk.annotation.SdkModule;
import kd.sdk.module.Module;

@SdkModule(name = "kd.sdk.hr.haos", desc = "组织管理", cloud = "hrmp", app = "haos")
public class SdkHRHaosModule implements Module {
}
