/*
 * Looks up the authorities attached to one role, given that role's id.
 */
package module.laohu.commons.auth.finder;

import java.util.List;

import module.laohu.commons.auth.model.BaseAuthority;

/**
 * 基础权限查找器
 * 
 */
public interface BaseAuthorityFinder {

	List<BaseAuthority> findAuthoritiesByRoleId(Long roleId);
}
