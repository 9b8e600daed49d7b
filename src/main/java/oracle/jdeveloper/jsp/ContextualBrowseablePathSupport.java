/*
 * Works out the path under which a source node would be browsed. It starts from the node's URL
 * relative to the project's HTML root, or its plain file path without a project, and for a page
 * whose root holds a JSF core view element it rewrites that path to fit the Faces servlet mapping
 * of the project's web app. isFacesPage reads the node's XML model under a read lock to make that
 * check.
 */
package oracle.jdeveloper.jsp;

import java.io.IOException;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.war.ServletMapping;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesWebAppUtils;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContextualBrowseablePathSupport implements ContextualBrowseablePath
{
  /**
   * The node whose URL and XML model the path is worked out from.
   */
  protected final XMLSourceNode m_SourceNode;

  public ContextualBrowseablePathSupport(XMLSourceNode sourceNode)
  {
    m_SourceNode = sourceNode;
  }

  public String getBrowseablePath(Context context)
  {
    Project project = context.getProject();

    // The mapping rewrites below work on this string, so both the extension swap and the prefix
    // apply to the HTML-root-relative form.
    String path = (project != null)
          ? URLFileSystem.toRelativeSpec(
            m_SourceNode.getURL(),
            J2eeSettings.getInstance(project).getHtmlRootDirectory())
          : URLFileSystem.getPath(m_SourceNode.getURL());

    if (project != null && isFacesPage(context))
    { 
      // Runs only for Faces pages in a project; without a project the plain path is returned.
      WebAppNode webAppNode =
          WebAppNodeObserver.getObserver(project).getWebAppNode();
  
      if (webAppNode != null)
      {
        WebApp webApp = null;
    
        try
        {
          // An IOException while reading the web app leaves webApp null, so the unmapped path is
          // returned.
          webApp = webAppNode.getWebApp();
        }
        catch (IOException ioex) { }
    
        if (webApp != null)
        {
          ServletMapping mapping = FacesWebAppUtils.findFacesServletMapping(webApp);
          if (mapping != null)
          {
            // Example: path pages/a.jsp with pattern *.faces gives pages/a.faces; a path with no
            // dot skips this step.
            String urlPattern = mapping.getUrlPattern();
            // extension mapping: replace the page's extension
            if (urlPattern.startsWith("*."))
            {
              int lastDot = path.lastIndexOf('.');
              if (lastDot != -1) 
                return path.substring(0, lastDot) + 
                    urlPattern.substring(1);
            }
            // prefix mapping: prepend the prefix
            if (urlPattern.endsWith("*"))
            {
              int startIndex = 0;
              if (urlPattern.charAt(0) == '/')
                startIndex = 1;
  
              return 
                  urlPattern.substring(startIndex, 
                                       urlPattern.length() - 1) + 
                  path;
            }
          }
        }       
      }
    }
    
    return path;
  }
  
  /**
   * True only when a JSF core view element is met while walking from the root element's first
   * child with the model's traversal; a missing document or root gives false.
   */
  protected boolean isFacesPage(Context context)
  {
    boolean page = false;
 
    // A fresh context for the source node carries the caller's project and workspace, so the XML
    // context resolves this node's model.
    Context nodeContext = Context.newIdeContext(m_SourceNode);
    nodeContext.setProject(context.getProject());
    nodeContext.setWorkspace(context.getWorkspace());

    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(nodeContext);
    XmlModel xmlModel = xmlContext.getModel();
    
    // The lock is released in finally, so a failure during the walk does not leave the model
    // locked.
    xmlModel.acquireReadLock();
    try
    {
      TreeTraversal traversal = xmlModel.getTreeTraversal();
      Document document = xmlModel.getDocument();
      if (document != null)
      {
        Element root = document.getDocumentElement();
        if (root != null)
        {
          for (Node child = traversal.getFirstChild(root);
               child != null;
               child = traversal.getNextNode(child))
          {
            if (child.getNodeType() == Node.ELEMENT_NODE &&
                ModelUtil.areEqual(child.getNamespaceURI(),
                         "http://java.sun.com/jsf/core") &&
                child.getLocalName().equals("view"))
            {
              page = true;
              break;
            }
          }
        }
      }
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
    
    return page;
  }
}
