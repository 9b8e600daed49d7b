package oracle.jdevimpl.webapp.jsp;

import oracle.jdevimpl.webapp.html.HtmlPostParseTrimWhitespaceMode;

public class JspPostParseTrimWhitespaceMode extends HtmlPostParseTrimWhitespaceMode
{

  /**
   * Shared single instance; the constructor is private.
   */
  public static final JspPostParseTrimWhitespaceMode INSTANCE =
          new JspPostParseTrimWhitespaceMode("jspTrim");

  private JspPostParseTrimWhitespaceMode(String localName)
  {
    super(localName);
  }

  // "table" and "column" are treated like block elements, so their
  // content is trimmed of leading and trailing whitespace.
  protected boolean isBlock(String localName)
  {
    return "table".equals(localName) ||
           "column".equals(localName) ||
           super.isBlock(localName);
  }
}
