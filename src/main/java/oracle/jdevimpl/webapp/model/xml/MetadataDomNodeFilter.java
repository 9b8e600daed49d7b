package oracle.jdevimpl.webapp.model.xml;

import oracle.jdevimpl.webapp.metadata.MetadataUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * A DomNode filter that will accept nodes whose node id, as recorded by
 * MetadataUtils, matches one of the MetadataItemKeys passed into the
 * constructor. All other nodes are rejected.
 *
 */
public class MetadataDomNodeFilter implements NodeFilter
{
  Object[] _mMetaItemKeys ;

  public MetadataDomNodeFilter(Object metaItemKey)
  {
    super();
    _mMetaItemKeys = new Object[] {metaItemKey};
  }
  
  public MetadataDomNodeFilter(Object[] metaItemKeys)
  {
    super();
    // The keys are copied, so later changes to the caller's array do not affect this filter.
    _mMetaItemKeys = new Object[metaItemKeys.length];
    for (int i = 0; i<metaItemKeys.length; i++)
    _mMetaItemKeys[i] = metaItemKeys[i];
  }

  /**
   * @see org.w3c.dom.traversal.NodeFilter#acceptNode(org.w3c.dom.Node)
   */
  public short acceptNode(Node node)
  {
    for (int i=0; i<_mMetaItemKeys.length; i++)
    {
      // Each key is compared to the node's id with the key's equals, so a null key throws. A node
      // with a null id matches no key.
      if (_mMetaItemKeys[i].equals(MetadataUtils.getNodeId(node)))
      {
        return NodeFilter.FILTER_ACCEPT;
      }
    }
    // Reject, not skip, so a tree walker will not descend into unmatched nodes.
    return NodeFilter.FILTER_REJECT;
  }

}
