/*
 * Result of looking up one change action (hpfs_chgaction): the action id, whether it was found,
 * the error text when not, and the action row, its category id and its file mapping when found.
 * apiDataReturn turns a list of them into the API form, one {actionId: {success, errmsg, ...}}
 * map per bean.
 */
package kd.sdk.hr.common.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.sdk.annotation.SdkPublic;

/**
 * 变动操作映射查询结果
 */
@SdkPublic
public class ChgActionMappedBean {

    /**
     * 变动操作id
     */
    private Long chgActionId;

    /**
     * 成功标识
     */
    private boolean success;

    /**
     * 错误提示
     */
    private String errMsg;

    /**
     * 变动操作
     */
    private DynamicObject chgActionDy;

    /**
     * 变动类别id
     */
    private Long categoryId;

    /**
     * 映射配置
     */
    private DynamicObject mappedDy;

    public ChgActionMappedBean(Long chgActionId) {
        this.chgActionId = chgActionId;
    }

    /**
     * 以api数据格式返回
     *
     * @param beanList 查询结果
     * @return List<Map<Long, Map<String, Object>>> success：成功标识，errmsg：错误提示，
     *         成功时另有 chgcategory：变动类别id，filemapping：映射配置id（未配置时为null）
     */
    public static List<Map<Long, Map<String, Object>>> apiDataReturn(List<ChgActionMappedBean> beanList) {
        List<Map<Long, Map<String, Object>>> result = new ArrayList<>(beanList.size());
        for (ChgActionMappedBean bean : beanList) {
            Map<String, Object> data = new HashMap<>(4);
            data.put("success", bean.isSuccess());
            data.put("errmsg", bean.getErrMsg());
            if (bean.isSuccess()) {
                data.put("chgcategory", bean.getCategoryId());
                data.put("filemapping", bean.getMappedDy() == null ? null : bean.getMappedDy().getLong("id"));
            }
            Map<Long, Map<String, Object>> item = new HashMap<>(1);
            item.put(bean.getChgActionId(), data);
            result.add(item);
        }
        return result;
    }

    public Long getChgActionId() {
        return chgActionId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public DynamicObject getChgActionDy() {
        return chgActionDy;
    }

    public void setChgActionDy(DynamicObject chgActionDy) {
        this.chgActionDy = chgActionDy;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public DynamicObject getMappedDy() {
        return mappedDy;
    }

    public void setMappedDy(DynamicObject mappedDy) {
        this.mappedDy = mappedDy;
    }
}
