package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.jsp.JspParserConfiguration;

/**
 * A specialization of {@link JspParserConfiguration} for JSP Tag File grammars.
 * 
 */
public class JspTagParserConfiguration extends JspParserConfiguration
{
  private final ResolvedName m_SimulatedRootName;

  /**
   * @param xmlContext
   *          the context
   */
  public JspTagParserConfiguration(JDevXmlContext xmlContext)
  {
    super(xmlContext);

    int version = WebAppUtils.getWebAppVersion(xmlContext.getProject());

    // 516 maps to the JSP 2.0 root and 517 to the 2.1 root. Any other version trips the assert,
    // and with assertions disabled it falls back to 2.1.
    if (version == 516)
      m_SimulatedRootName = _JSP2_0_TAG_ROOT_NAME;
    else if (version == 517)
      m_SimulatedRootName = _JSP2_1_TAG_ROOT_NAME;
    else
    {
      assert false;
      m_SimulatedRootName = _JSP2_1_TAG_ROOT_NAME;
    }
  }

  /**
   * Returns the root name to simulate for the XML View synthetic tree. This implementation returns
   * the <code>&lt;jsp:tagPageRoot&gt;</code> tag expanded name.
   * 
   * @return <code>&lt;jsp:tagPageRoot&gt;</code> tag expanded name
   */
  public ResolvedName getSimulatedRootName()
  {
    return m_SimulatedRootName;
  }

  // the JSP 2.0 namespace declarations for the <jsp:tagPageRoot> tag. this object is
  // built on the assumption that it is immutable, so the same instance can serve as
  // the namespace declarations for all <jsp:tagPageRoot> tags in the project
  private static final NamespaceDeclarations _JSP2_0_TAG_NS_DECLS = new NamespaceDeclarations();
  /**
   * Static initializers run in textual order, so each set of declarations is filled before the
   * root name that uses it is built below.
   */
  static
  {
    _JSP2_0_TAG_NS_DECLS.addNamespaceDeclaration(JspTagDocumentScanner.JSP2_0_TAG_NAMESPACE_DECL);
  }

  // the JSP 2.0 <jsp:tagPageRoot> tag expanded name. this name is built on the assumption
  // that it is immutable, so the same instance can serve as the expanded name for
  // all <jsp:tagPageRoot> tags in the project
  private static final ResolvedName _JSP2_0_TAG_ROOT_NAME;
  static
  {
    _JSP2_0_TAG_ROOT_NAME = new ResolvedName("jsp:tagPageRoot", _JSP2_0_TAG_NS_DECLS);
  }
  
  // the JSP 2.1 namespace declarations for the <jsp:tagPageRoot> tag. this object is
  // built on the assumption that it is immutable, so the same instance can serve as
  // the namespace declarations for all <jsp:tagPageRoot> tags in the project
  private static final NamespaceDeclarations _JSP2_1_TAG_NS_DECLS = new NamespaceDeclarations();
  static
  {
    _JSP2_1_TAG_NS_DECLS.addNamespaceDeclaration(JspTagDocumentScanner.JSP2_1_TAG_NAMESPACE_DECL);
  }

  // the JSP 2.1 <jsp:tagPageRoot> tag expanded name. this name is built on the assumption
  // that it is immutable, so the same instance can serve as the expanded name for
  // all <jsp:tagPageRoot> tags in the project
  private static final ResolvedName _JSP2_1_TAG_ROOT_NAME;
  static
  {
    _JSP2_1_TAG_ROOT_NAME = new ResolvedName("jsp:tagPageRoot", _JSP2_1_TAG_NS_DECLS);
  }

}
