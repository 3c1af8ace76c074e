/*
 * Checks that IdleConnectionMonitorServletListener keeps the shared HttpClientUtil pool clear of
 * expired connections while the context lives, and that the monitor stops after the context is
 * destroyed. A local HTTP server answers with a one-second keep-alive. One request leaves one
 * available pooled connection, and the test polls until the monitor has closed it. It then polls
 * until no thread has a monitor frame on its stack.
 */
package module.laohu.commons.httpcomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetSocketAddress;

import module.laohu.commons.util.HttpClientUtil;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class IdleConnectionMonitorServletListenerTest {

	@Test
	public void monitorClosesExpiredConnectionsUntilDestroyed() throws Exception {
		// Port 0 lets the system pick a free port, read back below with getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// The client keeps the connection for one second only.
				exchange.getResponseHeaders().add("Keep-Alive", "timeout=1");
				// Content length 2 matches the two bytes of "ok", so the connection can be kept
				// alive.
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes("UTF-8"));
				exchange.close();
			}
		});
		server.start();
		IdleConnectionMonitorServletListener listener = new IdleConnectionMonitorServletListener();
		try {
			// The listener does not need a ServletContextEvent here, so null is passed.
			listener.contextInitialized(null);
			CloseableHttpClient client = HttpClients.custom().setConnectionManager(HttpClientUtil.connManager).build();
			CloseableHttpResponse response = client.execute(new HttpGet("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
			assertEquals("ok", EntityUtils.toString(response.getEntity()));
			response.close();
			// Closing the response returns its connection to the pool, so one connection is
			// available.
			assertEquals(1, HttpClientUtil.connManager.getTotalStats().getAvailable());

			// The monitor sweeps every 5 seconds, and the connection expires after 1, so 15
			// seconds gives room for more than one sweep.
			long deadline = System.currentTimeMillis() + 15000;
			while (HttpClientUtil.connManager.getTotalStats().getAvailable() > 0 && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
			}
			assertEquals(0, HttpClientUtil.connManager.getTotalStats().getAvailable());
		} finally {
			// Runs in finally so the monitor is stopped even when an assertion fails.
			listener.contextDestroyed(null);
			server.stop(0);
		}
		// The monitor thread may take a moment to see its interrupt and return, so its end is
		// polled for up to 5 seconds.
		long deadline = System.currentTimeMillis() + 5000;
		while (monitorRunning() && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertFalse(monitorRunning());
	}

	/**
	 * Finds the monitor by a frame of its class on any thread's stack, so the test does not depend
	 * on the thread's name.
	 */
	private static boolean monitorRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement element : stack) {
				if (element.getClassName().equals(IdleConnectionMonitorThread.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}
}
