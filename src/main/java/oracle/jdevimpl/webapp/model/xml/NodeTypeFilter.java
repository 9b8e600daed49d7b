/*
 * Accepts nodes whose DOM node type equals the one given, for example Node.TEXT_NODE, and skips
 * all others.
 */
package oracle.jdevimpl.webapp.model.xml;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

        public class NodeTypeFilter implements NodeFilter
        {
        
          private int _mNodeType;
        
          public NodeTypeFilter(int nodeType)
          {
            _mNodeType = nodeType;
          }
        
          public short acceptNode(Node node)
          {
            if (node.getNodeType() == _mNodeType) 
            {
              return NodeFilter.FILTER_ACCEPT;
            } 
            // Skipping lets a tree walker keep descending into the children of non-matching nodes.
            return NodeFilter.FILTER_SKIP;
          }          
        }
