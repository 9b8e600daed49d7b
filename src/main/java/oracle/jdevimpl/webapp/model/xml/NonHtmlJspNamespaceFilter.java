package oracle.jdevimpl.webapp.model.xml;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Filter out all nodes that does not belongs to the jsp namespace or html namespace
 * an example would be <app:test attr1="c1.value" attr2="c2.value">.
 *  Instances of this filter can be used to accept any non standard jsp or html
 * content nodes (such as above), which basically covers all the nodes representing
 * the parts of the page that we do not have grammars for and are not jsp or html
 */
public class NonHtmlJspNamespaceFilter implements NodeFilter
{
    private GrammarResolver _gr;
  /**
   * @param gr the grammar resolver used to decide whether a node is foreign content
   */
  public NonHtmlJspNamespaceFilter(GrammarResolver gr)
  {    
      // With no URI list, the filter relies only on the grammar resolver.
      this(gr, null);
  }  
  
  String[] _mForeignNamespaceURIs = null;
  
  public NonHtmlJspNamespaceFilter(String[] foreignNamespaceURIs)
  {
       // With no resolver, only the given namespace URIs decide acceptance.
       this(null, foreignNamespaceURIs);
  }
  
  public NonHtmlJspNamespaceFilter(GrammarResolver gr, String[] foreignNamespaceURIs)
  {
    _gr = gr;
    // A null or empty array leaves the list null, so with no resolver every node is rejected.
    if (foreignNamespaceURIs != null && foreignNamespaceURIs.length > 0)
    {
      _mForeignNamespaceURIs = new String[foreignNamespaceURIs.length];
      for (int i = 0; i < foreignNamespaceURIs.length; i++){
        _mForeignNamespaceURIs[i] = foreignNamespaceURIs[i];
      }        
    }
  }

  /**
   * @see org.w3c.dom.traversal.NodeFilter#acceptNode(org.w3c.dom.Node)
   */
  public short acceptNode(Node node)
  {
      // When a resolver is present it takes precedence, and the URI list is ignored.
      if (_gr != null) {
          boolean isForeignContent = XmlDomUtils.isForeignContent(node, _gr);
          String prefix = node.getPrefix();
          // Needs a non-empty prefix other than "jsp" as well as foreign content per the resolver.
          // An unprefixed foreign node is still rejected.
          if (prefix != null && !prefix.isEmpty() && !prefix.equals("jsp") && isForeignContent ) { //indicates foreign content 
              return NodeFilter.FILTER_ACCEPT;
          }
          return NodeFilter.FILTER_REJECT;
      
      } else if (_mForeignNamespaceURIs != null) {
        String namespaceURI = node.getNamespaceURI();
        // Nodes without a namespace, such as plain HTML elements or text, can never match the URI
        // list.
        if (namespaceURI == null)
        {
          return NodeFilter.FILTER_REJECT;
        }
        for (int i = 0; i < _mForeignNamespaceURIs.length; i++) {
            // Exact, case-sensitive match of the URI.
            if (namespaceURI.equals(_mForeignNamespaceURIs[i])){
                return NodeFilter.FILTER_ACCEPT;
            }
        }
        return NodeFilter.FILTER_REJECT;
      }
     return NodeFilter.FILTER_REJECT; 
  }

}
