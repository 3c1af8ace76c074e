/*
 * Read-only authority with an id and a name.
 */
package module.laohu.commons.auth.model;

import java.io.Serializable;

/**
 * 基础权限对象
 * 
 */
public interface BaseAuthority extends Serializable {

	public Long getId();

	/**
	 * The realms grant this name as a string permission.
	 */
	public String getName();
}
