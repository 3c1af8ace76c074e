/*
 * Gives the Shiro tests one fixed account and helpers that bind a subject to the current thread
 * the way Shiro's web filter does. finder() serves a single chain: user alice with id 1, role
 * reader with id 2, authority user:read with id 3. Any other name or id gives null.
 * noEncryptionRealm() puts that finder behind a plain-password realm, and rememberMeCookie()
 * produces a real rememberMe cookie value for the remember-me tests. unbind() runs after every
 * test so that the thread-bound state of one test does not reach the next.
 */
package module.laohu.commons.auth;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import module.laohu.commons.auth.finder.SecurityInfoFinder;
import module.laohu.commons.auth.model.BaseAuthority;
import module.laohu.commons.auth.model.BaseRole;
import module.laohu.commons.auth.model.BaseUser;
import module.laohu.commons.auth.shiro.realm.NoEncryptionRealm;

import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.web.mgt.CookieRememberMeManager;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;
import org.apache.shiro.web.subject.WebSubject;
import org.junit.After;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The tests' own application side: a finder over one user with one role and one authority, and
 * subjects bound to the thread as Shiro's filter binds them.
 */
public abstract class ShiroTestSupport {
	/**
	 * Tests compare against these constants, so they must match what finder() returns.
	 */
	public static final String USERNAME = "alice";
	public static final String ROLE = "reader";
	public static final String PERMISSION = "user:read";
	public static final String PASSWORD = "secret";

	@After
	public void unbind() {
		// Clears the bound SecurityManager and subject; without this a login made in one test
		// would still be seen by later tests on the same thread.
		ThreadContext.remove();
	}

	/**
	 * The password is a parameter so a test can store a plain password or a salted hash as the
	 * user's credential.
	 */
	public static SecurityInfoFinder finder(final String password) {
		return new SecurityInfoFinder() {
			public BaseUser findUserByUsername(String username) {
				return USERNAME.equals(username) ? new Entry(1L, USERNAME, password) : null;
			}

			public List<? extends BaseRole> findRolesByUserId(Long userId) {
				// userId is unboxed for the == comparison, so a null id throws
				// NullPointerException here instead of giving null.
				return userId == 1L ? Collections.singletonList(new Entry(2L, ROLE, null)) : null;
			}

			public List<? extends BaseAuthority> findAuthoritiesByRoleId(Long roleId) {
				return roleId == 2L ? Collections.singletonList(new Entry(3L, PERMISSION, null)) : null;
			}
		};
	}

	public static NoEncryptionRealm noEncryptionRealm() {
		NoEncryptionRealm realm = new NoEncryptionRealm();
		realm.setSecurityInfoFinder(finder(PASSWORD));
		return realm;
	}

	public static WebSubject bindWebSubject(SecurityManager securityManager, HttpServletRequest request) {
		// The response is a throwaway mock because no test reads what the subject writes to it.
		WebSubject subject = new WebSubject.Builder(securityManager, request, new MockHttpServletResponse()).buildWebSubject();
		// After this, SecurityUtils.getSubject() on this thread returns this subject until
		// unbind().
		ThreadContext.bind(subject);
		return subject;
	}

	/**
	 * The value of the rememberMe cookie that the manager writes for a user named name.
	 */
	public static String rememberMeCookie(CookieRememberMeManager manager, String name) {
		// The manager writes the cookie into this response, where it is read back below.
		MockHttpServletResponse response = new MockHttpServletResponse();
		WebSubject subject = new WebSubject.Builder(new DefaultWebSecurityManager(), new MockHttpServletRequest(), response).buildWebSubject();
		// rememberIdentity needs only the principal; the empty credentials, the null token and the
		// realm name "test" play no part in the cookie value.
		manager.rememberIdentity(subject, null, new SimpleAuthenticationInfo(name, "", "test"));
		String header = response.getHeader("Set-Cookie");
		// Takes the text between the first '=' and the first ';' of the Set-Cookie header. For
		// example, "rememberMe=abc; Path=/" gives "abc".
		return header.substring(header.indexOf('=') + 1, header.indexOf(';'));
	}

	/**
	 * A single record type stands for user, role and authority, so finder() can build all three
	 * with one constructor.
	 */
	static class Entry implements BaseUser, BaseRole, BaseAuthority {
		private static final long serialVersionUID = 1L;
		private final Long id;
		private final String name;
		private final String password;

		Entry(Long id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUsername() {
			return name;
		}

		public String getPassword() {
			return password;
		}
	}
}
