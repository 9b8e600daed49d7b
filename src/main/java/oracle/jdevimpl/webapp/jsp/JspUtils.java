package oracle.jdevimpl.webapp.jsp;

import java.io.IOException;
import java.net.URL;

import oracle.bali.xml.dom.buffer.lexer.XMLLexer;
import oracle.bali.xml.dom.buffer.lexer.XMLTagLexer;
import oracle.bali.xml.editor.parser.DocumentNode;
import oracle.bali.xml.editor.parser.DocumentPathGenerator;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.TriStateBoolean;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppNodeUtils;

/**
 * Provides JSP helper methods, used by some of the other jsp classes and
 * available to other classes.
 */
public final class JspUtils
{
  /**
   * Evaluates the effective value of the el-ignored jsp-property for a page.
   * @param jspSourceNode the jsp source node 
   * @param xmlContext XmlContext for the page
   * @return true if el-ignored=true or the web.xml version ignores EL by default
   */
  public static boolean isElIgnored(TextNode jspSourceNode, JDevXmlContext xmlContext)
  {
    return isElIgnored(jspSourceNode, xmlContext.getProject());
  }
  
  /**
   * Evaluates the effective value of the el-ignored jsp-property for a page.
   * @param jspSourceNode the jsp source node
   * @param project the project 
   * @return true if el-ignored=true or the web.xml version ignores EL by default
   */
  public static boolean isElIgnored(TextNode jspSourceNode, Project project)
  {
    // An explicit property group in web.xml overrides any version-based default.
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      return jspPropertyGroup.getElIgnoredAsBoolean();
    }
    else
    {
      // lookup default base on version of web.xml
      int version = WebAppUtils.getWebAppVersion(project);
      
      // Only the listed web.xml version codes ignore EL when no property group applies; any other
      // version falls through to false.
      switch(version)
      {
        // these web.xml versions ignore EL syntax by default
        case 514:
        case 515:
          return true;
      }
    }
    
