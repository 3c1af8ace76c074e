package module.laohu.commons.util.cache.exception;

/**
 * Base of the cache exceptions; unchecked, so cache calls need not declare it.
 */
public class CacheException extends RuntimeException {

	/**
	 * Changing this value stops instances serialized with the current one from deserializing.
	 */
	private static final long serialVersionUID = 2841364093711256752L;

	public CacheException() {
		super();
	}

	public CacheException(String msg) {
		super(msg);
	}

	public CacheException(Throwable cause) {
		super(cause);
	}

	public CacheException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
