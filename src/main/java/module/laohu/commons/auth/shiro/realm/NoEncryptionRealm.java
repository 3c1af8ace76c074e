/*
 * Shiro realm with the same role and authority lookups as EncryptionRealm, but its authentication
 * info carries the stored password with no salt. With the default SimpleCredentialsMatcher, the
 * submitted password must equal the stored value exactly. That is why logging in with the stored
 * password, as RememberMeAutoLoginFilter does, succeeds through this realm. The finder must be
 * injected before either lookup runs.
 */
package module.laohu.commons.auth.shiro.realm;

import java.util.List;

import module.laohu.commons.auth.finder.SecurityInfoFinder;
import module.laohu.commons.auth.model.BaseAuthority;
import module.laohu.commons.auth.model.BaseRole;
import module.laohu.commons.auth.model.BaseUser;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * 非加密Realm
 */
public class NoEncryptionRealm extends AuthorizingRealm {

	private static final Logger logger = LoggerFactory.getLogger(NoEncryptionRealm.class);

	/**
	 * Required before any lookup; both doGet methods dereference it unconditionally.
	 */
	private SecurityInfoFinder securityInfoFinder = null;

	public SecurityInfoFinder getSecurityInfoFinder() {
		return securityInfoFinder;
	}

	@Required
	public void setSecurityInfoFinder(SecurityInfoFinder securityInfoFinder) {
		this.securityInfoFinder = securityInfoFinder;
	}

	/**
	 * Fixed name that tags the authentication info and every log line.
	 */
	public NoEncryptionRealm() {
		setName("noEncryptionRealm");
	}

	@Override
	protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {

		// The primary principal is the username set in doGetAuthenticationInfo, so it is the
		// lookup key here.
		String username = principals.getPrimaryPrincipal().toString();
		BaseUser user = securityInfoFinder.findUserByUsername(username);

		// A missing user yields null, and this realm then grants no roles or permissions.
		if (user != null) {

			SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
			logger.info("<" + getName() + "> authorizing (user: " + user.getUsername() + ")...");
			logger.info("<" + getName() + "> finding roles for (user: " + user.getUsername() + ")...");
			List<? extends BaseRole> roleList = securityInfoFinder.findRolesByUserId(user.getId());

			if (roleList != null) {

				List<? extends BaseAuthority> authorityList = null;

				for (BaseRole role : roleList) {
					logger.info("<" + getName() + "> found a [role: " + role.getName() + "] for (user: " + user.getUsername() + ")");
					// Roles and permissions are stored in sets, so duplicates across roles
					// collapse.
					info.addRole(role.getName());
					logger.info("<" + getName() + "> finding authorities under [role: " + role.getName() + "] for (user: " + user.getUsername() + ")...");

					// Runs one authority query per role, so 3 roles mean 3 extra finder calls.
					authorityList = securityInfoFinder.findAuthoritiesByRoleId(role.getId());

					if (authorityList != null) {
						for (BaseAuthority authority : authorityList) {
							logger.info("<" + getName() + "> found a |authority: " + authority.getName() + "| under [role: " + role.getName() + "] for (user: " + user.getUsername() + ")");
							// The name becomes a string permission, resolved by default as a
							// wildcard permission.
							info.addStringPermission(authority.getName());
						}
					} else {
						logger.info("<" + getName() + "> no authorities found under [role: " + role.getName() + "] for (user: " + user.getUsername() + ")...");
					}
				}
			} else {
				logger.info("<" + getName() + "> no roles found for (user: " + user.getUsername() + ")...");
			}
			return info;
		} else {
			return null;
		}

	}

	@Override
	protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authcToken) throws AuthenticationException {

		// Accepts only username/password tokens; any other type throws ClassCastException.
		UsernamePasswordToken token = (UsernamePasswordToken) authcToken;
		BaseUser user = securityInfoFinder.findUserByUsername(token.getUsername());

		if (user != null) {
			// No salt is attached, so the matcher compares the submitted credentials with the
			// stored password directly.
			return new SimpleAuthenticationInfo(user.getUsername(), user.getPassword(), getName());
		} else {
			// The authenticator reads null as an unknown account for this realm.
			return null;
		}

	}
}
