// Host stand-in for the platform's interaction context: a prompt an operation asks the user to confirm.
package kd.bos.entity.operate.interaction;

import java.util.LinkedHashMap;
import java.util.Map;

public class InteractionContext {
    private String simpleMessage;
    private final Map<String, String> custShowParameter = new LinkedHashMap<>();

    public String getSimpleMessage() {
        return simpleMessage;
    }

    public Map<String, String> getCustShowParameter() {
        return custShowParameter;
    }
}
