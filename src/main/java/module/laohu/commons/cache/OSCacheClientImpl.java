/*
 * CacheClient backed by an OSCache GeneralCacheAdministrator, which must be injected through
 * setCache before use. Each put wraps the expiry in an ExpiresRefreshPolicy and attaches groups
 * only when some are given, so flushGroup reaches just grouped entries. The put without an expiry
 * uses the expires field. add, incr and multiGet are not supported and throw.
 */
package module.laohu.commons.cache;

import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;
import com.opensymphony.oscache.web.filter.ExpiresRefreshPolicy;

import java.util.List;
import java.util.Map;

public class OSCacheClientImpl extends AbstractCacheClient {
	private GeneralCacheAdministrator cache;
	/**
	 * Expiry for putInCache calls that give none; it is passed unchanged to ExpiresRefreshPolicy.
	 */
	private int expires = 0;

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public GeneralCacheAdministrator getCache() {
		return cache;
	}

	public void setCache(GeneralCacheAdministrator cache) {
		this.cache = cache;
	}

	@Override
	public void flush(String key) {
		cache.flushEntry(key);
	}

	@Override
	public void flushGroup(String group) {
		cache.flushGroup(group);
	}

	@Override
	public Object getFromCache(String key) {

		Object o = null;
		try {
			// OSCache signals a missing or expired entry with NeedsRefreshException, and o then
			// stays null, so callers cannot tell the two apart.
			o = cache.getFromCache(key);
		} catch (NeedsRefreshException nre) {
			try {
				// Canceling the update allows other threads to try an
				// update.
				cache.cancelUpdate(key);
			} catch (Exception e1) {
			}
		}

		return o;
	}

	@Override
	public void putInCache(String key, Object value, String... groups) {
		putInCache(key, value, expires, groups);
	}

	@Override
	public void putInCache(String key, Object value, int expire, String... groups) {
		// A null or empty groups array stores the entry with no group.
		if (groups == null || groups.length == 0) {
			cache.putInCache(key, value, new ExpiresRefreshPolicy(expire));
		} else {
			cache.putInCache(key, value, groups, new ExpiresRefreshPolicy(expire));
		}
	}

	@Override
	public void remove(String key) {
		cache.removeEntry(key);
	}

	@Override
	public boolean add(String key, Object value, int expire) {
		// IllegalAccessError is an Error, so catch (Exception) blocks in callers do not intercept
		// it.
		throw new IllegalAccessError("OS cacheclient does not support this method");
	}

	@Override
	public long incr(String key, long incr) {
		throw new IllegalAccessError("OS cacheclient does not support this method");
	}

	@Override
	public long incr(String key, long incr, long init) {
		throw new IllegalAccessError("OS cacheclient does not support this method");
	}

	@Override
	public Map<String, Object> multiGet(List<String> keys) {
		throw new IllegalAccessError("OS cacheclient does not support this method");
	}

	@Override
	public Map<String, Object> multiGet(List<String> keys, int expire) {
		throw new IllegalAccessError("OS cacheclient does not support this method");
	}

}
