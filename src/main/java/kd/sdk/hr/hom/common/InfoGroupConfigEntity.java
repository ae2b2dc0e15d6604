/*
 * Serializable top-level collection config: a name plus the list of info groups and the list of
 * certificate types that go with it. Both lists start empty rather than null and the getters
 * return the live lists, so callers can add to them in place; the setters swap in whatever list is
 * passed.
 */
package kd.sdk.hr.hom.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public class InfoGroupConfigEntity implements Serializable {

	private static final long serialVersionUID = -5557761104541948970L;
	private String configName;

	private List<InfoGroupEntity> infoGroupEntityList = new ArrayList<>();
	
	private List<InfoGroupCertEntity> infoGroupCertEntityList = new ArrayList<>();

	public List<InfoGroupCertEntity> getInfoGroupCertEntityList() {
		return infoGroupCertEntityList;
	}

	public void setInfoGroupCertEntityList(List<InfoGroupCertEntity> infoGroupCertEntityList) {
		this.infoGroupCertEntityList = infoGroupCertEntityList;
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public List<InfoGroupEntity> getInfoGroupEntityList() {
		return infoGroupEntityList;
	}

	public void setInfoGroupEntityList(List<InfoGroupEntity> infoGroupEntityList) {
		this.infoGroupEntityList = infoGroupEntityList;
	}


}
