/*
 * Checks whether the current request's user holds a given permission item on an entity.
 */
package kd.sdk.hr.hspm.common.utils;

import kd.bos.context.RequestContext;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.sdk.annotation.SdkInternal;

/**
 * 权限相关
 */
@SdkInternal
public class PermUtil {
    /**
     * 当前用户是否拥有指定实体，指定权限项的权限
     *
     * @param entityName
     *            实体，标识
     * @param permItemId
     *            权限项
     * @return boolean
     */
    public static boolean hasPerm(String entityName,String permItemId) {
        // The context user id is a string and is parsed to a long; a non-numeric id throws
        // NumberFormatException.
        long userId = Long.parseLong(RequestContext.get().getUserId());
        return PermissionServiceHelper.hasSpecificPerm(userId, entityName, permItemId);
    }
}
