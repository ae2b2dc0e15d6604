// Host stand-in for the platform's event-subscription helper: the event is handed to the run's service registry.
package kd.bos.servicehelper.workflow;

import kd.host.HostServices;

public class EventServiceHelper {

    /** Publishes the event with its JSON data: recorded as "wf.EventService.triggerEventSubscribe", a registered {"$error"} throws. */
    public static void triggerEventSubscribe(String eventNumber, String data) {
        String key = "wf.EventService.triggerEventSubscribe";
        if (HostServices.has(key)) {
            HostServices.invoke(key, eventNumber, data);
        } else {
            HostServices.record(key, eventNumber, data);
        }
    }
}
