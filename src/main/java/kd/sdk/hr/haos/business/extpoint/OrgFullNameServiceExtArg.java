/*
 * Carries values through the IOrgFullNameServiceExtPlugin hooks, each of which receives this
 * object and may replace its filters, maps, current org, structure long number, level, validity
 * flag and full name. Fields start with defaults: a config filter on id 1010, an always-true "1 =
 * 1" org filter, two empty maps and validity true. A hook that sets nothing leaves those defaults
 * in place. Getters hand out the held references, so changing a returned map changes this object's
 * state.
 */
package kd.sdk.hr.haos.business.extpoint;

import com.google.common.collect.Maps;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.orm.query.QFilter;
import kd.sdk.annotation.SdkPublic;

/**
 * 组织树全称相关服务接口传递的参数
 *
 */
@SdkPublic
public class OrgFullNameServiceExtArg {
	//数据范围过滤条件，默认配置的id为1010
	private QFilter configQFilter = new QFilter("id", "=", 1010L);
	//组织信息数据范围条件
	private QFilter orgQFilter = QFilter.of("1 = 1");
	//组织在层级中的对应层级map,key:组织id
	private Map<String, DynamicObject> levelDyMap = Maps.newHashMapWithExpectedSize(0);
	//组织长编码与其对应的组织版本数据map,key:组织长编码
	private Map<String, DynamicObject> structNumberToVersionDy = Maps.newHashMapWithExpectedSize(0);
	//当前组织信息数据
	private DynamicObject currentOrgDy;
	//组织长编码
	private String orgStructLongNumber;
	//组织全称
	private ILocaleString orgFullName;
	//组织是否有效
	private boolean isValidOrgLevelDy = true;
	//组织对应的层级
	private DynamicObject levelDy;

	// ------------------------------getter/setter------------------------------
	public QFilter getConfigQFilter() {
		return configQFilter;
	}

	/**
	 * Assigning replaces the default id filter outright rather than combining with it.
	 */
	public void setConfigQFilter(QFilter configQFilter) {
		this.configQFilter = configQFilter;
	}

	public QFilter getOrgQFilter() {
		return orgQFilter;
	}

	/**
	 * Replacing this drops the always-true default, so the new filter alone bounds the org data.
	 */
	public void setOrgQFilter(QFilter orgQFilter) {
		this.orgQFilter = orgQFilter;
	}

	public Map<String, DynamicObject> getLevelDyMap() {
		return levelDyMap;
	}

	/**
	 * Passing null replaces the empty default map, and later getLevelDyMap callers then receive
	 * null.
	 */
	public void setLevelDyMap(Map<String, DynamicObject> levelDyMap) {
		this.levelDyMap = levelDyMap;
	}

	public DynamicObject getCurrentOrgDy() {
		return currentOrgDy;
	}

	public void setCurrentOrgDy(DynamicObject currentOrgDy) {
		this.currentOrgDy = currentOrgDy;
	}

	public String getOrgStructLongNumber() {
		return orgStructLongNumber;
	}

	public void setOrgStructLongNumber(String orgStructLongNumber) {
		this.orgStructLongNumber = orgStructLongNumber;
	}

	public boolean isValidOrgLevelDy() {
		return isValidOrgLevelDy;
	}

	/**
	 * Stores into isValidOrgLevelDy, which starts true, so an org counts as valid unless a hook
	 * clears it.
	 */
	public void setValidOrgLevelDy(boolean validOrgLevelDy) {
		isValidOrgLevelDy = validOrgLevelDy;
	}

	public DynamicObject getLevelDy() {
		return levelDy;
	}

	public void setLevelDy(DynamicObject levelDy) {
		this.levelDy = levelDy;
	}

	public Map<String, DynamicObject> getStructNumberToVersionDy() {
		return structNumberToVersionDy;
	}

	public void setStructNumberToVersionDy(Map<String, DynamicObject> structNumberToVersionDy) {
		this.structNumberToVersionDy = structNumberToVersionDy;
	}

	public ILocaleString getOrgFullName() {
		return orgFullName;
	}

	public void setOrgFullName(ILocaleString orgFullName) {
		this.orgFullName = orgFullName;
	}
}
