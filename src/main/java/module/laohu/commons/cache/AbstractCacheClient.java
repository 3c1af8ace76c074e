package module.laohu.commons.cache;

/**
 * Base of the cache clients: key building and cache-aside fetch over getFromCache and putInCache.
 */
public abstract class AbstractCacheClient implements CacheClient {
	/**
	 * Joins the parts of a key built by toKey.
	 */
	public static final String KEY_SEPARATOR = "_";

	/**
	 * toKey("user", 7) gives "user_7". No keys gives "", and a null part is appended as "null".
	 * Parts that contain "_" can collide: toKey("a_b") equals toKey("a", "b").
	 */
	@Override
	public String toKey(Object... key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < key.length; i++) {
			if (i > 0) {
				sb.append(KEY_SEPARATOR);
			}
			sb.append(key[i]);
		}
		return sb.toString();
	}

	@Override
	public <T> T fetch(String key, int expire, DaoCallback<T> daoCallback) {
		return fetch(key, expire, null, daoCallback);
	}

	/**
	 * A null group caches the loaded value without a group; a null value is not cached.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T> T fetch(String key, int expire, String group, DaoCallback<T> daoCallback) {
		// The cast is unchecked, so a cached value of another type fails at the caller. A load
		// that gives null is loaded again on every call.
		T value = (T) getFromCache(key);
		if (value == null) {
			value = daoCallback.get();
			if (value != null) {
				if (group == null) {
					putInCache(key, value, expire);
				} else {
					putInCache(key, value, expire, group);
				}
			}
		}
		return value;
	}
}
