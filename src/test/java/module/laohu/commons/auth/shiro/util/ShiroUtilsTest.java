/*
 * Checks that ShiroUtils reports logon, identity and principal state from the thread-bound
 * subject, and how it checks permissions. setUp binds a fresh security manager over the
 * plain-password realm. stateFollowsLoginAndLogout walks one subject from anonymous to logged in
 * and back. The second test covers the pipe-separated form of hasAnyPerm.
 */
package module.laohu.commons.auth.shiro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import module.laohu.commons.auth.ShiroTestSupport;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.junit.Before;
import org.junit.Test;

public class ShiroUtilsTest extends ShiroTestSupport {

	@Before
	public void setUp() {
		ThreadContext.bind(new DefaultSecurityManager(noEncryptionRealm()));
	}

	@Test
	public void stateFollowsLoginAndLogout() {
		// Before any login the subject is neither logged on nor identified and has no principal.
		assertFalse(ShiroUtils.isLogon());
		assertFalse(ShiroUtils.isIdentified());
		assertNull(ShiroUtils.getPrincipal());

		ShiroUtils.login(new UsernamePasswordToken(USERNAME, PASSWORD));
		assertTrue(ShiroUtils.isLogon());
		assertTrue(ShiroUtils.isIdentified());
		assertEquals(USERNAME, ShiroUtils.getPrincipal());

		ShiroUtils.logout();
		// logout clears the identity and the principal again.
		assertFalse(ShiroUtils.isIdentified());
		assertNull(ShiroUtils.getPrincipal());
	}

	@Test
	public void anyOneOfPipeSeparatedPermissions() {
		ShiroUtils.login(new UsernamePasswordToken(USERNAME, PASSWORD));
		// An empty permission string is not granted, even to a logged-in user.
		assertFalse(ShiroUtils.isPermitted(""));
		// Any single held permission among the pipe-separated ones is enough; here only user:read
		// is held.
		assertTrue(ShiroUtils.hasAnyPerm("user:write|" + PERMISSION));
		assertFalse(ShiroUtils.hasAnyPerm("user:write|user:delete"));
		// An empty part between two pipes does not stop the held permission after it from
		// matching.
		assertTrue(ShiroUtils.hasAnyPerm("user:write||" + PERMISSION));
	}
}
