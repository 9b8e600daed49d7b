package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.common.ImportDataCallback;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles inserts into <code>f:facet</code> elements.  Only inserts
 * conforming to JSF's requirements are allowed.  In addition, if one
 * <code>h:*</code> tag is already being dropped, this callback will
 * handle grouping additional <code>h:*</code> tags into the same container
 * (e.g, <code>h:panelGroup</code>).
 *
 */
public class JsfFacetCallback
  extends ImportDataCallback
{

  /**
   * Determines if the insertion of the specified object into a
   * <code>f:facet</code> tag is allowed. 
   * @param model the current model instance
   * @param insertedXmlKeys the object to insert
   * @param targetNode the node being inserted into
   * @return true if insertion is allowed
   */
  public boolean willMakeInsertValid(AbstractModel model,
    List insertedXmlKeys,
    Node targetNode) {
    WebAppXmlModel baseModel = (WebAppXmlModel)model.getBaseModel();
    // only handle f:facet
    if (!isFacetNode(targetNode))
      return false;

    // only allow inserts of JSF components
    int newComps = countFacesComponents(baseModel, insertedXmlKeys); 
    // Zero means nothing to add, and -1 means some inserted key is not a faces component (text or
    // a plain element); both are refused.
    if (newComps < 1)
      return false;
    int existingComps = countFacesComponents(baseModel,
                             targetNode.getChildNodes());

    // only handle f:facet containing one or no faces components
    if (existingComps == -1 || existingComps > 1)
      return false;

    // a single component into an empty f:facet needs no grouping
    if (existingComps == 0 && newComps == 1)
      return false;

    // otherwise do last ditch check to see if this container
    // is a valid parent for the inserted children
    return isValidInsertion(targetNode, insertedXmlKeys, baseModel);
  }

  /**
   * Sets the position where the inserted nodes should go.
   * @param model the current model instance
   * @param insertedNodes the objects to insert
   * @param location the tentative location to insert into
   * @return whether the insertion is allowed and where it should go
   */
  public DomPosition updateInsertionPosition(AbstractModel model,
    NodeList insertedNodes,
    DomPosition location) {
    WebAppXmlModel baseModel = (WebAppXmlModel)model.getBaseModel();
    Node target = location.getContainerNode();
    Node grouper = findGroupingElement(baseModel, target);
    // Without a grouping element for this container there is nothing to wrap the components in, so
    // the drop is left to other handlers.
    if (grouper == null) {
      return null;
    }

    // only handle f:facet
    if (!isFacetNode(target))
      return null;

    // only allow inserts of JSF components
    int newComps = countFacesComponents(baseModel, insertedNodes);
    if (newComps <= 0)
      return null;

    int existingCompenents = countFacesComponents(baseModel,
                             target.getChildNodes());
    // only handle f:facet already containing exactly one jsf component
    if (existingCompenents != 1)
      return null;

    // at this point, we've verified the following:
    // - Inserted node(s) are jsf components
    // - Targetnode is an f:facet
    // - Existing children contains exactly one jsf component

    Node grouperNode = null;
    boolean isBefore = false;
    // check if we're inserting before or after existing uicomponent
    Node existingNode = null;
    NodeList nl = target.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      Node child = nl.item(i);
      // skip comments
      if (child.getNodeType() == Node.COMMENT_NODE)
        continue;

      if (child.getNodeType() == Node.ELEMENT_NODE &&
          baseModel.getMetadataResolver().isFacesUIComponent(child)) {
        existingNode = child;
        break;
      }
    }
    if (existingNode == null)
      return null;

    DomPosition existingPos = DomPositionFactory.inside(existingNode);

    int comp = existingPos.compare(model.getTreeTraversal(), location);
    // The position is compared with the inside of the existing component: if the drop comes after
    // it, the new nodes go after it inside the grouper, otherwise before it.
    if (comp < 0)
      isBefore = false;
    else
      isBefore = true;

    // check if jsf component currently inside f:facet is already
    // a grouper node (e.g., h:panelGroup)
    if (grouper.getLocalName().equals(existingNode.getLocalName()) &&
        grouper.getNamespaceURI().equals(existingNode.getNamespaceURI())) {
      // An existing grouper is reused as is, so repeated drops never nest a second grouper inside
      // the first.
      grouperNode = existingNode;
    } else {
      // need to create a new grouper and add the existing jsf component
      grouperNode = grouper;

      // hook in required namespaces on documentElement
      baseModel.fixPrefixes(DomUtils.getOwnerDocument(grouperNode).
                            getDocumentElement(), 
                            grouperNode);
      // find where we're going to insert the panel group
      Node previousSibling = existingNode.getPreviousSibling();
      // The neighbour is captured before the existing component is moved, because moving it into
      // the grouper changes its siblings.
      boolean usePreviousSibling = (previousSibling != null);

      if (previousSibling == null)
        previousSibling = existingNode.getNextSibling();

      // reparent the existing child to the panel group
      grouperNode.appendChild(existingNode);
      // insert the new h:panelGroup
      if (previousSibling != null) {
        if (usePreviousSibling)
          DomUtils.insertAfter(grouperNode, previousSibling);
        else
          target.insertBefore(grouperNode, previousSibling);
      } else {
        target.appendChild(grouperNode);
      }
    }
    // after grouperNode is correct, sources can be inserted
    if (grouperNode != null) {
      // Only the new grouper ends up with one child here, so before/after is relative to the
      // existing component; a reused grouper may already hold several.
      if (isBefore && grouperNode.getFirstChild() != null)
        return DomPositionFactory.before(grouperNode.getFirstChild());
      else if (grouperNode.getLastChild() != null)
        return DomPositionFactory.after(grouperNode.getLastChild());
      else
        return DomPositionFactory.inside(grouperNode);
    } else {
      return null;
    }
  }

  /**
   * Corrects the inserted source nodes by enclosing them all in a grouping element.
   * @param model the current model instance
   * @param insertedNodes the objects to insert
   * @param location the location to insert into
   * @return corrected array of nodes to insert
   */
  public NodeList updateNodes(AbstractModel model,
    NodeList insertedNodes,
    DomPosition location) {
    WebAppXmlModel baseModel = (WebAppXmlModel)model.getBaseModel();
    Node target = location.getContainerNode();

    // only handle f:facet
    if (!isFacetNode(target))
      return null;

    // handle multiple inserts inside f:facet
    if (countFacesComponents(baseModel, insertedNodes) > 1) {
      Node grouper = findGroupingElement(baseModel, target);
      if (grouper == null) {
        return null;
      }
      Node grouperNode = grouper;
      // reparent all the child nodes to a new grouping element
      for (int i = 0; i < insertedNodes.getLength(); i++) {
        Node curr = insertedNodes.item(i);
        grouperNode.appendChild(curr);
      }
      // The caller gets a single grouper in place of the separate nodes, so one f:facet child
      // holds them all.
      return new ArrayNodeList(new Node[]{grouperNode});
    }
    // null leaves the inserted nodes unchanged, including the case of a single component.
    return null;
  }

  /**
   * Determines if the specified node is a <code>f:facet</code>.
   * @param node node to test
   * @return true if the specified node is a <code>f:facet</code>
   */
  private static boolean isFacetNode(Node node) {
    // Only the local name and the JSF core namespace are matched, so the prefix used in the page
    // does not matter.
    return node != null &&
      node.getNodeType() == Node.ELEMENT_NODE &&
      "facet".equals(node.getLocalName()) &&
      "http://java.sun.com/jsf/core".equals(node.getNamespaceURI());
  }

  /**
   * Calculate the number of jsf components contained in the specified nodes.
   * @param baseModel model to resolve requests
   * @param nodes container whose children are examined for number of jsf children
   * @return number of Jsf components the node contains, or -1 if not allowed
   */
  private static int countFacesComponents(WebAppXmlModel baseModel, NodeList nodes) {
    int count = 0;
    for (int i = 0; i < nodes.getLength(); i++) {
      Node item = nodes.item(i);
      // skip comments
      if (item.getNodeType() == Node.COMMENT_NODE)
        continue;

      // The first item that is neither a comment nor a faces component makes the result -1,
      // whatever was counted before it.
      if (item.getNodeType() != Node.ELEMENT_NODE ||
          !baseModel.getMetadataResolver().isFacesUIComponent(item)) {
        return -1;
      } else {
        count++;
      }
    }
    return count;
  }

  /**
   * Calculate the number of jsf components contained in the specified node
   * represented by a list of XmlKeys.  XmlKeys are used when the actual DOM
   * nodes aren't available (e.g., when getting children with inserted DOM nodes).
   * @param baseModel model to resolve requests
   * @param nodeXmlKeys container whose children are examined
   * @return number of Faces components the node contains, or -1 if not allowed
   */
  private static int countFacesComponents(WebAppXmlModel baseModel, List nodeXmlKeys) {
    int count = 0;
    for (int i = 0; i < nodeXmlKeys.size(); i++) {
      XmlKey nodeXmlKey = (XmlKey)nodeXmlKeys.get(i);
      // skip comments
      if (nodeXmlKey.getNodeType() == Node.COMMENT_NODE)
        continue;

      // Same rule as the NodeList version, applied to keys of nodes that do not exist in the DOM
      // yet.
      if (nodeXmlKey.getNodeType() != Node.ELEMENT_NODE ||
          !baseModel.getMetadataResolver().isFacesUIComponent(nodeXmlKey)) {
        return -1;
      } else {
        count++;
      }
    }
    return count;
  }

  /**
   * Gets the logical node before or after the specified position.
   * @param pos position to find node relative to
   * @param before if true returns the preceding sibling of <code>pos</code>,
   *               else the next sibling is returned.
   */
  private static Node getRelativeNode(DomPosition pos, boolean before) {
    Node relativeNode = null;
    // Inside a node means appending at its end, so the preceding node is its last child and
    // nothing follows.
    if (pos.isInside()) {
      if (before) 
        relativeNode = pos.getTargetNode().getLastChild();
      else
        relativeNode = null;
    } else if (pos.isAfter()) {
      if (before)
        relativeNode = pos.getTargetNode();
      else
        relativeNode = pos.getTargetNode().getNextSibling();
    } else if (pos.isBefore()) {
      if (before)
        relativeNode = pos.getTargetNode().getPreviousSibling();
      else
        relativeNode = pos.getTargetNode();
    } else {
      relativeNode = null;
    }
    return relativeNode;
  }

  /**
   * Determines if the source node is allowed to be inserted in the specified
   * range.  This method calls the getAllowableChildrenKeys and
   * getRequiredParentKeys methods of the model's metadata resolver.
   */
  private boolean isValidInsertion(Node container,
    List sourceKeys,
    WebAppXmlModel baseModel) {
    Node grouper = findGroupingElement(baseModel, container);
    if (grouper == null) {
      return false;
    }
    XmlKey groupingElementKey = baseModel.getNodeXmlKey(grouper);
    List containerAllowableChildren = 
      baseModel.getMetadataResolver().getAllowableChildrenKeys(grouper);
    for (int i = 0; i < sourceKeys.size(); i++) {
      XmlKey sourceKey = (XmlKey)sourceKeys.get(i);
      // An empty allowed-children list is read as no restriction, not as nothing being allowed.
      if (!containerAllowableChildren.isEmpty() &&
          !containerAllowableChildren.contains(sourceKey))
        return false;
      List sourceParentsKeys = 
        baseModel.getMetadataResolver().getRequiredParentKeys(sourceKey);
      // A source whose required parents do not include the grouper cannot sit inside it, so
      // grouping it would give invalid markup.
      if (!sourceParentsKeys.isEmpty() &&
          !sourceParentsKeys.contains(groupingElementKey))
        return false;
    }
    NodeList currentChildren = container.getChildNodes();
    int size = currentChildren == null ? 0 : currentChildren.getLength();
    // The facet's current children are checked too, as they will be moved under the same grouper.
    for (int i = 0; i < size; i++) {
      Node node = currentChildren.item(i);
      XmlKey nodeKey = baseModel.getNodeXmlKey(node);

      if (!containerAllowableChildren.isEmpty() &&
          !containerAllowableChildren.contains(nodeKey))
        return false;

      List nodeParentKeys = 
        baseModel.getMetadataResolver().getRequiredParentKeys(nodeKey);
      if (!nodeParentKeys.isEmpty() &&
          !nodeParentKeys.contains(groupingElementKey))
        return false;
    }
    return true;
  }

  private static Node findGroupingElement(WebAppXmlModel model, Node containerNode) {
    return MetadataUtils.getGroupingNode(model.getMetadataResolver(), containerNode,
      true);
  }
}
