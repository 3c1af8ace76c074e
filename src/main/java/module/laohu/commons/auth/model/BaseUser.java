/*
 * Read-only user: the realms look it up by username and check its password.
 */
package module.laohu.commons.auth.model;

import java.io.Serializable;

/**
 * 基础用户对象
 * 
 */
public interface BaseUser extends Serializable {

	public Long getId();

	public String getUsername();
	
	public String getPassword();
}
