/*
 * Static helpers over the Shiro Subject bound to the current thread: each method fetches it
 * through getShiroSubject and hands login, logout, status checks, principal lookup or permission
 * checks to it. hasAnyPerm builds on isPermitted, which refuses null or empty strings before the
 * Subject is asked, so those inputs give false without any Shiro call.
 */
package module.laohu.commons.auth.shiro.util;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;

public class ShiroUtils {
	/**
	 * Escaped because String.split takes a regex, and a bare pipe would be an empty alternation
	 * that splits between every character.
	 */
	public static final String PERM_OR_SEPARATOR_REGEX = "\\|";

	public static void login(AuthenticationToken token){
		Subject subject = getShiroSubject();
		subject.login(token);
	}

	public static void logout(){
		Subject subject = getShiroSubject();
		subject.logout();
	}

	public static boolean isLogon(){
		Subject subject = getShiroSubject();
		return subject.isAuthenticated();
	}

	public static boolean isRemembered(){
		Subject subject = getShiroSubject();
		return subject.isRemembered();
	}

	public static String getPrincipal(){
		Subject subject = getShiroSubject();
		Object principal =  subject.getPrincipal();
		// Gives null both when there is no principal and when its toString is empty, so callers
		// need only a null check.
		if(principal != null){
			String principalStr = principal.toString();
			if(principalStr != null && !principalStr.isEmpty()){
				return principalStr;
			}
		}
		return null;
	}

	public static boolean isIdentified(){
		return isLogon() || isRemembered();
	}

	public static boolean isPermitted (String perm) {
		if(perm != null && !perm.isEmpty()){
			Subject subject = getShiroSubject();
			return subject.isPermitted(perm);
		}
		return false;
	}

	/**
	 * Permissions are joined with a pipe, for example "a:read|b:write", and any one granted is
	 * enough; an empty segment from "a||b" is refused like an empty permission.
	 */
	public static boolean hasAnyPerm(String perms){
		if(perms != null && !perms.isEmpty()){
			String[] permsA = perms.split(PERM_OR_SEPARATOR_REGEX);
			if(permsA != null && permsA.length != 0){
				for(String perm : permsA){
					if(isPermitted(perm)){
						return true;
					}
				}
			}
		}
		return false;
	}

	public static Subject getShiroSubject(){
		return SecurityUtils.getSubject();
	}
}
