/*
 * Exception subtype of CacheException; each constructor passes its message and/or cause unchanged
 * to the matching superclass constructor.
 */
package module.laohu.commons.util.cache.exception;

public class CacheInstanceNotFoundException extends CacheException {

    /**
     * Fixed serialization version; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -8845760677623382798L;

    public CacheInstanceNotFoundException() {
        super();
    }

    public CacheInstanceNotFoundException(String msg) {
        super(msg);
    }

    public CacheInstanceNotFoundException(Throwable cause) {
        super(cause);
    }

    public CacheInstanceNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
