/*
 * Servlet filter that turns a remembered but unauthenticated subject into a fully logged-in one
 * before the request goes on. It takes the remembered principal as a username, loads that user
 * through the injected finder, and logs in with the stored username and password, with rememberMe
 * set. If the remembered name matches no user, the subject is logged out instead. Whatever
 * happens, preHandle returns true, so the request always continues down the chain.
 */
package module.laohu.commons.auth.shiro.filter.global;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import module.laohu.commons.auth.finder.BaseUserFinder;
import module.laohu.commons.auth.model.BaseUser;
import module.laohu.commons.auth.shiro.util.ShiroUtils;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.web.servlet.AdviceFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * RememberMe自动登陆过滤器
 * 
 */
public class RememberMeAutoLoginFilter extends AdviceFilter {

	private static final Logger logger = LoggerFactory.getLogger(RememberMeAutoLoginFilter.class);
	
	/**
	 * Must be injected before the first request, because preHandle dereferences it whenever a
	 * remembered but unauthenticated subject arrives.
	 */
	private BaseUserFinder baseUserFinder = null;

	public BaseUserFinder getBaseUserFinder() {
		return baseUserFinder;
	}

	@Required
	public void setBaseUserFinder(BaseUserFinder baseUserFinder) {
		this.baseUserFinder = baseUserFinder;
	}

	@Override
	protected boolean preHandle(ServletRequest request, ServletResponse response) throws Exception {
		// 是否登陆过
		boolean isLogon = ShiroUtils.isLogon();
		// 是否记住
		boolean isRememberme = ShiroUtils.isRemembered();
		// 若没有登陆但有记住,自动登陆
		if (!isLogon && isRememberme) {
			// 在Cookie中找到用户名,从数据库中查询出完整用户
			// （仅当非加密Realm有效）
			BaseUser baseUser = baseUserFinder.findUserByUsername(ShiroUtils.getPrincipal());
			// A null user means the remembered name no longer matches any account.
			if (baseUser != null) {
				// 执行根据完整登陆信息登陆
				ShiroUtils.login(new UsernamePasswordToken(baseUser.getUsername(), baseUser.getPassword(), true));
				isLogon = ShiroUtils.isLogon();
				logger.info("Found shiro rememberMe cookies, user: " + ShiroUtils.getPrincipal() + ". Autologing...");
			} else {
				// Drops the remembered identity that matched no user.
				ShiroUtils.logout();
			}
		}
		// Returns true on every path, so the auto-login step never blocks the request.
		return true;
	}
}
