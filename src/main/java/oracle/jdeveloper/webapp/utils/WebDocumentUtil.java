package oracle.jdeveloper.webapp.utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversalNodeIterator;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.JspPrefixFixerFactory;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.InvalidArgumentXmlException;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.model.xml.NodeTreeIterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Useful method common to all web application types (e.g. HTML/JSP/JSF/Portal) 
 */
public final class WebDocumentUtil 
{
  /**
   * import a single Node.  If the Node is a DocumentFragment, each
   * member is inserted separately.  See importNodes for more info.
   */
  public static Node importNode (AbstractModel  model,
                                 Node           newNode,
                                 DomPosition    location)
    throws XmlCommitException
  {
    // unpack the fragment
    Node[] nodes;
    // A fragment's children are copied into an array before the insert. The live NodeList would
    // shrink as nodes move into the model.
    if (newNode.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
    {
      NodeList list = newNode.getChildNodes();
      nodes = new Node[list.getLength()];
      for (int i = 0;  i < nodes.length;  i++)
        nodes[i] = list.item(i);
    }
    else
      nodes = new Node[] { newNode };
    
    // import the nodes
    String xactName = JspArb.format(251, newNode.getNodeName());
    Node result = importNodes(model,nodes, location, xactName);
    return result;
  }
  
  
  /**
   * parse a text fragment, then import it using importNode
   */
  public static Node importFragment (AbstractModel model,
                                     String       text,
                                     DomPosition  location)
    throws XmlCommitException
  {
    // allow for default prefixes from context if possible
    Node context = (location != null) ? location.getContainerNode() : null;
  
    // do the parse
    DomModel domModel = model.getDomModel();

    DomModel.FragmentParseResult result = domModel.parseFragment(context, text);
    // A failed parse yields null and nothing is imported.
    if (result == null) return null;

    // import the fragment
    DocumentFragment fragment = result.getDocumentFragment();
    return importNode(model,fragment, location);
}

  /**
   * import a list of Nodes into the model at the specified location.
   * A transaction with the given name is opened during the insert.
   * Returns the first inserted node, or null if nothing was inserted.
   */
  public static Node importNodes (AbstractModel  model,
                                  Node[]         newNodes,
                                  DomPosition    location,
                                  String         transactionName)
    throws XmlCommitException
  {
    // create collection of Nodes to insert
    Collection nodes = new ArrayList();
    for (int i = 0;  i < newNodes.length;  i++)
      nodes.add(newNodes[i]);
  
    // do the insert
    Collection inserted = model.insertNodes(location,transactionName, nodes,true);
    // Only the first inserted node is returned. A null or empty result from insertNodes gives
    // null.
    return (inserted != null && !inserted.isEmpty()) ? (Node)inserted.iterator().next() : null;
  }

    /**
     * Try to resolve a node defined by namespace and name.
     * @param xmlModel xml  context describing the model.
     * @param localName local name of the node
     * @return Iterator of Node elements if any.
     */
    public static Iterator findNodes( AbstractModel xmlModel, String localName, String namespace) {
      XmlKey elementKey = ImmutableXmlKey.createElementKey(namespace,localName);
      return  XmlDomUtils.findXmlKeyNodes(xmlModel,elementKey);
    }

  /**
   * Get Iterator of Nodes representing taglib directives.
   */
  public static Iterator findTagLibDirectives(AbstractModel model)
  {
    String jspNS  = findJspNamespace(model,getDefaultJspNamespace(model.getContext()));
    return findNodes(model,"directive.taglib",jspNS);
  } // end of findTagLibDirectives


  /**
   * get the default html namespace for the given context:
   * the XHTML namespace for XHTML documents, otherwise null
   */
  public static String getDefaultHtmlNamespace(XmlContext context) 
  {
    if (context instanceof JDevXmlContext) 
    {
      JDevXmlContext jDevXmlContext = (JDevXmlContext) context;
      // Only XHTML source documents get the XHTML default. Every other context yields null.
      if (jDevXmlContext.getIdeDocument() instanceof XHtmlSourceNode) 
        return "http://www.w3.org/1999/xhtml";      
    }    
    return null;
  }

  /**
   * get the default jsp namespace
   */
  public static String getDefaultJspNamespace(XmlContext context) 
  {
    // The JSP namespace is fixed. The context argument is not consulted.
    return "http://java.sun.com/JSP/Page"; 
  }

  /**
   * find an html namespace in the document, if not found return the given default
   */
  public static String findHtmlNamespace(final AbstractModel model, String defaultNS)
  {
    // The read lock is released in finally, so the early return from inside the loop still
    // unlocks.
    model.acquireReadLock();
    try
    {
      // check all namespaces for an html namespace
      GrammarResolver resolver = model.getContext().getGrammarResolver();
      // The first namespace the resolver accepts as HTML wins. The iteration order of
      // getNamespacesInDoc decides between several matches.
      for (Iterator nsit = model.getBaseModel().getNamespacesInDoc().keySet().iterator(); nsit.hasNext(); ) 
      {
        String ns = (String) nsit.next();
        if(NamespaceManager.getInstance().isHtmlNamespace(ns,resolver))
          return ns;
      }
      return defaultNS;
    }
    finally
    {
      model.releaseReadLock();
    }
  }
  
  public static String getHtmlNamespace(  AbstractModel model)
  {
   return findHtmlNamespace(model,getDefaultHtmlNamespace(model.getContext()));
  }

  /**
   * find a jsp namespace in the document, if not found return the given default
   */
  public static String findJspNamespace(final AbstractModel model, String defaultNS)
  {
    model.acquireReadLock();
    try
    {
      // check all namespaces for a jsp namespace
      for (Iterator nsit = model.getBaseModel().getNamespacesInDoc().keySet().iterator(); nsit.hasNext(); ) 
      {
        String ns = (String) nsit.next();
        if(NamespaceManager.getInstance().isJspCoreSyntax(ns))
          return ns;
      }
      return defaultNS;
    }
    finally
    {
      model.releaseReadLock();
    }
  }
  
  public static String getJspNamespace(  AbstractModel model)
  {
   return findJspNamespace(model,getDefaultJspNamespace(model.getContext()));
  }
  
  /**
   * @see #addTagLibrary(String, Project, AbstractModel)
   */
  public static void addTagLibrary(String uri, JDevXmlContext context) throws XmlCommitException
  {
    addTagLibrary(uri, context.getProject(),context.getModel());
   }
   
  /**
    * Looks up the library for the given uri and calls addTagLibrary(JspLibrary, ...)
    */   
  public static void addTagLibrary(String uri,Project project, AbstractModel model) throws XmlCommitException
  {
    JspLibrary library  = JSPTagUtils.getJspLibraryByURI(uri,project);
    
    if (library == null) 
      throw new InvalidArgumentXmlException (model.getBaseModel(), "Unknown JSP tag library : " + uri) ;

    addTagLibrary(library,project,model);
   }

  /** Adds the given library to the current document (if it's not already there).
  * <p>The technique is:
  * <ol>
  * <li>for a jsp:root document, find a vacant prefix and
  *     add the xmlns declaration to the root element
  * <li>otherwise find a vacant prefix and add the matching taglib directive
  * <li>update the project with the tag library
  * <li>the changes are made inside one transaction
  * </ol>
  * </p>
  */
  public static void addTagLibrary(JspLibrary library, JDevXmlContext context) 
        throws XmlCommitException
  {
    addTagLibrary(library,context.getProject(),context.getModel()); 
  }

  public static void addTagLibrary(JspLibrary library,Project project, AbstractModel model) 
        throws XmlCommitException
  {
    String taglibURI = library.getURI();
    String taglibPrefix = library.getPrefix();
    boolean tagFile = taglibURI.startsWith("urn:jsptagdir:");
    // For a tag directory URI this strips the "urn:jsptagdir:" scheme and the final character, so
    // "urn:jsptagdir:/WEB-INF/tags/" gives "/WEB-INF/tags". The value is only computed when
    // tagFile is true, and is null otherwise.
    String simpleName = tagFile ? taglibURI.substring("urn:jsptagdir:".length(), taglibURI.length()-1) : null;
    HashSet usedPrefixes = new HashSet();
    boolean committed = false;
    try
    {
      model.startTransaction(JspArb.getString(250));
      Document doc = model.getDocument();
      Element docElement = doc.getDocumentElement();
      String namespace = docElement.getNamespaceURI();
      if (ModelUtil.areEqual(namespace,"http://java.sun.com/JSP/Page")) 
      {
        // check for prefix clash ...
        NamedNodeMap attrs = docElement.getAttributes();
        int count = attrs.getLength();
        boolean found = false;
        // The scan stops at the first xmlns attribute whose value equals the URI. Past that point
        // usedPrefixes may be incomplete, but it is not read when found is true.
        for (int i=0; !found && i<count; i++) 
        {
          Attr att = (Attr) attrs.item(i);
          String attrName = att.getName();
          // tracking namespaces defined in this scope to avoid
          // conflict with definition from taglib to be added
          if (attrName.startsWith("xmlns:")) 
          {
            String anyPrefix = attrName.substring("xmlns:".length());
            // An attribute named exactly "xmlns:" gives an empty prefix, which is not recorded as
            // used.
            if (anyPrefix.length() != 0) 
              usedPrefixes.add(anyPrefix);
            // if namespace is already defined we don't add it again
            if (att.getValue().equals(taglibURI))
              found = true;
          }
        }
        if (!found) 
        {
          // A clashing prefix gets a numeric suffix starting at 2. If "c" and "c2" are taken, "c3"
          // is chosen. The loop ends because usedPrefixes is finite.
          if(usedPrefixes.contains(taglibPrefix)) 
          {
            int tries = 2;
            while(true) 
            {
              String tentativeName = taglibPrefix+Integer.toString(tries);
              if(!usedPrefixes.contains(tentativeName)) {
                taglibPrefix = tentativeName;
                break;
              }
              tries++;
            } // end while (true)
          }
          String xmlnsName = "xmlns:"+taglibPrefix;
          // The declaration goes on the root element, so it is in scope for the whole jsp:root
          // document.
          docElement.setAttributeNS("http://www.w3.org/2000/xmlns/",xmlnsName,taglibURI);
        }
      } // end if jsp:root type
      else 
      {
        boolean found = false;
        // cannot append tag lib directive before the document comment ...
        TreeTraversal visitor = model.getTreeTraversal();
        // This walks the model's tree traversal, not raw DOM siblings, so it sees the same nodes
        // the editor does. Only directives in the root's namespace count.
        Node child = visitor.getFirstChild(docElement);
        while ((child != null) && (!found)) 
        {
          String uri = child.getNamespaceURI();
          if ((uri!=null) && uri.equals(namespace) &&
              child.getLocalName().equals("directive.taglib")) 
          {
            Element e = (Element) child;
            String prefix = e.getAttribute("prefix");
            if (prefix.length() != 0)
              usedPrefixes.add(prefix);
            // A taglib counts as present if it matches either by tagdir or by uri, so no second
            // directive is added for the same library.
            if (e.getAttribute("tagdir").equals(simpleName) ||
                e.getAttribute("uri").equals(taglibURI))
              found = true;
          }
          child = visitor.getNextNode(child);
        }
        if (!found) 
        {
          if(usedPrefixes.contains(taglibPrefix)) 
          {
            int tries = 2;
            while(true)
            {
              String tentativeName = taglibPrefix+Integer.toString(tries);
              if(!usedPrefixes.contains(tentativeName)) 
              {
                taglibPrefix = tentativeName;
                break;
              }
              tries++;
            } // end while (true)
          }
          Element eclipseEl = doc.createElementNS(namespace,"directive.taglib");
          if (tagFile)
            eclipseEl.setAttributeNS(null,"tagdir",simpleName);
          else
            eclipseEl.setAttributeNS(null,"uri",taglibURI);
          eclipseEl.setAttributeNS(null,"prefix",taglibPrefix);

          // test that we have no elements in scope that have the jsp namespace prefix  
          JspPrefixFixerFactory.createJspPrefixFixer(doc, (JspXmlModel)model).fixJspPagePrefixes(docElement,eclipseEl,model.getBaseModel().getDefaultPrefixLookup());
          // The directive goes after the leading DOCTYPE text and page/taglib directives. When
          // nothing follows them, getTagLibNode returns null and insertBefore appends at the end.
          docElement.insertBefore(eclipseEl,getTagLibNode(docElement));
        }
      }
      model.commitTransaction();
      committed = true;
      
      // Now that the core is done, make sure the project has all the
      // libraries it might need.
      if (!tagFile)
        JSPTagUtils.updateProjectWithTagLibrary(library, project);
    } 
    finally
    {
      // Every exit before the commit, including an exception from the prefix fixer or the DOM
      // calls, rolls the transaction back. That way a half-added declaration never stays in the
      // document.
      if (!committed) model.rollbackTransaction(); 
    }
  }

  /**
   * return the first child node that is not part of the jsp-specific header decoration,
   * eg a DOCTYPE text or the page and taglib directives 
   */
  private static Node getTagLibNode(Element root)
  {
    Node node = root.getFirstChild();
    while(node != null) 
    {
      if (node.getNodeType() == Node.TEXT_NODE) 
      {
        // Only text starting with "<!DOCTYPE" is skipped as header. Any other text, including
        // whitespace, ends the header.
        if (!((Text) node).getData().startsWith ("<!DOCTYPE")) 
        break ; 
      }
      else 
      {
        String ns = node.getNamespaceURI();
        // A node without a namespace, such as a comment, also ends the header.
        if (ns == null || !NamespaceManager.getInstance().isJspCoreSyntax(ns)) 
          break;
        else
        {
          String ln = node.getLocalName();
          if (!ln.equals("directive.page") && 
              !ln.equals("directive.taglib")) 
            break;
        }
      }
      node = node.getNextSibling(); 
    }
    return node;
  }


    /**
   * This method parses the document model looking for the elements which are
   * in a JSF namespace and contain a "action" attribute.
   * @return a List of Strings.  Each String represents the text value of the action attribute
   *          which is expected to be a method binding.
   */
    public static List getJSFActionMethodBindings( AbstractModel model ) 
    {
      List actionMethodBindings = new ArrayList();
      
      TreeTraversal visitor = model.getTreeTraversal();
      WebAppMetadataResolver resolver = (WebAppMetadataResolver) model.getXmlMetadataResolver();
      Node node = model.getDocument().getDocumentElement();
      // The walk starts at the document element and follows getNextNode until it returns null. A
      // document with no root element would fail on the first getNodeType.
      do
      {
        if ( node.getNodeType() == Node.ELEMENT_NODE )
        {
          String ns = node.getNamespaceURI();
          if ( resolver.isFacesNamespace(ns) )
          {          
            Element element = (Element) node;
            String attrValue = element.getAttribute( "action" );
            // Only values shaped like "#{...}" are kept. Literal outcome strings and a missing
            // attribute, which reads as "", are ignored.
            if ( attrValue.startsWith("#{") && attrValue.endsWith("}") )
            {
              actionMethodBindings.add(attrValue);
            }
          }
        }
        node = visitor.getNextNode( node );          
      } while (node != null);
      return actionMethodBindings;
    }



  /**
   * For the purpose of creating internal JSP content
   */
  public static JDevXmlContext createJspXmlContext(Context context,final String jspContent, final boolean xmlSyntax) 
  {
    // A project is required, because the settings lookup below reads its HTML root directory.
    assert context.getProject() != null;
    JspSourceNode node  = new JspSourceNode() {
      public boolean isXmlSyntax(Project pr) 
      {
        return xmlSyntax;
      }
      
      protected Reader createReader(URL URL) throws IOException 
      {
        // Every read returns a fresh reader over the same string, so the content can be read more
        // than once.
        Reader r = new StringReader(jspContent);
        return r;
      }

      // The scratch node is kept out of the node cache so it does not collide with or replace real
      // documents.
      protected boolean isTrackedInNodeCache() {
        return false;
      }
    };
    URL baseContentURL = J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
    // The extension follows xmlSyntax, giving "scratch.jspx" or "scratch.jsp" under the HTML root.
    URL url = URLFactory.newURL(baseContentURL,"scratch" + (xmlSyntax ? ".jspx" : ".jsp"));

    node.setURL(url);
    // The node is read-only, so the scratch content cannot be saved back.
    node.setReadOnly(true);
    return IdeHelper.getXmlContext(node,context);  
  }

  
  public static Set<String> getTagLibsDeclared(AbstractModel model)
  {
    HashSet<String> tablibSet = new HashSet<String>();

    Project proj = ((JDevXmlContext)model.getContext()).getProject ();
    int webAppVersion = WebAppUtils.getWebAppVersion(proj);
    model.acquireReadLock();
    try
    {
      Element docElement = model.getDocument().getDocumentElement();
      // The root's own namespace is the fallback when no JSP core namespace is declared.
      String jspNS = findJspNamespace(model, docElement.getNamespaceURI());
      Iterator nIt = null;
      TagLibraryNamespaceResolver tagLibNamespaceResolver = TagLibraryNamespaceResolverFactory.getResolver((JDevXmlContext)model.getContext());

      // XML-syntax pages declare taglibs through xmlns attributes on any element, so the whole
      // document is scanned. Otherwise only taglib directives are read.
      if (ModelUtil.areEqual(jspNS, "http://java.sun.com/JSP/Page")) 
      {
        // Taglibs can be declared in any element in
        // the jspx file, eg <jsp:root xmlns:j="tlibUri">
        // So, we need to traverse all the elements of the file to
        // look to find namespace definitions.
        TreeTraversalNodeIterator treeTraversalNodeIterator = 
          new TreeTraversalNodeIterator(DocumentTreeTraversal.INSTANCE, model.getDocument());

        nIt = new NodeTreeIterator(treeTraversalNodeIterator, null);
        while(nIt.hasNext())
        {
          Node node = (Node)nIt.next();
          NamedNodeMap attributes = node.getAttributes();
          // Non-element nodes return null attributes and are skipped.
          if (attributes == null)
            continue;
          for (int i=0; i<attributes.getLength(); i++) 
          {
            Attr attr = (Attr) attributes.item(i);
            // The prefix test matches both "xmlns" and "xmlns:x", so a default namespace naming a
            // tag library is also reported.
            if (attr.getName().startsWith("xmlns"))
            {
              String resolvedNamespace = tagLibNamespaceResolver.resolveXmlAttrNamespace(attr.getValue());
              // Only URIs that resolve to a library known for this web app version are collected.
              JspLibrary jspLibrary = TldUtils.findLibraryFromURI(resolvedNamespace,webAppVersion);
              if(jspLibrary != null)
              {
                tablibSet.add(resolvedNamespace);
              }
            }
          }
        }
      } 
      else 
      {
        nIt = findTagLibDirectives(model);
        Node tagLibNode = null;

        while (nIt.hasNext()) 
        {
          tagLibNode = (Node)nIt.next();
          NamedNodeMap attributes = tagLibNode.getAttributes();
          for (int i=0; i<attributes.getLength(); i++) 
          {
            Attr attr = (Attr) attributes.item(i);
            // Tag directory directives carry "tagdir" rather than "uri" and are not collected
            // here.
            if (attr.getName().equals("uri"))
            {
              String resolvedNamespace = tagLibNamespaceResolver.resolveUriAttrNamespace(attr.getValue());
              JspLibrary jspLibrary = TldUtils.findLibraryFromURI(resolvedNamespace,webAppVersion);
              if(jspLibrary != null)
              {
                tablibSet.add(resolvedNamespace);
              }
            }
          }
        }
      }
    }
    finally 
    {
      model.releaseReadLock();
    }
    // The set is read-only. Duplicate declarations of one URI appear once.
    return Collections.unmodifiableSet(tablibSet);   
  }

  
 }
