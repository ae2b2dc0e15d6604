/*
 * Reads and updates the comma-wrapped perchgstatus field of bill objects, leaving the merge rules
 * to PerChgNewBillUtils. setStatusAndMsgByEnum and setStatusAndMsg record a step result and, on
 * failure, its error text. getStatus parses the field into a list. tryUpdatePerChgStatusSuccess
 * promotes bills that hold every required code to success and clears their errors.
 */
package kd.sdk.hr.hpfs.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRArrayUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.hr.hpfs.common.enums.PerChgStatusEnum;

/**
 * 【执行】状态工具类
 * <pre>
 * 根据实体上的perchgstatus字段判断【执行】进程中的实体、每个步骤的状态
 * 字段值格式：",code1,code2,"
 * </pre>
 */
@SdkInternal
public class PerChgStatusUtils
{
    private static final Log LOG = LogFactory.getLog(PerChgStatusUtils.class);

    /**
     * 设置单据【执行状态】及对应描述
     *
     * @param billDy          单据对象
     * @param perChgStatusEnum 执行状态枚举
     * @param success         步骤执行是否成功
     */
    public static void setStatusAndMsgByEnum(DynamicObject billDy,
                                             PerChgStatusEnum perChgStatusEnum, boolean success)
    {
        // The enum description becomes the error text when success is false.
        String code = perChgStatusEnum.getCode();
        String desc = perChgStatusEnum.getDesc();
        setStatusAndMsg(billDy, desc, code, success);
    }

    /**
     * 设置单据执行状态，失败时记录错误信息
     *
     * @param billDy    任职信息单据对象
     * @param codeInfo  异常信息
     * @param code      步骤码
     * @param success   成功失败标识
     */
    public static void setStatusAndMsg(DynamicObject billDy, String codeInfo, String code,
                                       boolean success)
    {
        try
        {
            //1.设置执行状态
            PerChgNewBillUtils.setPerChgStatusToDy(billDy, code);

            //2. 无错误信息则直接终止
            if (success)
            {
                return;
            }

            //3.设置步骤-错误信息
            PerChgNewBillUtils.setErrorMsg(billDy, codeInfo, code);
        }
        catch (Exception ex)
        {
            LOG.error("kd.sdk.hr.hpfs.utils.PerChgStatusUtils#setStatusAndMsg ERROR", ex);
            // Any failure is logged with its stack trace and rethrown as a KDBizException that
            // carries only the message.
            throw new KDBizException(ex.getMessage());
        }
    }

    public static List<String> getStatus(DynamicObject billDy){
        List<String> existStatus = new ArrayList<>(10);
        String chgStatus = billDy.getString("perchgstatus");
        if(HRStringUtils.isNotEmpty(chgStatus)){
            // For example, ",a,b," splits to ["", "a", "b"] and the filter leaves [a, b]. A null
            // or empty field returns an empty, modifiable list.
            String[] statusArr = chgStatus.split(",");
            if(HRArrayUtils.isNotEmpty(statusArr)){
                existStatus = Arrays.stream(statusArr).filter(HRStringUtils::isNotEmpty).collect(Collectors.toList());
            }
        }
        return existStatus;
    }

    public static boolean notExistSuccessStep(List<String> existStatus,String step){
        // True when step is not among the parsed codes.
        return !existStatus.contains(step);
    }

    /**
     * 尝试修正实体的执行状态：当现有状态已包含全部所需状态时，置为成功并清空错误信息
     * @param dataEntities             人员信息实体动态对象集合
     * @param needSuccessPerChgStatus  需全部具备才置为成功的状态集合
     */
    public static void tryUpdatePerChgStatusSuccess(List<DynamicObject> dataEntities, Set<String> needSuccessPerChgStatus)
    {
        if (CollectionUtils.isEmpty(dataEntities)){
            LOG.warn("dataEntities is empty");
            return;
        }
        dataEntities.forEach(dataEntity -> {
            List<String> curPerChgStatus = getStatus(dataEntity);
            // Bills that hold exactly the success code are left as they are.
            if (PerChgNewBillUtils.perChgStatusEquals(curPerChgStatus, PerChgStatusEnum.SUCCESS.getCode()))
            {
                return;
            }
            // An empty required set is contained in every list, so in that case every bill not
            // already successful is promoted.
            if (new HashSet<>(curPerChgStatus).containsAll(needSuccessPerChgStatus))
            {
                // Passing SUCCESS replaces all existing codes with the single wrapped success
                // code.
                PerChgNewBillUtils.setPerChgStatusToDy(dataEntity, PerChgStatusEnum.SUCCESS.getCode());
                // The error field is cleared only on entities whose type defines it.
                if (dataEntity.containsProperty("errmsg_tag"))
                {
                    dataEntity.set("errmsg_tag", null);
                }
            }

        });

    }


    /**
     * 事务状态=
     *
     * @param perChgStatus
     * @param perChgStatusEnum
     * @return
     */
    public static boolean perChgStatusEquals(String perChgStatus, PerChgStatusEnum perChgStatusEnum)
    {
        // String.join uses the code as the delimiter between two commas, so code c gives ",c,".
        // The comparison is exact, so ",c,d," does not match.
        return HRStringUtils.equals(perChgStatus, String.join(perChgStatusEnum.getCode(), ",", ","));
    }
}
