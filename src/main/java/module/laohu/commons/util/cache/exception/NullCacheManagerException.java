/*
 * CacheException subtype whose constructors only forward an optional message and cause to the
 * superclass.
 */
package module.laohu.commons.util.cache.exception;

public class NullCacheManagerException extends CacheException {

    
	/**
	 * Keep this value stable so serialized instances stay readable across builds.
	 */
	private static final long serialVersionUID = -3135684442682016344L;

	public NullCacheManagerException() {
        super();
    }

    public NullCacheManagerException(String msg) {
        super(msg);
    }

    public NullCacheManagerException(Throwable cause) {
        super(cause);
    }

    public NullCacheManagerException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
