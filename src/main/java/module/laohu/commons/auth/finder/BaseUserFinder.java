/*
 * Looks up a single user record by its username.
 */
package module.laohu.commons.auth.finder;

import module.laohu.commons.auth.model.BaseUser;

/**
 * 基础用户查找器
 * 
 */
public interface BaseUserFinder {

	/**
	 * The realms and the auto-login filter treat a null result as no such user.
	 */
	BaseUser findUserByUsername(String username);
}
