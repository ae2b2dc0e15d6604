/*
 * Contract for sending, batch-sending, retracting and deleting HR messages, and for resolving a
 * template number from an app, business unit, scene and rule context. Callers obtain the
 * implementation through getInstance, which resolves it by SPI. batchSend returns its results in a
 * map keyed by Long.
 */
package kd.sdk.hr.hpfs.business.message;

import java.util.List;
import java.util.Map;

import kd.sdk.annotation.SdkPublic;
import kd.sdk.hr.hrpi.business.internal.spi.SpiSingletonHelper;

/**
 * 人事消息服务。
 * <p>
 * 业务侧传入 {@link HRMessageRequest} 发送消息，
 * 具体渠道可通过 {@link IMessageChannelHandler} 扩展。
 * </p>
 */
@SdkPublic
public interface IHRMessageService {

    /**
     * 通过 SPI 获取实现单例。
     *
     * @return IHRMessageService 实例
     */
    static IHRMessageService getInstance() {
        // Resolution is delegated to SpiSingletonHelper with this interface as the key, so the
        // implementation comes from whichever SPI provider is registered.
        return SpiSingletonHelper.getSpiSingleton(IHRMessageService.class);
    }

    /**
     * 发送消息。
     *
     * @param request 消息请求
     * @return 发送结果
     */
    HRMessageResult send(HRMessageRequest request);

    /**
     * 批量发送消息。
     *
     * @param requests 消息请求列表
     * @return 各请求的发送结果
     */
    Map<Long, HRMessageResult> batchSend(List<HRMessageRequest> requests);

    /**
     * 撤回消息。
     *
     * @param requestId 消息请求 ID
     */
    void retractMessage(Long requestId);

    /**
     * 删除消息。
     *
     * @param requestId 消息请求 ID
     */
    void deleteMessage(Long requestId);

    /**
     * 解析模板编码。
     *
     * @param appId            应用 ID
     * @param buNumber         业务单元编码
     * @param sceneNumber      规则引擎场景编码
     * @param ruleEngineContext 规则引擎上下文
     * @return 模板编码
     */
    String resolveTemplateNumber(String appId, String buNumber, String sceneNumber,
                                 Map<String, Object> ruleEngineContext);

}
