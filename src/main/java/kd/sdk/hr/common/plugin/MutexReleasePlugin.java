/*
 * Releases the view's mutex lock after a save, submit or submiteffect operation succeeds while the
 * page is shown in view status. It checks the operation result, the operation type and the form's
 * show status, logs the decision, and calls MutexHelper.release only when all three hold.
 */
package kd.sdk.hr.common.plugin;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kd.bos.bill.OperationStatus;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operate.MutexHelper;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * 保存、提交成功后，在查看状态下释放互斥锁
 */
public final class MutexReleasePlugin extends AbstractFormPlugin {

    private static final Log LOG = LogFactory.getLog(MutexReleasePlugin.class);

    /**
     * Fixed set of operation keys that can trigger a release; any other operation leaves the lock
     * held, even when it succeeds.
     */
    private static final Set<String> OPERATION_SET = Collections.unmodifiableSet(new CopyOnWriteArraySet<>(Lists.newArrayList("save", "submit", "submiteffect")));

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        String type = formOperate.getType();
        OperationStatus status = this.getView().getFormShowParameter().getStatus();
        // 仅在操作成功、操作类型匹配且页面为查看状态时释放互斥锁
        OperationResult operationResult = args.getOperationResult();
        // A null operation result counts as failure, so no release happens; a successful save on a
        // page opened in edit status also keeps the lock.
        Boolean isRelease =  null != operationResult && operationResult.isSuccess() && OPERATION_SET.contains(type) && OperationStatus.VIEW.equals(status);
        LOG.info("MutexReleasePlugin.afterDoOperation,isRelease={},status={}", isRelease, status);
        if (isRelease) {
            MutexHelper.release(getView());
        }
    }
}
