/*
 * Checks that NonReloginFormAuthenticationFilter sends an already logged-in subject away from the
 * login page and turns away a subject that is not logged in. setUp binds a web subject over a
 * plain-password realm. Each request then goes through the filter, and the test reads two things:
 * the redirect target and whether the chain received the request.
 */
package module.laohu.commons.auth.shiro.filter.authc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import module.laohu.commons.auth.ShiroTestSupport;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class NonReloginFormAuthenticationFilterTest extends ShiroTestSupport {
	private final NonReloginFormAuthenticationFilter filter = new NonReloginFormAuthenticationFilter();

	@Before
	public void setUp() {
		filter.setLoginUrl("/login.jsp");
		filter.setSuccessUrl("/index.jsp");
		// Registers the filter for every path; without a matching path entry a path-matching
		// filter lets every request pass untouched.
		filter.processPathConfig("/**", null);
		// The filter acts on this thread-bound subject, not on a subject built from each request,
		// so the login in the test below is what the filter sees.
		bindWebSubject(new DefaultWebSecurityManager(noEncryptionRealm()), new MockHttpServletRequest());
	}

	private String redirectFor(String uri, MockFilterChain chain) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
		// The URI and the servlet path are set to the same value so that the path the filter
		// compares with the login URL is uri.
		request.setServletPath(uri);
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		// Null when the filter did not redirect.
		return response.getRedirectedUrl();
	}

	@Test
	public void loggedInSubjectIsSentFromLoginUrlToSuccessUrl() throws Exception {
		SecurityUtils.getSubject().login(new UsernamePasswordToken(USERNAME, PASSWORD));
		// A logged-in subject asking for the login URL is sent to the success URL.
		assertEquals("/index.jsp", redirectFor("/login.jsp", new MockFilterChain()));

		MockFilterChain chain = new MockFilterChain();
		assertNull(redirectFor("/other.jsp", chain));
		// Any other path passes through with no redirect, so the chain receives the request.
		assertNotNull(chain.getRequest());
	}

	@Test
	public void subjectNotLoggedInIsNotLetThrough() throws Exception {
		MockFilterChain chain = new MockFilterChain();
		assertEquals("/login.jsp", redirectFor("/other.jsp", chain));
		assertNull(chain.getRequest());
	}
}
