/*
 * Checks that EncryptionRealm compares a SHA-256 hash of the typed password and a fixed salt
 * against the credential the finder stores. Each test binds a fresh non-web security manager over
 * a realm whose finder stores a given hash for USERNAME. A matching hash logs in and still yields
 * the finder's authority; a hash made with another salt is refused.
 */
package module.laohu.commons.auth.shiro.realm;

import static org.junit.Assert.assertTrue;
import module.laohu.commons.auth.ShiroTestSupport;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.junit.Test;

public class EncryptionRealmTest extends ShiroTestSupport {
	private static final String SALT = "pepper";

	private void bindRealm(String storedHash) {
		EncryptionRealm realm = new EncryptionRealm();
		realm.setCredentialsMatcher(new HashedCredentialsMatcher(Sha256Hash.ALGORITHM_NAME));
		// Must be the same salt used to build the stored hash, or the password is refused.
		realm.setCredentialsSalt(SALT);
		realm.setSecurityInfoFinder(finder(storedHash));
		ThreadContext.bind(new DefaultSecurityManager(realm));
	}

	@Test
	public void hashOfPasswordAndSaltLogsIn() {
		// Stores the hex of SHA-256 over PASSWORD with salt "pepper", which is what the realm
		// computes from the typed password.
		bindRealm(new Sha256Hash(PASSWORD, SALT).toHex());
		SecurityUtils.getSubject().login(new UsernamePasswordToken(USERNAME, PASSWORD));
		// Authorization still comes from the finder's role and authority after a hashed login.
		assertTrue(SecurityUtils.getSubject().isPermitted(PERMISSION));
	}

	@Test(expected = IncorrectCredentialsException.class)
	public void hashWithAnotherSaltRefused() {
		// Same password with salt "salt" gives a different hash, so login throws
		// IncorrectCredentialsException.
		bindRealm(new Sha256Hash(PASSWORD, "salt").toHex());
		SecurityUtils.getSubject().login(new UsernamePasswordToken(USERNAME, PASSWORD));
	}
}
