/*
 * Checks that HasAnyPermissionTag shows its body when the logged-in user holds any one of the
 * pipe-separated permissions in its name. The test logs USERNAME in with a plain-password realm,
 * then reuses one tag instance with three different names.
 */
package module.laohu.commons.auth.taglib;

import static org.junit.Assert.assertEquals;

import javax.servlet.jsp.tagext.Tag;

import module.laohu.commons.auth.ShiroTestSupport;
import module.laohu.commons.auth.shiro.util.ShiroUtils;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.util.ThreadContext;
import org.junit.Test;

public class HasAnyPermissionTagTest extends ShiroTestSupport {

	@Test
	public void bodyShownForAnyHeldPermissionOnly() throws Exception {
		ThreadContext.bind(new DefaultSecurityManager(noEncryptionRealm()));
		ShiroUtils.login(new UsernamePasswordToken(USERNAME, PASSWORD));
		HasAnyPermissionTag tag = new HasAnyPermissionTag();
		tag.setName("user:write|" + PERMISSION);
		// user:read is held, so the body is included.
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		tag.setName("user:write|user:delete");
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		tag.setName("");
		// An empty name grants nothing, so the body is skipped.
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
	}
}
