package module.laohu.commons.util;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Holds the HttpClient connection pool shared by the application.
 */
public class HttpClientUtil {

	/**
	 * The shared pool; IdleConnectionMonitorServletListener keeps it clear of stale connections.
	 */
	public static PoolingHttpClientConnectionManager connManager = new PoolingHttpClientConnectionManager();
}
