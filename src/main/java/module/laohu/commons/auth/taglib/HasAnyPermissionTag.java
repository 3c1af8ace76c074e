package module.laohu.commons.auth.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import module.laohu.commons.auth.shiro.util.ShiroUtils;

/**
 * JSP tag that shows its body only when the subject holds at least one of the pipe-separated
 * permissions in name.
 */
public class HasAnyPermissionTag extends TagSupport {
	private String name;
	private static final long serialVersionUID = -3784365286793390901L;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Clears name, because the container may pool and reuse tag instances.
	 */
	@Override
	public int doEndTag() throws JspException {
		name = null;
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		if (name != null && !name.isEmpty() && ShiroUtils.hasAnyPerm(name)) {
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}

	@Override
	public void release() {
		super.release();
		name = null;
	}
}
