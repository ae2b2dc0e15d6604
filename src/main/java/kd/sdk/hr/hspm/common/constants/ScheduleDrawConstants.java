/*
 * Names the container flex prefix, content flex name and the group and entry AP names used when
 * extension panels are drawn.
 */
package kd.sdk.hr.hspm.common.constants;

import kd.sdk.annotation.SdkInternal;

@SdkInternal
public interface ScheduleDrawConstants {

    /**
     * 扩展面板Flex标识前缀
     */
    String FLEX_NUMBER = "container";

    /**
     * 扩展面板Flex名称
     */
    String FLEX_NAME = "content";

    /**
     * 扩展组合name
     */
    String GROUP_AP_NAME = "containerFlex";

    /**
     * 扩展组合头部apName
     */
    String ENTRY_AP_NAME = "EntryAP";
}
