/*
 * Configures buffer parsing for JSP files, switching between JSP page syntax and XML syntax. isXml
 * decides the mode from the project's view of the file URL, falling back to scanning the file's
 * text. The text sync configuration, the well-formedness check and whether a simulated
 * jsp:pageRoot root is used all branch on that mode. For page syntax it binds the jsp prefix to a
 * namespace chosen from the project's web app version, and adds the prefixes of taglib directives
 * to the prefixes in scope.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.buffer.BufferDomModel;
import oracle.bali.xml.dom.buffer.TextSyncConfiguration;
import oracle.bali.xml.dom.buffer.WellFormednessChecker;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.util.TriStateBoolean;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.webapp.html.HtmlParserConfiguration;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.util.WeakObserverProxy;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspParserConfiguration extends HtmlParserConfiguration
{

  public JspParserConfiguration(JDevXmlContext context)
  {
    super(context);
  }

  public TextSyncConfiguration getTextSyncConfiguration()
  {
    // XML-syntax files use the JSPX configuration and page-syntax files the JSP one, which adds
    // the scriptlet and directive forms.
    return isXml() ? JspxTextSyncConfiguration.getJspxTextSyncConfig(getXmlContext())
            : JspTextSyncConfiguration.getJspTextSyncConfig(getXmlContext());
  }
  
  public List doWellFormednessCheck(BufferDomModel bufferDomModel, 
                                    TextBuffer textBuffer)
  {
    if (isXml())
    {
      // XML-syntax files get the plain XML well-formedness check rather than the inherited HTML
      // one.
      return new WellFormednessChecker(bufferDomModel).check();
    }
       
    return super.doWellFormednessCheck(bufferDomModel,textBuffer);
  }

  public ResolvedName getSimulatedRootName()
  {
    if (isXml())
    {
      // An XML-syntax document has its own root element, so no simulated root is added.
      return null;
    }

    // we want to make sure that we always have the
    // simulated root.
    return new ResolvedName("jsp:pageRoot", _getNamespaceDeclarations());
  }
    
  public Map getPrefixesInScope(Node contextElem)
  {
    Map contextMap = super.getPrefixesInScope(contextElem) ;
    // The jsp prefix is bound even if the base map lacks it. Taglib prefixes added next can
    // overwrite it and each other, so a later directive with the same prefix wins.
    contextMap.put("jsp", _getNamespaceDeclarations().getNamespaceForPrefix("jsp"));

    _addPrefixesInScope(getXmlContext(),contextMap,contextElem) ;
    return contextMap ;
  }

  /**
   * Walks every node of the model's document from its first child, under the model's read lock.
   * Each taglib directive's prefix is mapped to the namespace resolved from its uri, or from its
   * tagdir when uri is empty. Directives with an empty prefix are skipped. A null document returns
   * with no changes, and the finally block still releases the lock.
   */
  private void _addPrefixesInScope(JDevXmlContext context,Map outcome,
                                      Node elem) 
  {
    NamespaceManager namespaceManager = NamespaceManager.getInstance();
    TagLibraryNamespaceResolver nsResolver = 
          TagLibraryNamespaceResolverFactory.getResolver(getXmlContext());

    TreeTraversal traversal = context.getModel().getTreeTraversal(); 
    
    context.getModel().acquireReadLock();
    try {
      if(context.getModel().getDocument() == null) {
        return;
      }
  
      for (Node child = traversal.getFirstChild(context.getModel().getDocument());
                  child != null;
                  child = traversal.getNextNode(child)) {
      
        if(namespaceManager.isJspCoreSyntax(child.getNamespaceURI()) &&
                      child.getLocalName().equals("directive.taglib")) {

          Element tagLibElement = (Element)child;
          String taglibPrefix = tagLibElement.getAttributeNS(null,"prefix");
          if(taglibPrefix.length() != 0) {
            String uri = tagLibElement.getAttributeNS(null,"uri");
            if(uri.length() == 0) {
              String tagdir = tagLibElement.getAttributeNS(null,"tagdir"); 
              if(tagdir != null) {
                String namespace = nsResolver.resolveTagDirAttrNamespace(tagdir);
                outcome.put(taglibPrefix,namespace);
                }
              }
        
            if(uri.length() != 0) {
              String namespace = nsResolver.resolveUriAttrNamespace(uri);
              outcome.put(taglibPrefix,namespace);
              }
            }
         }
      }
    }
    finally {
      context.getModel().releaseReadLock();
    }
  }  
  
  /**
   * Chooses the namespace bound to jsp from the project's web app version; a version code not
   * listed keeps the 2.1 DTD namespace. A fresh declarations object is built on each call.
   */
  private NamespaceDeclarations _getNamespaceDeclarations()
  {
    String jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd";
      int webAppVersion = WebAppUtils.getWebAppVersion(getXmlContext().getProject());

      switch (webAppVersion)
      {
        case 514:
          jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd";
          break;
          
        case 515:
          jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd";
          break;

        case 516:
          jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd";
          break;

        case 517:
          jspNamespace = "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd";
          break;
      }
    
    NamespaceDeclarations _JSP_NS_DECLS = new NamespaceDeclarations();
    _JSP_NS_DECLS.addNamespaceDeclaration(
                      new NamespaceDeclaration(jspNamespace,"jsp",-1));
                      
    return _JSP_NS_DECLS;
  }

   protected boolean isXml()
   {
      TriStateBoolean isXml = this.isXml;
      if (isXml.isUndef())
      {
         JDevXmlContext context = getXmlContext();
         Project project = context.getProject();
         XMLSourceNode jspNode = context.getIdeDocument();
         if (project != null)
         {
            // The observer is attached once, through a weak proxy, to the project's web app node
            // observer. A structure change clears the cached URL answer, so the next call asks the
            // project again.
            if (isXmlURLObserver == null)
            {
               isXmlURLObserver = new IsXmlURLObserver();
               WebAppNodeObserver webAppNodeObserver = WebAppNodeObserver.getObserver(project);
               WeakObserverProxy.attach(webAppNodeObserver, isXmlURLObserver);
            }

            if (isXmlURL.isUndef())
               isXmlURL = JspUtils.isXml(jspNode.getURL(), project);
            
            isXml = isXmlURL;
         }
         
         // Without a project, or when the URL check gives no firm answer, the result comes from
         // scanning the text. That result is reused while the text buffer's change id equals the
         // one seen at the last scan.
         if (isXml.isTriState() || isXml.isUndef())
         {
            isXml = isXmlContent;
            int changeId = jspNode.acquireTextBuffer().getChangeId();
            jspNode.releaseTextBuffer();
            if (isXml.isUndef() || changeId != lastChangeId)
            {
               isXml = TriStateBoolean.getState(JspUtils.scanIsXml(jspNode));
               isXmlContent = isXml;
               lastChangeId = changeId;
            }
         }
      }
      
      return isXml.booleanValue();
   }
    
  /**
   * TriStateBoolean lets UNDEF mean the answer has not been computed yet.
   */
  private TriStateBoolean isXml = TriStateBoolean.UNDEF;
  private TriStateBoolean isXmlURL = TriStateBoolean.UNDEF;
  private TriStateBoolean isXmlContent = TriStateBoolean.UNDEF;
  /**
   * Starting value only; the first call scans anyway, because isXmlContent begins undefined.
   */
  private int lastChangeId = 12345;
  private Observer isXmlURLObserver;

  private class IsXmlURLObserver
    implements Observer
  {
    public void update(Object o, UpdateMessage updateMessage)
    {
      if (updateMessage.getMessageID() == UpdateMessage.STRUCTURE_CHANGED)
      {
        isXml = TriStateBoolean.UNDEF;
        isXmlURL = TriStateBoolean.UNDEF;
      }
    }
  }
}
