/*
 * Checks login and authorization through NoEncryptionRealm, which compares the typed password
 * directly with the finder's stored one. setUp binds a fresh non-web security manager for each
 * test. A right password yields the username as principal, plus the finder's role and permission.
 * A wrong password or an unknown name each end in a distinct exception.
 */
package module.laohu.commons.auth.shiro.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import module.laohu.commons.auth.ShiroTestSupport;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.Before;
import org.junit.Test;

public class NoEncryptionRealmTest extends ShiroTestSupport {

	@Before
	public void setUp() {
		ThreadContext.bind(new DefaultSecurityManager(noEncryptionRealm()));
	}

	@Test
	public void rightPasswordGivesFindersRolesAndAuthorities() {
		Subject subject = SecurityUtils.getSubject();
		subject.login(new UsernamePasswordToken(USERNAME, PASSWORD));
		assertEquals(USERNAME, subject.getPrincipal());
		assertTrue(subject.hasRole(ROLE));
		assertTrue(subject.isPermitted(PERMISSION));
		// Only permissions reached through the finder's role are granted; any other is refused.
		assertFalse(subject.isPermitted("user:write"));
	}

	@Test(expected = IncorrectCredentialsException.class)
	public void wrongPasswordRefused() {
		// Known user with a wrong password throws IncorrectCredentialsException.
		SecurityUtils.getSubject().login(new UsernamePasswordToken(USERNAME, "wrong"));
	}

	@Test(expected = UnknownAccountException.class)
	public void unknownUserRefused() {
		// The finder returns null for "bob", so login throws UnknownAccountException instead.
		SecurityUtils.getSubject().login(new UsernamePasswordToken("bob", PASSWORD));
	}
}
