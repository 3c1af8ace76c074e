/*
 * Runs a sleep-then-sweep loop over one HttpClient connection manager: after each pause it first
 * drops connections whose keep-alive has run out, then any left idle past IDLE_TIMEOUT_SECONDS.
 * Instances come only from instance(), and run() returns once the running thread is interrupted.
 */
package module.laohu.commons.httpcomponents;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.HttpClientConnectionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Closes the expired connections of a connection manager, and those idle too long, every few
 * seconds until the thread running it is interrupted.
 */
public class IdleConnectionMonitorThread implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(IdleConnectionMonitorThread.class);
	/**
	 * The first sweep comes 5000 ms after run() starts, since the loop sleeps before it sweeps.
	 */
	private static final long CHECK_INTERVAL_MILLIS = 5000;
	/**
	 * A pooled connection unused for 30 seconds is closed even if its keep-alive has not run out.
	 */
	private static final long IDLE_TIMEOUT_SECONDS = 30;

	private final HttpClientConnectionManager connManager;

	private IdleConnectionMonitorThread(HttpClientConnectionManager connManager) {
		this.connManager = connManager;
	}

	public static IdleConnectionMonitorThread instance(HttpClientConnectionManager connManager) {
		return new IdleConnectionMonitorThread(connManager);
	}

	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				// An interrupt during this sleep throws InterruptedException, which leaves the
				// loop at once; an interrupt set during a sweep is seen by the while test at the
				// next round.
				Thread.sleep(CHECK_INTERVAL_MILLIS);
				connManager.closeExpiredConnections();
				connManager.closeIdleConnections(IDLE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			// Reaching this catch is the normal way run() ends.
			logger.info("Idle connection monitor interrupted, stopping.");
		}
	}
}
