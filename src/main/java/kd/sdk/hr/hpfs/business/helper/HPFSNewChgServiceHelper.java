/*
 * Resolves change actions (hpfs_chgaction) to their file mapping config and reports, for each id,
 * either success or an error message. Results come back as beans or in API map form. Small helpers
 * also mark history records as initialized, generate ids, and build a readable key string for a
 * history record.
 */
package kd.sdk.hr.hpfs.business.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.sdk.annotation.SdkService;
import kd.sdk.hr.common.bean.ChgActionMappedBean;
import kd.sdk.hr.hpfs.utils.ChgApiDataReturnUtils;
import kd.sdk.hr.hpfs.utils.RepositoryUtils;

/**
 * 事务变动服务帮助类
 *
 */
@SdkService(name = "事务变动帮助类")
public class HPFSNewChgServiceHelper {

	/**
	 * 查询变动操作的映射，以api数据格式返回
	 * 
	 * @param chgActionIds 变动操作的id
	 * @return List<Map<Long, Map<String, Object>>> 变动结果 Map<String,Object>: success：成功标识，true，false，errmsg：错误提示 。
	 */
	public static List<Map<Long, Map<String, Object>>> queryMappedApi(Set<Long> chgActionIds) {
		List<ChgActionMappedBean> beanList = queryMapped(chgActionIds);
		return ChgActionMappedBean.apiDataReturn(beanList);
	}

	/**
	 * 查询变动操作及其映射配置
	 * @param chgActionIds 变动操作的id
	 * @return 每个变动操作的查询结果
	 */
	public static List<ChgActionMappedBean> queryMapped(Set<Long> chgActionIds) {
		// Null or empty input returns an empty list without running any query.
		if (CollectionUtils.isEmpty(chgActionIds)) {
			return new ArrayList<>(1);
		}
		// A bean is created up front for every requested id, so an id with no matching row still
		// gets an entry that carries an error.
		List<ChgActionMappedBean> beanList = ChgApiDataReturnUtils.initData(chgActionIds);
		QFilter filter = new QFilter("id", "in", chgActionIds);
		DynamicObject[] chgActions = RepositoryUtils.queryDynamicObjects("hpfs_chgaction", "", filter);
		// If the query returns no array at all, every bean is marked failed with the same
		// not-found message.
		if (chgActions == null) {
			for (ChgActionMappedBean bean : beanList) {
				bean.setSuccess(false);
				bean.setErrMsg(
						ResManager.loadKDString("变动操作不存在；", "HPFSNewChgSerivce_0", "sdk-hr", new Object[0]));
			}
			return beanList;
		}
		// If the same id appears twice, the later row wins.
		Map<Long, DynamicObject> actionIdDy = Arrays.stream(chgActions).collect(
				Collectors.toMap(action -> action.getLong("id"), action -> action, (oldval, newval) -> newval));

		for (ChgActionMappedBean bean : beanList) {
			Long chgActionId = bean.getChgActionId();
			DynamicObject chgActionDy = actionIdDy.get(chgActionId);
			if (chgActionDy == null) {
				bean.setSuccess(false);
				bean.setErrMsg(
						ResManager.loadKDString("变动操作不存在；", "HPFSNewChgSerivce_0", "sdk-hr", new Object[0]));
				continue;
			}
			bean.setChgActionDy(chgActionDy);
			bean.setCategoryId(chgActionDy.getLong("chgcategory.id"));
			DynamicObject mappedDy = chgActionDy.getDynamicObject("filemapping");
			// Success means only that the action row exists. The mapped object can still be null
			// when filemapping is not set.
			bean.setSuccess(true);
			bean.setMappedDy(mappedDy);
		}
		return beanList;
	}

	/**
	 * Sets initstatus to "2" only when the record's type declares that property; records of other
	 * types are left unchanged.
	 */
	public static void setInit(DynamicObject hisDy) {
		DataEntityPropertyCollection depc = hisDy.getDataEntityType().getProperties();
		if (Objects.nonNull(depc.get("initstatus"))) {
			hisDy.set("initstatus", "2");
		}
	}

	public static long getId(DynamicObjectType dyType) {
		return ORM.create().genLongId(dyType);
	}

	/**
	 * Builds a key string from id, bsed and boid. For example, id 10 with neither bsed nor boid
	 * declared gives "id=10-bsed=null-boid=0", and a null object gives "-".
	 */
	public static String getHisModeField(DynamicObject dy){
		if (dy == null) {
			return "-";
		}
	    DataEntityPropertyCollection properties = dy.getDataEntityType().getProperties();
		Date date = null;
		boolean containsBsed = properties.containsKey("bsed");
		if (containsBsed) {
			date = dy.getDate("bsed");
		}
		long boId = 0L;
		boolean containsKey = properties.containsKey("boid");
		if (containsKey){
			boId = dy.getLong("boid");
		}
		return "id=" + dy.getString("id") + "-" + "bsed" + "=" + date + "-" + "boid" + "=" + boId;
	}
}
