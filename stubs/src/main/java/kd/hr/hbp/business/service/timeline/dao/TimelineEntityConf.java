// Host stand-in for a timeline entity's configuration (entity number and timeline model type).
package kd.hr.hbp.business.service.timeline.dao;

import kd.hr.hbp.common.constants.timeline.TimelineModelTypeEnum;

/**
 * Holds an entity number and a model-type code; getModelTypeEnum gives null for an unknown or null
 * code.
 */
public class TimelineEntityConf {
    private String entityNumber;
    private String modelType;

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public TimelineModelTypeEnum getModelTypeEnum() {
        return TimelineModelTypeEnum.getByType(modelType);
    }
}
