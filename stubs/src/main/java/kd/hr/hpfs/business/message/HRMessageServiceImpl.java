// Host stand-in for the HR message service (found through the SDK's SPI): records what would be sent, sends nothing.
package kd.hr.hpfs.business.message;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.host.HostExtensions;
import kd.host.HostServices;
import kd.host.HostStore;
import kd.sdk.hr.hpfs.business.message.HRMessageRequest;
import kd.sdk.hr.hpfs.business.message.HRMessageResult;
import kd.sdk.hr.hpfs.business.message.IHRMessageService;
import kd.sdk.hr.hpfs.business.message.extpoint.HRMessageAfterSendEventArgs;
import kd.sdk.hr.hpfs.business.message.extpoint.HRMessageBeforeSendEventArgs;
import kd.sdk.hr.hpfs.business.message.extpoint.IHRMessageExtPlugin;

/**
 * Validates each request, runs the registered IHRMessageExtPlugin extensions before and after it,
 * and only records the send through HostServices, where the real service delivers the message.
 * Retract, delete and template lookup likewise go to HostServices rather than the message
 * platform.
 */
public class HRMessageServiceImpl implements IHRMessageService {
    private static final String KEY = "hpfs.IHRMessageService.";

    /**
     * Refuses a request without receivers or without a title/content or template; otherwise runs the registered
     * IHRMessageExtPlugin extensions around it (a cancel refuses it), records it as a call "hpfs.IHRMessageService.send"
     * and answers success with a new message id.
     */
    @Override
    public HRMessageResult send(HRMessageRequest request) {
        List<Object> receivers = new ArrayList<>();
        addAll(receivers, request.getReceiverUserIds());
        addAll(receivers, request.getReceiverEmployeeIds());
        addAll(receivers, request.getReceiverPhones());
        addAll(receivers, request.getReceiverEmails());
        if (receivers.isEmpty()) {
            return HRMessageResult.fail("no receiver");
        }
        if (isBlank(request.getTemplateNumber()) && isBlank(request.getTitle()) && isBlank(request.getContent())) {
            return HRMessageResult.fail("no title, content or template");
        }
        MessageInfo info = new MessageInfo();
        info.setTitle(request.getTitle());
        info.setContent(request.getContent());
        if (request.getReceiverUserIds() != null) {
            info.setUserIds(new ArrayList<>(request.getReceiverUserIds()));
        }
        List<Object> plugins = HostExtensions.get(IHRMessageExtPlugin.class.getName());
        HRMessageBeforeSendEventArgs before = new HRMessageBeforeSendEventArgs(request, info);
        for (Object plugin : plugins) {
            ((IHRMessageExtPlugin) plugin).beforeSend(before);
        }
        HRMessageResult result;
        if (before.isCancel()) {
            result = HRMessageResult.fail("cancelled");
        } else {
            Map<String, Object> sent = new LinkedHashMap<>();
            sent.put("receivers", receivers);
            sent.put("title", request.getTitle());
            sent.put("content", request.getContent());
            sent.put("templateNumber", request.getTemplateNumber());
            sent.put("templateParams", request.getTemplateParams());
            sent.put("bizDataId", request.getBizDataId());
            HostServices.record(KEY + "send", sent);
            result = HRMessageResult.success(HostStore.genLongId());
        }
        HRMessageAfterSendEventArgs after = new HRMessageAfterSendEventArgs(request, result);
        for (Object plugin : plugins) {
            ((IHRMessageExtPlugin) plugin).afterSend(after);
        }
        return result;
    }

    /** Each request sent by send, keyed by its bizDataId (else its position). */
    @Override
    public Map<Long, HRMessageResult> batchSend(List<HRMessageRequest> requests) {
        Map<Long, HRMessageResult> results = new LinkedHashMap<>();
        long i = 0;
        for (HRMessageRequest request : requests) {
            results.put(request.getBizDataId() != null ? request.getBizDataId() : Long.valueOf(i), send(request));
            i++;
        }
        return results;
    }

    /**
     * Only records the request id; unlike the real service, no sent message is retracted.
     */
    @Override
    public void retractMessage(Long requestId) {
        HostServices.record(KEY + "retractMessage", requestId);
    }

    /**
     * Only records the request id; unlike the real service, no message is deleted.
     */
    @Override
    public void deleteMessage(Long requestId) {
        HostServices.record(KEY + "deleteMessage", requestId);
    }

    /** The answer registered for "hpfs.IHRMessageService.resolveTemplateNumber". */
    @Override
    public String resolveTemplateNumber(String appId, String buNumber, String sceneNumber,
            Map<String, Object> ruleEngineContext) {
        Object answer = HostServices.invoke(KEY + "resolveTemplateNumber", appId, buNumber, sceneNumber,
                ruleEngineContext);
        return answer == null ? null : answer.toString();
    }

    private static void addAll(List<Object> to, List<?> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
