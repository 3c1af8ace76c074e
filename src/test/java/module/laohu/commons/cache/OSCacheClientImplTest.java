/*
 * Checks OSCacheClientImpl over a real OSCache administrator: plain and grouped puts, group flush,
 * expiry, the cache-aside fetch, and an unsupported call. Each test gets a new administrator,
 * which is destroyed afterwards.
 */
package module.laohu.commons.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.opensymphony.oscache.general.GeneralCacheAdministrator;

public class OSCacheClientImplTest {

	private GeneralCacheAdministrator administrator;
	private OSCacheClientImpl client;

	@Before
	public void setUp() {
		administrator = new GeneralCacheAdministrator();
		client = new OSCacheClientImpl();
		client.setCache(administrator);
	}

	@After
	public void tearDown() {
		administrator.destroy();
	}

	@Test
	public void putThenGetAndFlushGroup() {
		client.putInCache("plain", "v1", 60);
		client.putInCache("grouped", "v2", 60, "g");
		assertEquals("v1", client.getFromCache("plain"));
		assertEquals("v2", client.getFromCache("grouped"));

		// Flushing group "g" removes only entries put with that group; the plain entry stays.
		client.flushGroup("g");
		assertNull(client.getFromCache("grouped"));
		assertEquals("v1", client.getFromCache("plain"));
	}

	@Test
	public void fetchLoadsOnMissOnly() {
		// A one-element array lets the anonymous callback count its calls, since it can only
		// capture final locals.
		final int[] calls = { 0 };
		DaoCallback<String> callback = new DaoCallback<String>() {
			public String get() {
				calls[0]++;
				return "loaded";
			}
		};
		// Builds "user_7" by joining the parts with KEY_SEPARATOR.
		String key = client.toKey("user", 7);
		assertEquals("loaded", client.fetch(key, 60, callback));
		assertEquals("loaded", client.fetch(key, 60, callback));
		// The first fetch misses and loads and caches "loaded"; the second hits the cache, so the
		// callback ran once.
		assertEquals(1, calls[0]);
		assertEquals("loaded", client.getFromCache(key));
	}

	@Test
	public void expiredEntryReadsNull() throws InterruptedException {
		// An expire of 1 second and a sleep of 1100 ms put the read just past expiry.
		client.putInCache("short", "v", 1);
		Thread.sleep(1100);
		assertNull(client.getFromCache("short"));
	}

	@Test(expected = IllegalAccessError.class)
	public void unsupportedCallThrows() {
		// incr is not supported by this client and throws IllegalAccessError.
		client.incr("counter", 1);
	}
}
