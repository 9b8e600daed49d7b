package oracle.jdevimpl.jsp.wizards.taglib;

import oracle.javatools.parser.java.v2.model.SourceClass;

/**
 * This class is used to create a simple tag handler that skips
 * its body.
 */
public class SimpleTag extends TlTag {
  public SimpleTag(TagModel model) {
    super(model);
  }

  public SimpleTag() {
  }

  /**
   * Public and not final, so callers can change the imports returned by getImports.
   */
  public String[] _imports = {"javax.servlet.jsp.tagext.TagSupport",
                              "javax.servlet.jsp.tagext.BodyContent",
                              "javax.servlet.jsp.JspException",
                              "javax.servlet.jsp.JspTagException",
                              "javax.servlet.jsp.JspWriter",
                              "javax.servlet.jsp.PageContext",
                              "javax.servlet.ServletRequest",
                              "java.io.PrintWriter"
                             };

  /**
   * This method is called to retrieve the imports for this 
   * tag handler.  
   * @return The list of imports required for this tag handler.
   */
  public String[] getImports() {
    return this._imports;
  }

  /**
   * This method is called to retrieve the super class of this
   * class.
   * @return The name TagSupport. 
   */
  public String getSuperClass() {
    return "TagSupport";
  }

  /**
   * This method is called to add methods that are specific
   * to this tag handler.  The method being added makes sure that
   * the class implements doStartTag and doEndTag.
   * @param cls The class to add the method(s) to.
   */
  public void createMethods(SourceClass cls) {
    // SKIP_BODY from doStartTag means the tag body is never evaluated; EVAL_PAGE lets the rest of
    // the page go on.
    TagMethods.getStartTagMethod(cls, "SKIP_BODY", true);
    TagMethods.getEndTagMethod(cls, "EVAL_PAGE");
  }


}
