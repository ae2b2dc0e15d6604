/*
 * Prepares the result beans of a change-action lookup: one bean per requested id, not yet marked
 * successful, in the order of the given ids.
 */
package kd.sdk.hr.hpfs.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.common.bean.ChgActionMappedBean;

/**
 * 变动操作api返回数据工具类
 */
@SdkInternal
public class ChgApiDataReturnUtils {

    /**
     * 为每个变动操作id初始化一个结果
     *
     * @param chgActionIds 变动操作的id
     * @return 结果列表
     */
    public static List<ChgActionMappedBean> initData(Set<Long> chgActionIds) {
        List<ChgActionMappedBean> beanList = new ArrayList<>(chgActionIds.size());
        for (Long chgActionId : chgActionIds) {
            beanList.add(new ChgActionMappedBean(chgActionId));
        }
        return beanList;
    }
}
