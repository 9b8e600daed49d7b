package oracle.jdevimpl.webapp.jsp;

import java.net.URL;

import java.util.HashSet;
import java.util.Set;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tree Traversal Utility class to support tree traversal operations, 
 * including jsp:include processing.
 */
public final class JspTreeTraversalUtils
{


  /**
   * Document tree traversal, optionally recursing into the content of
   * included pages.  Nodes are processed from the start node on until
   * the ending node is reached.
   * 
   * @param startNode the node at which to begin the traversal
   * @param endingNode the node at which to stop the traversal (or null)
   * @param jspIncludeInclude whether to also traverse into the content of
   *                          jsp:include and include directive pages
   * @param jspXmlContext current jsp context
   * @param processor node processor
   */
  public static void traverse(Node startNode, 
                              Node endingNode, 
                              boolean jspIncludeInclude, 
                              XmlContext jspXmlContext, 
                              NodeProcessor processor)
  {
    traverse(startNode, endingNode, jspIncludeInclude, jspXmlContext, processor,
             new HashSet<String>());
  }

  private static void traverse(Node startNode, 
                               Node endingNode, 
                               boolean jspIncludeInclude, 
                               XmlContext jspXmlContext, 
                               NodeProcessor processor,
                               Set<String> includeChain)
  {
    // Traversal order comes from the model's TreeTraversal, so an ending node that is never
    // reached means the walk runs to the end of the document.
    TreeTraversal traversal = jspXmlContext.getModel().getTreeTraversal();
    NamespaceManager nsManager = NamespaceManager.getInstance();
    
    // perform the traversal for the specified start node
    for (Node currentNode = startNode; 
         (currentNode != null) && (currentNode != endingNode);
          currentNode = traversal.getNextNode(currentNode))
    {
      // process the node
      processor.processNode(currentNode);
      
      // if the node is in the jsp namespace, see if it's jsp:include,
      // and if so, we may need to perform a secondary tree traversal
      // operation for the content of the page included via the jsp:include.
      if (jspIncludeInclude &&
          (currentNode.getNodeType()==Node.ELEMENT_NODE) &&
          nsManager.isJspCoreSyntax(currentNode.getNamespaceURI()))
      {
        // The cast holds because the node type was checked as ELEMENT_NODE just above.
        Element element = (Element)currentNode;
        
        // find the 'page' attribute of the jsp:include element
        // or 'file' attribute of jsp:directive.include element
        String refUri = "";
        // Only the local name is compared; the namespace was already checked as JSP core syntax,
        // so any prefix works.
        String localName = currentNode.getLocalName();
        if (localName.equals("include"))
          refUri = element.getAttributeNS(null, "page");
        else if (localName.equals("directive.include"))
          refUri = element.getAttributeNS(null, "file");
        
        // An empty string means this is neither an include nor a directive.include, or the
        // attribute is absent, since getAttributeNS returns "" for a missing attribute.
        if (refUri.length() != 0)
        {
          // get the URL for the relative path of the include uri
          URL referencedUrl = jspXmlContext.getURLForRelativePath(refUri);
          
          // look up the document for the referenced jsp and perform the 
          // jsp:include traversal for the content of that page
          try
          {
            // Checked exceptions from node creation are swallowed below, so an include that cannot
            // be resolved is skipped and the outer traversal carries on.
            oracle.ide.model.Node refNode = NodeFactory.findOrCreate(referencedUrl);
            if (refNode instanceof JspSourceNode)
            {
              // create an IDE context for the included page
              JDevXmlContext jdevJspContext = (JDevXmlContext)jspXmlContext;
              // Only JSP source nodes are followed; an include of any other file type is not
              // traversed.
              JspSourceNode referencedSourceNode = (JspSourceNode)refNode; 
              // The included page gets its own IDE context in the same workspace and project, so
              // its model and relative URLs resolve from that page.
              Context refContext = 
                new Context(null, jdevJspContext.getWorkspace(), 
                            jdevJspContext.getProject(), referencedSourceNode);
              
              // get the xml context and model of the included page
              XmlContext incJspXmlContext = JDevXmlContext.getXmlContext(refContext);
              XmlModel incJspXmlModel = incJspXmlContext.getModel();

              // do the model's traversal for the jsp:include document
              String refKey = String.valueOf(referencedUrl);
              if (includeChain.add(refKey))
              {
              incJspXmlModel.acquireReadLock();
              try
              {
                // Recursion passes a null ending node and always recurses into includes, so the
                // whole included document is walked. A page already on the current include chain
                // is skipped, so pages that include each other do not recurse without end.
                traverse(incJspXmlModel.getDocument(), null, true, incJspXmlContext, processor,
                         includeChain);
              }
              finally
              {
                incJspXmlModel.releaseReadLock();
                includeChain.remove(refKey);
              }
              }
              
            }
          }
          catch (InstantiationException ie1)
          {
          }
          catch (IllegalAccessException ie2)
          {
          }
        }
      }               
    }
  }

  /**
   * Callback interface for NodeProcessor use by the traverse method
   */
  public static interface NodeProcessor
  {
    /**
     * Called once per visited node, in document order, including nodes of included pages at the
     * point where each include occurs.
     */
    public void processNode(Node node);
  }
  
  /**
   * Constructor prevents instantiation.
   */ 
  private JspTreeTraversalUtils()
  {
    // inhibit construction
  }

}