    return false;
  }
  
  /**
   * Evaluates the effective value of the scriptingInvalid jsp-property for a page.
   * @param jspSourceNode the jsp source node 
   * @param xmlContext XmlContext for the page
   * @return true if scriptingInvalid=true
   */
  public static boolean isScriptingInvalid(TextNode jspSourceNode, JDevXmlContext xmlContext)
  {
    return isScriptingInvalid(jspSourceNode, xmlContext.getProject());
  }
  
  /**
   * Evaluates the effective value of the scriptingInvalid jsp-property for a page.
   * @param jspSourceNode the jsp source node 
   * @param project the project
   * @return true if scriptingInvalid=true
   */
  public static boolean isScriptingInvalid(TextNode jspSourceNode, Project project)
  {
    // Property group value wins; without one the result is always false, since the switch below
    // has no cases.
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      return jspPropertyGroup.getScriptingInvalidAsBoolean();
    }
    else
    {
      // lookup default base on version of web.xml
      int version = WebAppUtils.getWebAppVersion(project);
      
      switch(version)
      {
        // no versions yet for scriptingInvalid
      }
    }
    
    return false;
  }

  /**
   * Evaluates the effective value of the is-xml jsp-property for a page.
   * Takes into account the file's extension, use of XML syntax, and the 
   * use of the is-xml jsp-property element.
   *
   * @param jspSourceNode the jsp source node 
   * @param xmlContext XmlContext for the page
   * 
   * @return true if is-xml=true or the file extension is .jspx is specified
   */
  public static boolean isXml(TextNode jspSourceNode, JDevXmlContext xmlContext)
  {
    return JspUtils.isXml(jspSourceNode, xmlContext.getProject());
  }
  
  /**
   * Evaluates the effective value of the is-xml jsp-property for a page.
   * Takes into account the file's extension, use of XML syntax, and the 
   * use of the is-xml jsp-property element.
   * @param jspSourceNode the jsp source node 
   * @param project the project 
   * @return true if is-xml=true or the file extension is .jspx is specified
   */
  public static boolean isXml(TextNode jspSourceNode, Project project)
  {
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      // A false is-xml in the property group does not settle it; the page content is still scanned
      // for XML syntax.
      boolean isXml = jspPropertyGroup.getIsXmlAsBoolean();
      if (isXml)
      {
        return isXml;
      }
      else
      {
        return scanIsXml(jspSourceNode);
      }
    }
    else
    {
      // lookup default base on version of web.xml
      int version = WebAppUtils.getWebAppVersion(project);
      
      switch(version)
      {
        case 516:
        case 517:
          // The label is upper-cased, so "page.JSPX" and "page.jspx" both match.
          if (jspSourceNode.getLongLabel().toUpperCase().endsWith("JSPX"))
            return true;
      }
    }
    
    
    // Any other version, or a non-jspx label, falls back to scanning the page text.
    return scanIsXml(jspSourceNode);
  }
    /**
   * Evaluates the effective value of the is-xml jsp-property for a page.
   * Takes into account the file's extension, use of XML syntax, and the 
   * use of the is-xml jsp-property element.
   * @param jspSourceNode the jsp source node 
   * @param project the project 
   * @return true if is-xml=true or the file extension is .jspx is specified
   */
  public static boolean isXml2(TextNode jspSourceNode, Project project)
  {
    // The URL-only check resolves the cases it can; only an undecided answer pays for a text scan.
    TriStateBoolean isXml = isXml(jspSourceNode.getURL(), project);
    if(!isXml.isTriState())
    {
      return isXml.booleanValue();
    }
    return scanIsXml(jspSourceNode);
  }
  
  /**
   * Evaluates the effective value of the is-xml jsp-property for a page
   * based on just the URL, without scanning for XML syntax in the page.
   *   TRUE if is-xml = true or the file extension is jspx
   *   FALSE if is-xml = false
   *   TRI_STATE otherwise
   *
   * @param jspSourceURL the jsp source node URL
   * @param project the project 
   * @return TriStateBoolean
   */
  public static TriStateBoolean isXml(URL jspSourceURL, Project project)
  {
    // lookup default base on version of web.xml
    int version = WebAppUtils.getWebAppVersion(project);
    
    switch(version)
    {
      case 516:
      case 517:

        // The property group is consulted only for these version codes; for other versions the
        // result is always TRI_STATE.
        JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceURL, project);
        if (jspPropertyGroup != null)
        {
          // see if is-xml is set
          boolean isXmlIsSet = jspPropertyGroup.getIsXml() != null;
          if (isXmlIsSet)
          {
            // return the value of the is-xml jsp-property
            return TriStateBoolean.getState(jspPropertyGroup.getIsXmlAsBoolean());
          }
        }
        
        // check file extension                           
        if (jspSourceURL.getPath().toLowerCase().endsWith("jspx"))
          return TriStateBoolean.TRUE;
    }
          
    // Undecided: the caller has to inspect the page content.
    return TriStateBoolean.TRI_STATE;
 }
  
  /**
   * Returns 'pageEncoding' jsp-property value or null
   * @param jspSourceNode the jsp source node 
   * @param xmlContext XmlContext for the page
   * @return pageEncoding or null
   */
  public static String getPageEncoding(TextNode jspSourceNode, JDevXmlContext xmlContext)
  {
    return getPageEncoding(jspSourceNode, xmlContext.getProject());
  }
  
  /**
   * Returns 'pageEncoding' jsp-property value or null
   * @param jspSourceNode the jsp source node 
   * @param project the project 
   * @return pageEncoding or null
   */
  public static String getPageEncoding(TextNode jspSourceNode, Project project)
  {
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      return jspPropertyGroup.getPageEncoding();
    }
    
    return null;
  }

  
  /**
   * Return true if there is a jps-property group with an include-prelude 
   * specified.
   * @param jspSourceNode the jsp source node 
   * @param project the project 
   * @return true if there is a jps-property group with an include-prelude 
   * specified.
   */
  public static boolean arePreludesDefined(TextNode jspSourceNode, 
                                           Project project)
  {
    boolean arePreludesDefined = false;
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      // An empty preludes list counts as not defined, the same as having no property group.
      arePreludesDefined = jspPropertyGroup.getIncludePreludes().size() > 0;
    }
    
    return arePreludesDefined;  
  }

  /**
   * Return true if there is a jps-property group with an include-coda 
   * specified.
   * @param jspSourceNode the jsp source node 
   * @param project the project 
   * @return true if there is a jps-property group with an include-coda 
   * specified.
   */
  public static boolean areCodasDefined(TextNode jspSourceNode, 
                                        Project project)
  {
    boolean areCodasDefined = false;
    JspPropertyGroup jspPropertyGroup = getPropertyGroup(jspSourceNode, project);
    if (jspPropertyGroup != null)
    {
      // An empty codas list counts as not defined, the same as having no property group.
      areCodasDefined = jspPropertyGroup.getIncludeCodas().size() > 0;
    }
    
    return areCodasDefined;  
  }

  /**
   * Gets the JspPropertyGroup for a jsp page.
   * @param jspSourceNode the jsp source node
   * @param project the project
   * @return instance of JspPropertyGroup or <code>null</code> if web.xml 
   * does
   *                            not exist or does not contain the necessary
   *                            jsp group properties.
   */
  public static JspPropertyGroup getPropertyGroup(TextNode jspSourceNode, Project project)
  {
    return getPropertyGroup(jspSourceNode.getURL(), project);    
  }
  
  /**
   * Gets the JspPropertyGroup for a jsp page.
   * 
   * @param jspSourceNodeURL the jsp source node URL
   * @param project the project
   * @return instance of JspPropertyGroup or <code>null</code> if web.xml 
   * does
   *                            not exist or does not contain the necessary
   *                            jsp group properties.
   */
  public static JspPropertyGroup getPropertyGroup(URL jspSourceNodeURL, Project project)
  {
    try
    {
      // Null inputs, a page outside the HTML root (a tag file under META-INF/tags) and a project
      // without a web.xml node all give null rather than an exception.
      if (jspSourceNodeURL == null ||
          project == null ||
          !URLFileSystem.isBaseURLFor(J2eeSettings.getInstance(project).getHtmlRootDirectory(), jspSourceNodeURL))
          return null;
        
      WebAppNodeObserver observer = 
                 WebAppNodeObserver.getObserver(project);

      WebAppNode node = observer.getWebAppNode();
      if ( node == null )
        return null;
        
      // context relative to web root
      String requestPage = getContextRelativePath(project, jspSourceNodeURL); 
      
      // context root path           
      String contextPath = 
             URLFileSystem.getPath(
               J2eeSettings.getInstance(project).getHtmlRootDirectory());
      
      // The page path is relative to the HTML root, for example "/pages/a.jsp", so it can be
      // matched against url-patterns.
      return  WebAppNodeUtils.getJspPropertyGroup(requestPage, 
                                                  contextPath, node);
    }
    catch (IOException ioe)
    {
      // silently return null
    }
          
    return null;
  }
  
  /**
   * Get the context relative path of the jspSourceNodeURL
   * @param project project
   * @param absolutePath URL of jsp
   * @return context relative path
   */
  public static String getContextRelativePath(Project project, 
                                              URL absolutePath)
  {
    // The relative spec may come back without a leading slash, for example "pages/a.jsp", which
    // becomes "/pages/a.jsp" below.
    String relSpec = 
      URLFileSystem.toRelativeSpec(absolutePath, 
                                   J2eeSettings.getInstance(project)
                                   .getHtmlRootDirectory());
    
    // ensure the string begins properly with a forward slash
    if ( !relSpec.startsWith("/") )
      relSpec = "/" + relSpec;
    
    return relSpec;
  }

  /**
   * Compares the start of a jsp source document against known markers
   * to determine if the jsp document is xml
   * 
   * @param jspSourceNode the jsp source node 
   * @return true if the jsp document starts out with xml, false otherwise 
   */
  public static boolean scanIsXml(TextNode jspSourceNode)
  {
    // A null node counts as not XML.
    if ( jspSourceNode == null )
      return false;

    // get the textbuffer for the node
    TextBuffer tb = jspSourceNode.acquireTextBuffer();
    try
    {
      return scanIsXml(tb);
    }
    finally
    {
      jspSourceNode.releaseTextBuffer();
    }
  }  
  
  /**
   * Compares the start of a jsp source document against known markers
   * to determine if the jsp document is xml
   * 
   * @param tb the text buffer of the jsp document
   * @return true if the jsp document starts out with xml, false otherwise 
   */
  public static boolean scanIsXml(TextBuffer tb)
  {
    // The buffer is read-locked for the whole scan and unlocked in finally; any lexer failure
    // leaves the result false.
    boolean ret = false;
    
    // acquire it for a read lock
    if ( tb != null )
      tb.readLock();
    
    try
    {
      // determine type of xml we'll start parsing
      if ( tb != null )
      {
        XMLLexer xmlLexer = new XMLLexer();
        XMLTagLexer xmlTagLexer = new XMLTagLexer();
        xmlLexer.setTextBuffer(tb);
        xmlTagLexer.setTextBuffer(tb);
          
        LexerToken lexerToken = xmlLexer.createLexerToken();
          
        // Tokens are read until the first decisive one; leading tokens that are neither a
        // declaration nor a tag, such as whitespace, are skipped.
        xmlLexer.lex(lexerToken);
          
        // token 0 ends the input, 14 starts an xml declaration, 11 is a tag
        while ( lexerToken.getToken() != 0 )
        {
          int token = lexerToken.getToken();
          if ( token == 14 )
          {
            // An XML declaration at the start is enough to treat the page as XML.
            ret = true;
            break;
          }
          else
          if ( token == 11 )
          {
            // we have an xml token to start with, return true
            // but first check specifically for a jsp root element, since that 
            // designates an unambiguous xml document
            DocumentNode jspRootNode = 
              DocumentPathGenerator.getElementNode(lexerToken, xmlTagLexer, 0);
            // The first tag decides: only a jsp:root element, matched by literal prefix and name,
            // makes the page XML; any other first tag gives false.
            if ( jspRootNode != null )
            {
              String nsPrefix = jspRootNode.getNamespacePrefix(); 
              if ( nsPrefix != null && 
                   "jsp".equals(nsPrefix) &&
                   "root".equals(jspRootNode.getElementName()))
              {
                ret = true;
              }
            }
            // The scan stops at the first tag whatever it is, so later content is never examined.
            break;
          }

          xmlLexer.lex(lexerToken);
        }           
      }
    }
    catch (Exception e)
    {
      // ignore any issues
    }
    finally
    {
      // before leaving make sure to unlock the buffer          
      if ( tb != null )
        tb.readUnlock();
    }
    
    return ret;
  }
                
  /**
   * Constructor prevents instantiation.
   */ 
  private JspUtils()
  {
    // inhibit construction
  }  
}
