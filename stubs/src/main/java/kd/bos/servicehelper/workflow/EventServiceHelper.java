// Host stand-in for the platform's event-subscription helper: the event is handed to the run's service registry.
package kd.bos.servicehelper.workflow;

import kd.host.HostServices;

public class EventServiceHelper {

    /** Publishes the event with its JSON data ("wf.EventService.triggerEventSubscribe", recorded). */
    public static void triggerEventSubscribe(String eventNumber, String data) {
        HostServices.invoke("wf.EventService.triggerEventSubscribe", eventNumber, data);
    }
}
