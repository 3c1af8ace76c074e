/*
 * Read-only role with an id and a name.
 */
package module.laohu.commons.auth.model;

import java.io.Serializable;

/**
 * 基础角色对象
 * 
 */
public interface BaseRole extends Serializable {

	/**
	 * The realms pass this id to the authority lookup and grant the name as a role.
	 */
	public Long getId();
	
	public String getName();
}
