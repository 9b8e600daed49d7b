package oracle.jdevimpl.webapp.jsp.audit;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SurroundWithTransform extends Transform {

    private final XmlKey surroundNodeKey;

    public SurroundWithTransform(Localizer loc, XmlKey surroundNodeKey) {
        super(new XmlTransformAdapter(), "oracle.webapp.surround-with", loc);
        this.surroundNodeKey = surroundNodeKey;
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {

        // get the parent node of this element
        Node parent = construct.getParentNode(); 
        
        // create a new node
        Node parentNode = createSurroundNode(context.getXmlModel(), parent);
        
        // if successful, surround the existing node with the new one
        if (parentNode != null) {
            // The new node takes the original's place first, so the original keeps its position
            // among its siblings and then becomes the new node's last child.
            Node old = parent.replaceChild(parentNode, construct);
            parentNode.appendChild(old);
        }
    }

    /**
     * Create and return a new surround node to surround a given node.
     *
     * @param xmlModel xml model
     * @param parent parent node
     * @return new surround node
     */
    private Node createSurroundNode(XmlModel xmlModel, Node parent) {
        // Returns null when the creation wizard does not create a node, and the caller then leaves
        // the document unchanged.
        Node node = null;

        // attempt to get a creation wizard for the node
        NodeCreator nodeCreator = xmlModel.getXmlMetadataResolver().getCreationWizard(surroundNodeKey);
        // A registered creation wizard is preferred, so the user can fill in the new node's
        // required settings; without one, a bare element is built from the key's namespace and
        // local name.
        if (nodeCreator != null) {

            // create a dom position inside or after the parent node
            DomPosition insertPosition = DomPositionFactory.createInsideOrAfterPosition(parent);

            // invoke the creator
            node = XmlModelUtils.invokeCreator(nodeCreator, xmlModel.getContext(), surroundNodeKey, insertPosition, null);
        }
        else {
            // create a new node directly
            node = xmlModel.getDocument().createElementNS(surroundNodeKey.getTargetNamespace(), surroundNodeKey.getLocalName());
        }

        return node;
    }

}
