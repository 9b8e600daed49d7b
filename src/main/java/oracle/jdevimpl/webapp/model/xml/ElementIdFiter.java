package oracle.jdevimpl.webapp.model.xml;

import java.util.ArrayList;
import java.util.Collection;

import oracle.jdevimpl.webapp.metadata.MetadataUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Accepts any node whose Id is contained in the collection of Ids that
 * are passed in on construction. 
 * Ids that are are an Object are always interpreted using the equals() comparison, if the Id 
 * will be a String and you require 
 * case insensitive matches then add lowercase versions of the same strings.
 */
public class ElementIdFiter implements NodeFilter {
  private Collection _elementIds; 

  /**
   * @param elementIds the ids of the nodes to accept
   */
  public ElementIdFiter (Collection elementIds) {
      // The collection is kept as passed, so later changes by the caller change what this filter
      // matches.
      _elementIds = elementIds; 
  }
  
  /**
   * A single id is wrapped in a one-element array, so it goes through the array constructor.
   */
  public ElementIdFiter (Object elementId) {
      this(new Object[] {elementId});
  }

  public ElementIdFiter (Object[] elementIds) {
      _elementIds = new ArrayList();
      for (int i = 0; i< elementIds.length; i++) {
          _elementIds.add(elementIds[i]);
      }
  }

  public short acceptNode(Node node) {
      Object id = null;
      // Only these node types are asked for an id; any other type, such as an attribute, keeps a
      // null id.
      switch (node.getNodeType()) {
      case Node.CDATA_SECTION_NODE:
      case Node.COMMENT_NODE:
      case Node.ELEMENT_NODE:
      case Node.DOCUMENT_NODE:
      case Node.TEXT_NODE:
          id = MetadataUtils.getNodeId(node);
          break;
      }     
      
      // A node without an id is rejected, so a walker does not descend into it. A node with an id
      // that is not listed is only skipped.
      if (id == null)
          return NodeFilter.FILTER_REJECT;
      
      if (_elementIds.contains(id))  {
          return NodeFilter.FILTER_ACCEPT;
      } else {
          return NodeFilter.FILTER_SKIP;
      }
  }
}
