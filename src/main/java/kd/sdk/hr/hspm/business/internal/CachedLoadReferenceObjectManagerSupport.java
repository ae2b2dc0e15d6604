/*
 * Runs a callable while reference base-data caching is switched off, then switches it back on and
 * logs how long the call took in milliseconds.
 */
package kd.sdk.hr.hspm.business.internal;

import java.util.concurrent.Callable;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.datamanager.CachedLoadReferenceObjectManager;
import kd.sdk.annotation.SdkInternal;

@SdkInternal
public class CachedLoadReferenceObjectManagerSupport {

	private static final Log LOG = LogFactory.getLog(CachedLoadReferenceObjectManagerSupport.class);

	public static <R> R disabledCache(Callable<R> callable){
		long start = System.currentTimeMillis();
		CachedLoadReferenceObjectManager.disableRefBasedataCache(true);
		try {
			return callable.call();
		} catch (Exception e) {
			// Any exception from the callable, checked or unchecked, is rethrown as a
			// KDBizException with error code "sdk.hr.disabledCacheError" and the original message.
			throw new KDBizException(e,new ErrorCode("sdk.hr.disabledCacheError",e.getMessage()),e.getMessage());
		} finally {
			// The finally block always sets the flag to false rather than to an earlier value, so
			// caching is re-enabled even when the callable throws.
			CachedLoadReferenceObjectManager.disableRefBasedataCache(false);
			LOG.info("CachedLoadReferenceObjectManagerHelper#disabledCache end... use time {}ms.", System.currentTimeMillis() - start);
		}
	}
}
