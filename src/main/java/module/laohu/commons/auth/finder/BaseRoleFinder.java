/*
 * Looks up the roles assigned to one user, given that user's id.
 */
package module.laohu.commons.auth.finder;

import java.util.List;

import module.laohu.commons.auth.model.BaseRole;

/**
 * 基础角色查找器
 * 
 */
public interface BaseRoleFinder {

	List<BaseRole> findRolesByUserId(Long userId);
}
