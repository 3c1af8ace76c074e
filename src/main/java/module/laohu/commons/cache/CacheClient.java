/*
 * Common cache interface: keys are built with toKey, and values are put with an optional expiry
 * and group names. Entries are removed or flushed by key, or flushed as a whole group. It also
 * declares add, incr counters, multiGet and fetch, which pairs a key and expiry with a
 * DaoCallback.
 */
package module.laohu.commons.cache;

import java.util.List;
import java.util.Map;

/**
 * cache client 统一接口
 * 
 *
 */
public interface CacheClient {
	public String toKey(Object... key);

	public Object getFromCache(String key);

	public void putInCache(String key, Object value, String... groups);

	public void putInCache(String key, Object value, int expire, String... groups);

	public void remove(String key);

	public void flush(String key);

	public void flushGroup(String group);

	public boolean add(String key, Object value, int expire);

	public long incr(String key, long incr);

	public long incr(String key, long incr, long init);

	public <T> T fetch(String key, int expire, DaoCallback<T> daoCallback);

	public <T> T fetch(String key, int expire, String group, DaoCallback<T> daoCallback);

	public Map<String, Object> multiGet(List<String> keys);

	public Map<String, Object> multiGet(List<String> keys, int expire);
}
