// Host stand-in for the base class of custom open-api models.
package kd.bos.openapi.common.custom.model;

import java.io.Serializable;

public class CustomApiBaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
