/*
 * Runs at the end of the operation transaction: it updates the collect group's completion state
 * for one activity, then syncs the submit fields of an onboarding bill. The onboarding, activity
 * and group ids come from option variables on the operation, not from the data entities. The group
 * state changes only when both group and activity ids are set. On a delete, isGroupEmpty checks
 * whether any row of the deleted entity type remains for the same candidate: if none remain the
 * group is marked uncomplete, otherwise it is marked complete, as it is for every other operation
 * key. The submit sync is independent of the group step.
 */
package kd.sdk.hr.hom.opplugin.collect;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hom.business.internal.collect.ICollectGroupStatusService;
import kd.sdk.hr.hom.business.internal.collect.ICollectService;
import kd.sdk.hr.hom.business.internal.collect.OnbrdBillRepository;
import kd.sdk.hr.hom.business.internal.collect.impl.CollectGroupStatusServiceImpl;
import kd.sdk.hr.hom.business.internal.collect.impl.CollectServiceImpl;

/**
 * 分组提交校验服务
 *
 */
@SdkInternal
public final class CollectCommonOp extends HRDataBaseOp {

    private static final Log LOG = LogFactory.getLog(CollectCommonOp.class);
    private static final String ONBRD_ID = "onbrdid";
    private static final String ACTIVITY_ID = "activityid";
    private static final String GROUP_ID = "groupid";

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs args) {
        // Option values arrive as strings; where they are parsed with Long.valueOf they must be
        // numeric, or a NumberFormatException is thrown.
        String onboardId = this.getOption().getVariableValue(ONBRD_ID);
        String activityId = this.getOption().getVariableValue(ACTIVITY_ID);
        String groupId = this.getOption().getVariableValue(GROUP_ID);
        String opKey = args.getOperationKey();
        // Both ids are needed for any group state change; if either is empty only an error is
        // logged, and the submit sync below still runs.
        if (!HRStringUtils.isEmpty(groupId) && !HRStringUtils.isEmpty(activityId)) {
            DynamicObject[] dataEntities = args.getDataEntities();
            ICollectGroupStatusService  collectGroupStatusService = new CollectGroupStatusServiceImpl();
            // 判断删除是删除的组内最后一条数据，若为最后一条数据移除组内状态
            if (HRStringUtils.equals(opKey, "delete") && isGroupEmpty(dataEntities, onboardId)) {
                // 判断这个收集组在这个候选人下是否有数据
                // 无，通知外层删除从节点groupid清掉
                collectGroupStatusService.unCompleteCollectGroup(Collections.singletonList(Long.valueOf(groupId)), Long.valueOf(activityId));
            } else {
                // 移除失败或者提交逻辑
                collectGroupStatusService.completeCollectGroup(Collections.singletonList(Long.valueOf(groupId)), Long.valueOf(activityId));
            }
        }else {
            LOG.error("completeCollectGroup param error:{},{}", groupId,  activityId);
        }
        // Runs whether or not the group branch ran, so a missing group or activity id does not
        // block the sync.
        if (HRStringUtils.isEmpty(onboardId)) {
            LOG.error("syncSubmitPro param error:{} ", onboardId);
        } else {
            ICollectService collectService = new CollectServiceImpl();
            // 同步提交字段
            collectService.syncSubmitPro(Long.valueOf(onboardId));
        }
    }

    /**
     * Returns true only when no row of the deleted entity's type remains for the onboarding bill's
     * candidate. Every missing input (empty onboarding id, no entities, bill not found, candidate
     * id 0) returns false, which makes the caller mark the group complete instead.
     */
    private boolean isGroupEmpty(DynamicObject[] dataEntities, String onboardId){
        if (HRStringUtils.isEmpty(onboardId)) {
            LOG.warn("isGroupEmpty: onboardId is empty");
            return false;
        }
        if (dataEntities == null || dataEntities.length == 0){
            LOG.warn("isGroupEmpty: dataEntities is empty");
            return false;
        }
        // Only the first entity's type name is used to choose the table queried below.
        String entityName = dataEntities[0].getDataEntityType().getName();
        // Passes "candidate.id" and the parsed onboarding id; only candidate.id is read from the
        // returned bill.
        DynamicObject onbrdBill = OnbrdBillRepository.findOnbrdBillById("candidate.id", Long.valueOf(onboardId));
        if (HRObjectUtils.isEmpty(onbrdBill)) {
            LOG.warn("isGroupEmpty: onbrdBill not found, onboardId:{}", onboardId);
            return false;
        }
        long candidateId = onbrdBill.getLong("candidate.id");
        // A zero candidate id is handled like a missing candidate and gives false.
        if (candidateId == 0L) {
            LOG.warn("isGroupEmpty: candidateId is 0, onboardId:{}", onboardId);
            return false;
        }
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper(entityName);
        QFilter candidateFilter = new QFilter("candidate.id", "=", candidateId);
        // Rows removed by this delete are no longer counted at this point; for example, deleting a
        // candidate's last row makes isExists false, so this returns true.
        return !serviceHelper.isExists(new QFilter[]{candidateFilter});
    }

}
