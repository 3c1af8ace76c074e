/*
 * Form login filter that lets an authenticated user through on every URL except the login URL,
 * where it answers as if a new login had just succeeded.
 */
package module.laohu.commons.auth.shiro.filter.authc;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 非重新登陆表单身份验证
 *
 */
public class NonReloginFormAuthenticationFilter extends FormAuthenticationFilter {

	private static final Logger logger = LoggerFactory.getLogger(NonReloginFormAuthenticationFilter.class);

	/**
	 * An authenticated user reaches the login URL through onLoginSuccess, whose return value
	 * becomes the access decision.
	 */
	protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
		Subject subject = getSubject(request, response);
		if (subject.isAuthenticated()) {
			if (!isLoginRequest(request, response)) {
				return true;
			}
			logger.info("Re-login, redirect to login success url...");
			try {
				// Passes null as the token because no credentials were submitted in this request.
				return onLoginSuccess(null, subject, request, response);
			} catch (Exception e) {
				logger.error("Failed to redirect to login seccess url.", e);
				// Any failure denies access rather than letting the login page through.
				return false;
			}
		} else {
			// An unauthenticated login request is always refused here, which leaves onAccessDenied
			// to handle the form; other URLs pass only when the mapping marks them permissive.
			return !isLoginRequest(request, response) && isPermissive(mappedValue);
		}
	}

}
