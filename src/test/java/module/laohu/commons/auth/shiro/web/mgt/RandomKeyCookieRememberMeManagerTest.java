/*
 * Checks that RandomKeyCookieRememberMeManager derives its cipher key from the seed alone. Two
 * managers built with the same seed get equal keys, and a different seed gives a different key. A
 * cookie written by one manager is read by another with the same seed, which stands for a restart
 * of the application.
 */
package module.laohu.commons.auth.shiro.web.mgt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.servlet.http.Cookie;

import module.laohu.commons.auth.ShiroTestSupport;

import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.subject.WebSubject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class RandomKeyCookieRememberMeManagerTest extends ShiroTestSupport {

	private static RandomKeyCookieRememberMeManager manager(String seed) {
		RandomKeyCookieRememberMeManager manager = new RandomKeyCookieRememberMeManager();
		manager.setCipherKeySeed(seed);
		return manager;
	}

	@Test
	public void sameSeedReadsCookieAfterRestart() {
		RandomKeyCookieRememberMeManager before = manager("seed-1");
		// A second instance with the same seed models the manager as rebuilt after a restart.
		RandomKeyCookieRememberMeManager after = manager("seed-1");
		assertArrayEquals(before.getCipherKey(), after.getCipherKey());
		assertFalse(Arrays.equals(before.getCipherKey(), manager("seed-2").getCipherKey()));

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(new Cookie("rememberMe", rememberMeCookie(before, USERNAME)));
		// No realm is set: reading a remembered identity needs only the remember-me manager.
		DefaultWebSecurityManager securityManager = new DefaultWebSecurityManager();
		securityManager.setRememberMeManager(after);
		WebSubject subject = bindWebSubject(securityManager, request);
		// The cookie written under "before" decrypts under "after", so the subject is remembered
		// as USERNAME.
		assertTrue(subject.isRemembered());
		assertEquals(USERNAME, subject.getPrincipal());
	}
}
