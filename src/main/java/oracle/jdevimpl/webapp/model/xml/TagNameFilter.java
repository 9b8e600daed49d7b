/*
 * Accepts elements whose local name equals the given tag name, ignoring case, and skips every
 * other node.
 */
package oracle.jdevimpl.webapp.model.xml;

import oracle.bali.xml.dom.util.DomUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Filter that accepts nodes that are elements of the specified type
 * 
 */
public class TagNameFilter implements NodeFilter
{
  
    private String _mTagName;

    public TagNameFilter(String tagName)
    {      
      _mTagName = tagName;
    }

    public short acceptNode(Node node)
    {
      if (node.getNodeType() == Node.ELEMENT_NODE ) {
        // Only local names are compared, so prefix and namespace are ignored: the tag name "div"
        // matches both DIV and h:div.
        if (_mTagName.compareToIgnoreCase(DomUtils.getLocalName(node)) == 0) {
          return NodeFilter.FILTER_ACCEPT;
        }
      }
      return NodeFilter.FILTER_SKIP;
    }
}
