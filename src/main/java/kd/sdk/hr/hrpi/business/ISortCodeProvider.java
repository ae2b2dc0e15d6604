/*
 * Declares how sort codes are supplied for employment-history records: codes are looked up in
 * batch and keyed by record id, the total code length is fixed, and the default code is "0".
 */
package kd.sdk.hr.hrpi.business;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能点：人员信息-任职经历提供数据层编码服务接口
 *</p >
 */
public interface ISortCodeProvider {


    /**
     * 传入任职经历ID，返回对应的编码
     * @param idList    任职经历ID集合
     * @return  任职经历ID对应编码的数据集，对应的key为id,value为编码
     */
    Map<Long, String> getSortCodes(List<Long> idList);


    /**
     * 任职经历编码默认值，默认为 0
     * @return 默认编码
     */
    default String getDefaultSortCode(){

        return "0";
    }

    /**
     * 整个编码长度
     * @return 编码字符串长度
     */
    int getLength();


}
