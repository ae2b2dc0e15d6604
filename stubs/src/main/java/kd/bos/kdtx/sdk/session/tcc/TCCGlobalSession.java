// Host stand-in for the TCC distributed transaction session: each Try goes to the run's service registry.
package kd.bos.kdtx.sdk.session.tcc;

import kd.bos.db.DBRoute;
import kd.bos.kdtx.common.exception.TCCTryException;
import kd.host.HostServices;

public class TCCGlobalSession {
    /** Starts the session of the transaction code; the stand-in's Try calls need nothing kept. */
    public static void begin(String txCode, DBRoute dbRoute, boolean autoCommit) {
    }

    /**
     * Registers the Try of a service: the registry key is "app.service.Try" with the param as the argument; a
     * failing (or unregistered) Try throws TCCTryException.
     */
    public static void Try(String cloudId, String appId, String serviceId, Object param, Object confirmParam)
            throws TCCTryException {
        try {
            HostServices.invoke(appId + "." + serviceId + ".Try", param);
        } catch (RuntimeException e) {
            throw new TCCTryException(e.getMessage(), e);
        }
    }
}
