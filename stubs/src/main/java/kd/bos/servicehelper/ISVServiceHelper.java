// Host stand-in for the ISV (developer) service: the developer id of the running environment.
package kd.bos.servicehelper;

import kd.host.HostServices;

public class ISVServiceHelper {
    private static final String KEY = "bos.ISVService.getISVInfo";

    /** The ISV the run names under "bos.ISVService.getISVInfo" (its id), else one with an empty id. */
    public static ISVInfo getISVInfo() {
        Object id = HostServices.has(KEY) ? HostServices.invoke(KEY) : null;
        return new ISVInfo(id == null ? "" : id.toString());
    }

    public static class ISVInfo {
        private final String id;

        public ISVInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
