package module.laohu.commons.httpcomponents;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import module.laohu.commons.util.HttpClientUtil;

/**
 * 
 * @description:  用于在servlet容器启动后启动clean idle connection的守护线程<br/>
 */
public class IdleConnectionMonitorServletListener implements ServletContextListener {
	/**
	 * Static pool, so there is one for all listener instances in this class loader.
	 */
	private static ExecutorService execs = Executors.newCachedThreadPool();
	
	/**
	 * Starts the idle-connection monitor for the shared HttpClientUtil connection manager once the
	 * web context is up.
	 */
	public void contextInitialized(ServletContextEvent sce) {
		IdleConnectionMonitorThread monitor = IdleConnectionMonitorThread.instance(HttpClientUtil.connManager);
		execs.execute(monitor);
	}

	public void contextDestroyed(ServletContextEvent sce) {
		// shutdownNow would send a interrupt signal to the internal thread,so we don't need to explicitly shutdown it.
		execs.shutdownNow();
	}
}
