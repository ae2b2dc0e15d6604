package kd.sdk.hr.hpfs.business.message;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.sdk.annotation.SdkPublic;

/**
 * 通道级发送扩展点（SPI），用于自定义消息通道。
 * <p>
 * 准入判断 {@link #support(String)} 使用通道编号字符串，
 * 发送实现 {@link #send(MessageInfo, HRMessageRequest, DynamicObject)} 负责完成具体渠道下的消息发送，
 * 并返回 {@link HRMessageResult}。
 * </p>
 */
@SdkPublic
public interface IMessageChannelHandler {

    /**
     * 判断是否支持该通道。
     *
     * @param channel 通道编号字符串
     * @return true 表示支持
     */
    boolean support(String channel);

    /**
     * 通道级发送入口。
     *
     * @param messageInfo 消息信息
     * @param request     消息请求
     * @param channelConfig 当前通道的配置
     * @return 发送结果
     */
    HRMessageResult send(MessageInfo messageInfo, HRMessageRequest request, DynamicObject channelConfig);
}
