/*
 * Provides a filtered view of a JSP, JSPX or Facelets page for the structure explorer. The node
 * filter hides the page-root wrapper nodes while letting their children show. It drops the
 * children of scriptlets, declarations, expressions, JSP comments and Facelets EL nodes, and it
 * drops JDeveloper comment nodes. The metadata evaluator shortens element display names for core
 * syntax and passes every other request to the base model's evaluator. Both depend on isPage,
 * whose result is cached until a DOM document change resets it.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.view.FilteredView;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * JspExplorerView is the filtered view of JSP/JSPX pages shown in the
 * structure explorer, with adjusted display names for JSP core syntax.
 */
public class JspExplorerView extends FilteredView
{
  public NodeFilter getNodeFilter()
  {
    return _explorerNodeFilter;
  }                                                                              

  // --- Implementation of overridden method ----------------

  @Override
  public boolean requiresValidModel()
  {
    return false;
  }

  @Override
  protected boolean validatesTransactions()
  {
    return false;
  }
  
  /**
   * property items targeted/related to the explorer, such as icon to use
   * @return the metadata evaluator used by the explorer
   */
  protected MetadataEvaluator createMetadataEvaluator() 
  {
    return new ExplorerMetadataEvaluator();
  }

  // --- Overriding inherited callbacks ---------------------

  @Override
  protected void handleModelChangeEvent(XmlModelEvent event)
  {
    // A replaced document may use a different JSP namespace, so isPage and _jspNamespace must be
    // worked out again.
    if(event.isDomDocumentChanged())
    {
      _initialized = false;
    }
    super.handleModelChangeEvent(event);
  }

  private class ExplorerMetadataEvaluator implements MetadataEvaluator
  { 
    public Object getMetadataItem(Object context, Object item, Node node)
    {
      // Cast without a check, so every metadata item passed here must be a QualifiedName or null.
      QualifiedName qname = (QualifiedName)item;
      
      // special handling for mediumDisplayName to reflect optional jsp: prefix 
      if (qname != null && qname.getName().equals("mediumDisplayName") &&
          node != null && node.getNodeType() == Node.ELEMENT_NODE)
      {
        // fix up the display name of the element
        String label = node.getNodeName();
        if (label != null)
        {
          if (isPage())
          {
            // remove the jsp: prefix and fix up directives
            if (NamespaceManager.getInstance().isJspCoreSyntax(node.getNamespaceURI()))
            {
              // Strips the four-character jsp: prefix, so jsp:scriptlet is shown as scriptlet.
              if (isJspCoreSyntax(node))
              {
                label = label.substring(4);
              }
              else if (label.startsWith("jsp:directive."))
              {
                // Drops the 14 characters of jsp:directive., so jsp:directive.page becomes page.
                label = label.substring(14);
              }
              else if (isJspComment(node))
              {
                // A JSP comment is labelled with a localized string and returns here, so it gets
                // no favorite attribute appended.
                ResourceBundle b = ResourceBundle.getBundle("oracle.jdevimpl.webapp.metadata.annotations.JspResourceBundle");
                return b.getString("JSP_COMMENT_TAG_DISPLAY_NAME_KEY");
              }
            }
            else if (NamespaceManager.getInstance().isFaceletsCoreSyntax(node.getNamespaceURI()))
            {
              if(isFaceletsCoreSyntax(node))
              {
                 // Removes facelets: (nine characters), so facelets:elExpression becomes
                 // elExpression.
                 label = label.substring(9);
              }
            }
          }

          // Every label that reaches this point, shortened or not, is combined with the node's
          // favorite property value from the base model's resolver.
          label = MetadataUtils.formatFavoriteAttribute(label, getModelMetadataResolver().getFavoritePropertyValue(node));
          return label;
        }
      }
      // Any item other than mediumDisplayName on an element, or an element whose name is null, is
      // answered by the base model's evaluator.
      return getModelMetadataEvaluator().getMetadataItem(context, item, node);
    }
                
    public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName mdItemName) 
    {
        return (getModelMetadataEvaluator().getGlobalMetadata(mdItemName));
    }

    public Collection getPseudoXmlKeys(Object baseKey) 
    {
        return(getModelMetadataEvaluator().getPseudoXmlKeys(baseKey));
    }

    private XmlMetadataResolver getModelMetadataResolver()
    {
        XmlMetadataResolver resolver = getBaseModel().getXmlMetadataResolver();
        return resolver;
    }

    private MetadataEvaluator getModelMetadataEvaluator()
    {
        return(getModelMetadataResolver().getMetadataEvaluator());
    }
  }
    

  // --- Implemenations of abstract methods ---------------

  protected short acceptNode(Node node)
  {
    return _explorerNodeFilter.acceptNode(node);
  }

  // --- Private methods -------------------------------------

  private boolean isJspCoreSyntax(Node node)
  {
    String name = node.getNodeName();
    return (name.equals("jsp:scriptlet") ||
            name.equals("jsp:declaration") ||
            name.equals("jsp:expression") ||
            name.equals("jsp:elExpression"));
  }

  private boolean isFaceletsCoreSyntax(Node node)
  {
    String name = node.getNodeName();
    return (name.equals("facelets:elExpression") ||
            name.equals("facelets:elDeferredExpression"));  
  }

  
  private boolean isJspComment(Node node)
  {
    String name = node.getNodeName();
    return (name.equals("jsp:jspComment")); 
  }
  
  /**
   * Looks up the view's JSP namespace, passing findJspNamespace the JSP 1.0 DTD URI. Returns true
   * whenever the result is not the JSP Page namespace URI. The result and the namespace are cached
   * until handleModelChangeEvent clears _initialized.
   */
  private boolean isPage()
  {
    if(_initialized)
    {
      return _isPage;
    }
    _jspNamespace = 
      WebDocumentUtil.findJspNamespace(this, 
                                       "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
    _initialized = true;
    _isPage = !ModelUtil.areEqual("http://java.sun.com/JSP/Page", _jspNamespace);
    return _isPage;
  }


  private NodeFilter _explorerNodeFilter =
    new NodeFilter()
    {
      public short acceptNode(Node node)
      {
        String name = node.getNodeName();
        if (name != null)
        {
          // isPage runs before the JDeveloper comment check below, so _jspNamespace has been
          // initialized by the time that check uses it. FILTER_SKIP hides only the wrapper node,
          // so under DOM traversal rules its children still appear.
          if(isPage() &&
             (name.equals("jsp:pageRoot") ||
              name.equals("jsp:tagPageRoot")))
          {
            return NodeFilter.FILTER_SKIP;
          }
          else
          {
            Node parent = node.getParentNode();

            // Rejecting each child of a scriptlet, declaration, expression, comment or Facelets EL
            // node keeps their body out of the tree while the node itself stays.
            if (parent != null && parent.getNodeName() != null &&
                 (isJspCoreSyntax(parent) ||
                  isJspComment(parent) ||
                  isFaceletsCoreSyntax(parent)))
            {
              return NodeFilter.FILTER_REJECT;
            }
            else if (oracle.jdevimpl.webapp.common.jsp.JspUtils.isJDevCommentNode(node, _jspNamespace))
            {
              return NodeFilter.FILTER_REJECT;
            }
          }
        }
        return NodeFilter.FILTER_ACCEPT;
      }
    };

  private boolean _initialized = false;
  private boolean _isPage = true;
  /**
   * Namespace used by the filter's JDeveloper comment test; isPage replaces it with the value it
   * looks up.
   */
  private String _jspNamespace = "http://java.sun.com/JSP/Page";

}
