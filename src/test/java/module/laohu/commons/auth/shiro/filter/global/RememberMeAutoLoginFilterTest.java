/*
 * Checks RememberMeAutoLoginFilter on subjects that are remembered but not logged in. A subject
 * whose remembered name the finder knows is turned into a logged-in one; any other name loses its
 * identity. The same seeded remember-me manager both writes the cookie and, through the security
 * manager, reads it back. filterRememberedAs() then runs the filter and checks that the request
 * always continues down the chain.
 */
package module.laohu.commons.auth.shiro.filter.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.Cookie;

import module.laohu.commons.auth.ShiroTestSupport;
import module.laohu.commons.auth.shiro.util.ShiroUtils;
import module.laohu.commons.auth.shiro.web.mgt.RandomKeyCookieRememberMeManager;

import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RememberMeAutoLoginFilterTest extends ShiroTestSupport {
	private final RandomKeyCookieRememberMeManager rememberMeManager = new RandomKeyCookieRememberMeManager();
	private final DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager(noEncryptionRealm());
	private final RememberMeAutoLoginFilter filter = new RememberMeAutoLoginFilter();

	@Before
	public void setUp() {
		// Fixing the seed fixes the cipher key, so the cookie written by rememberMeCookie decrypts
		// under the security manager that uses this same manager.
		rememberMeManager.setCipherKeySeed("seed");
		securityManager.setRememberMeManager(rememberMeManager);
		// The filter looks a remembered name up through this finder; only USERNAME is found.
		filter.setBaseUserFinder(finder(PASSWORD));
	}

	private void filterRememberedAs(String name) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// "rememberMe" is Shiro's default remember-me cookie name, which the manager reads.
		request.setCookies(new Cookie("rememberMe", rememberMeCookie(rememberMeManager, name)));
		bindWebSubject(securityManager, request);
		// Precondition for both tests: identity comes from the cookie alone, with no login yet.
		assertTrue(ShiroUtils.isRemembered() && !ShiroUtils.isLogon());
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, new MockHttpServletResponse(), chain);
		assertNotNull(chain.getRequest());
	}

	@Test
	public void rememberedUserIsLoggedIn() throws Exception {
		filterRememberedAs(USERNAME);
		// A known remembered name ends logged in, with the username as principal.
		assertTrue(ShiroUtils.isLogon());
		assertEquals(USERNAME, ShiroUtils.getPrincipal());
	}

	@Test
	public void rememberedUnknownUserIsLoggedOut() throws Exception {
		// A name the finder returns null for is neither logged in nor remembered after the filter.
		filterRememberedAs("mallory");
		assertFalse(ShiroUtils.isIdentified());
	}
}
