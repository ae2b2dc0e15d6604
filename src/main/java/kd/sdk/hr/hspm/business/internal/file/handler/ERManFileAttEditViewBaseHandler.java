/*
 * Decides whether and how a list plugin opens the roster edit form. The constructor captures the
 * plugin's view, its list show parameter and the assignment from the parent view's data entity,
 * and derives the employee id from it. showPage runs the basic check, the customValidate hook and,
 * for "new", the permission check, then builds a BillShowParameter and shows it modally with a
 * close callback to the plugin. Permission is computed lazily once by getHasRight and reused;
 * without it the form opens read-only. Subclasses extend customValidate and buildShowParameter.
 */
package kd.sdk.hr.hspm.business.internal.file.handler;

import java.util.Optional;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hspm.common.utils.CommonUtil;

/**
 * @desc: 花名册编辑页面 权限处理基类
 */
@SdkInternal
public abstract class ERManFileAttEditViewBaseHandler {

    private static final Log LOG = LogFactory.getLog(ERManFileAttEditViewBaseHandler.class);
    private AbstractListPlugin plugin;
    /**
     * 当前视图：基础信息标的表单
     */
    private IFormView view;
    private Long pkId;
    private String operateKey;
    /**
     * Null means not computed yet; getHasRight fills it on first use, so setHasRight runs at most
     * once per handler.
     */
    private Boolean hasRight = null;

    private ListShowParameter listShowParameter;
    private DynamicObject assignmentDy;
    /**
     * 员工id
     */
    private long employeeId;
    /**
     * 视图id
     */
    private static final String CACHE_FILE_VIEW = "file_view";


    /**
     * 花名册全局处理类构造函数
     *
     * @param plugin     插件对象
     * @param pkId       数据Id
     * @param operateKey 操作类型
     */
    public ERManFileAttEditViewBaseHandler(AbstractListPlugin plugin, Long pkId, String operateKey) {
        this.plugin = plugin;
        this.view = plugin.getView();
        this.pkId = pkId;
        this.operateKey = operateKey;

        // Assumes the plugin's view was opened with a ListShowParameter; any other type makes this
        // cast throw ClassCastException.
        this.listShowParameter = (ListShowParameter) view.getFormShowParameter();

        // Null when there is no parent view, the parent has no model or data entity, or its entity
        // type has no "assignment" property.
        this.assignmentDy = Optional.ofNullable(view.getParentView())
                .map(IFormView::getModel)
                .map(IDataModel::getDataEntity)
                .filter(entity -> entity.getDataEntityType().getProperties().containsKey("assignment"))
                .map(entity -> entity.getDynamicObject("assignment"))
                .orElse(null);
        // Stays 0 when no assignment was found.
        this.employeeId = Optional.ofNullable(assignmentDy)
                .map(it -> it.getLong("employee.id"))
                .orElseGet(() -> 0L);

        LOG.info("employeeId = {}, assignmentId = {}", this.employeeId, assignmentDy == null ? 0L : assignmentDy.getPkValue());
    }

    /**
     * 进入花名册编辑页面
     */
    public void showPage() {
        // 基本校验
        if (!basicValidate()) {
            return;
        }
        // 自定义校验
        if (!customValidate()) {
            return;
        }
        //新增流程判断权限
        if (this.isNew() && !this.getHasRight()) {
            return;
        }
        // Modify and view pass without a permission gate here; getStatus downgrades them to VIEW
        // when permission is missing.
        BillShowParameter formShowParameter = this.buildShowParameter();
        view.sendFormAction(view.getParentView());
        view.showForm(formShowParameter);
    }

    private boolean basicValidate() {
        //修改操作，pkId不能为0
        if (isModify() && pkId == 0) {
            LOG.warn("修改操作，pkId 不能为0");
            return false;
        }

        return true;
    }

    /**
     * 自定义校验
     * @return 布尔值
     */
    protected boolean customValidate() {
        return true;
    }


    /**
     * 设置鉴权结果
     */
    private void setHasRight() {
        if (isModify()) {
            // Both permission checks use the bill form id from the list parameter and app "hspm";
            // modify and new use different permission item ids.
            this.hasRight = CommonUtil.hasPerm(listShowParameter.getBillFormId(), "4715a0df000000ac", "hspm", view);
            return;
        }
        if (isNew()) {
            this.hasRight = CommonUtil.hasPerm(listShowParameter.getBillFormId(), "47156aff000000ac", "hspm", view);
        } else {
            // Any other key, including "view", is treated as having no right, which makes
            // getStatus return VIEW.
            this.hasRight = false;
            LOG.warn("未知操作，鉴权结果为false");
        }
    }

    private boolean isNew() {
        return "new".equals(operateKey);
    }

    private boolean isModify() {
        // modifyatt counts as a modify for validation, permission and status.
        return "modify".equals(operateKey) || "modifyatt".equals(operateKey);
    }

    /**
     * 子类可重写构造弹窗超类
     *
     * @return BillShowParameter 返回展示类
     */
    protected BillShowParameter buildShowParameter(){
        BillShowParameter formShowParameter = new BillShowParameter();
        formShowParameter.setFormId(listShowParameter.getBillFormId());
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        // Employee and assignment params are only passed when an assignment was found.
        if (!HRObjectUtils.isEmpty(assignmentDy)) {
            formShowParameter.setCustomParam("employee", this.getEmployeeId());
            formShowParameter.setCustomParam("assignment", assignmentDy.getLong("id"));
        }

        // File view id taken from the list view's page cache; null when it was never cached.
        formShowParameter.setCustomParam("fileview", view.getPageCache().get(CACHE_FILE_VIEW));
        formShowParameter.setCustomParam("showType", listShowParameter.getCustomParam("showType"));

        // A zero pkId leaves the parameter without a record to load, as for a new bill.
        if (0L != pkId) {
            formShowParameter.setPkId(pkId);
        }
        formShowParameter.setCustomParam("opKey", operateKey);
        OperationStatus status = getStatus();
        formShowParameter.setStatus(status);
        String targetKey = view.getFormShowParameter().getOpenStyle().getTargetKey();
        // The callback targets the plugin with the list's open-style target key, so the plugin
        // receives the closed event.
        formShowParameter.setCloseCallBack(new CloseCallBack(plugin, targetKey));
        return formShowParameter;
    }

    private OperationStatus getStatus() {
        // Example: "modify" maps to EDIT, but with hasRight false it ends as VIEW; unknown keys
        // map to ADDNEW before the same downgrade.
        OperationStatus status;
        switch (operateKey) {
            case "view":
                status = OperationStatus.VIEW;
                break;
            case "modify":
            case "modifyatt":
                status = OperationStatus.EDIT;
                break;
            default:
                status = OperationStatus.ADDNEW;
                break;
        }
        if (!getHasRight()) {
            status = OperationStatus.VIEW;
        }
        return status;
    }

    protected IFormView getView() {
        return view;
    }

    protected String getOperateKey() {
        return operateKey;
    }

    protected Boolean getHasRight() {
        //防御式编程
        if (hasRight == null) {
            setHasRight();
        }
        return hasRight;
    }

    protected Long getPkId() {
        return pkId;
    }

    protected long getEmployeeId() {
        return employeeId;
    }
}
