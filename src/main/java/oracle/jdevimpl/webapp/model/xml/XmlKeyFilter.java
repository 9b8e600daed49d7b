/*
 * Accepts nodes whose XmlKey, as the given model computes it, is in the given collection, and
 * skips all others.
 */
package oracle.jdevimpl.webapp.model.xml;

import java.util.Collection;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class XmlKeyFilter implements NodeFilter {
    private Collection<XmlKey> _xmlKeys; 
    private AbstractModel _model;
    
    public XmlKeyFilter (AbstractModel model, Collection<XmlKey> xmlKeys) {
        _model = model;
        _xmlKeys = xmlKeys;
    }


    /* (non-Javadoc)
     * @see org.w3c.dom.traversal.NodeFilter#acceptNode(org.w3c.dom.Node)
     */
    public short acceptNode(Node node) {
        String nsURI = node.getNamespaceURI();
        // The key is looked up through the model given at construction, and matching relies on
        // XmlKey equality with the stored keys.
        XmlKey nodeKey = _model.getNodeXmlKey(node);
        if (_xmlKeys.contains(nodeKey)) {
            return NodeFilter.FILTER_ACCEPT;
        }
        return NodeFilter.FILTER_SKIP;
    } 
}
