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
	 * Keeps name, because the container may reuse a pooled tag for the same attribute value
	 * without calling setName again; release() clears it.
	 */
	@Override
	public int doEndTag() throws JspException {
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
