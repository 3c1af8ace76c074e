/*
 * Merges lookup by username with role and authority lookups into the single source that both
 * realms query, returning lists typed with wildcards.
 */
package module.laohu.commons.auth.finder;

import java.util.List;

import module.laohu.commons.auth.model.BaseAuthority;
import module.laohu.commons.auth.model.BaseRole;

/**
 * 安全信息查找器
 * 
 */
public interface SecurityInfoFinder extends BaseUserFinder {

	List<? extends BaseRole> findRolesByUserId(Long userId);

	List<? extends BaseAuthority> findAuthoritiesByRoleId(Long roleId);
}
