/*
 * Describes a generated tag handler that processes its body: the imports to write, BodyTagSupport
 * as its superclass, and the start, end and after-body methods requested from TagMethods.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import oracle.javatools.parser.java.v2.model.SourceClass;

public class BodyTag extends TlTag {
    public BodyTag(TagModel model) {
        super(model);
    }

    public BodyTag() {
        super();
    }
    
    /**
     * getImports returns this public array itself, so a change made through either one shows up in
     * every later call on this instance.
     */
    public String[] _imports = {"javax.servlet.jsp.tagext.TagSupport", 
                                "javax.servlet.jsp.tagext.BodyTagSupport", 
                                "javax.servlet.jsp.tagext.BodyContent",
                                "javax.servlet.jsp.JspException", 
                                "javax.servlet.jsp.JspTagException", 
                                "javax.servlet.jsp.JspWriter", 
                                "javax.servlet.jsp.PageContext",
                                "javax.servlet.ServletRequest", 
                                "java.io.PrintWriter" };
    
    public String[] getImports() {
        return _imports;
    }

    public String getSuperClass() {
        return "BodyTagSupport";
    }

    /**
     * Passes the return constants EVAL_BODY_INCLUDE, EVAL_PAGE and EVAL_BODY_TAG to the start, end
     * and after-body method generators, in that order.
     */
    public void createMethods(SourceClass cls) {
        TagMethods.getStartTagMethod(cls, "EVAL_BODY_INCLUDE", true);
        TagMethods.getEndTagMethod(cls, "EVAL_PAGE");
        TagMethods.getDoAfterBody(cls, "EVAL_BODY_TAG", true);
    }
}
