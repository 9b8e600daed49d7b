/*
 * Lets an f:facet element dragged from a palette be dropped into a component that still lacks some
 * of its facets. getApplicableNodesForDataImpl and isValidPosition first check that the
 * transferred XmlKey is exactly the facet key. They then call getMissingFacets, which subtracts
 * the facet children already present from the facet names FacetUtils reports for the component.
 * apply resolves the container node under a read lock, and applyImpl inserts the transferred key
 * inside that node in one transaction task.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.model.task.NoNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transfer operation that allows drag and drop of
 * facet xml elements node into embracing "global" element, a
 * faces component available in the faces palette grammar.
 *
 */
public class CreateGlobalFacetOperation extends AbstractPositionTargetingOperation 
{

  /**
   * Used both to build FACET_TAG_KEY and to recognise existing facet children by namespace and
   * local name in getMissingFacets.
   */
  private static final QualifiedName FACET_TAG_NAME = QualifiedName.getQualifiedName(
                                                                                     "http://java.sun.com/jsf/core", 
                                                                                     "facet");    // NOT I18N
  /**
   * isValidData compares the transferred key to this with equals, so only the plain facet element
   * key is accepted.
   */
  private static final XmlKey FACET_TAG_KEY =
    ImmutableXmlKey.createElementKey(FACET_TAG_NAME);

  public int getSupportedActions() {
    return DnDConstants.ACTION_COPY;
  }

  protected DataFlavor getRequiredDataFlavor() {
    return XmlTransferUtils.FLAVOR_XMLKEY;
  }
  
  public float getSuitabilityRank(){
    // The 0.9f base is raised by higherRank twice, where AttachMessageOperation returns 0.9f and
    // CreateMessageForComponentOperation returns lowerRank(0.9f).
    return TransferUtils.higherRank(TransferUtils.higherRank(0.9f));
  }
  
  public String getDisplayName(AbstractModel model, TransferDataInfo info) {
    // info may be null, and a transfer without a medium description falls back to the generic
    // "DragCreate" text.
    String infoDesc = info == null ? null : (String)info.getMetadata(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION);
    if (infoDesc == null)
      return model.getTranslatedString("DragCreate");
    return model.getTranslatedString("DragCreate_Data", infoDesc);
  }

  protected List getApplicableNodesForDataImpl(AbstractModel model, List nodes, TransferDataInfo info) {
    // Reject invalid data right away.
    if (!isValidData(info)) {
      return Collections.EMPTY_LIST;
    }

    // Only the first candidate node is examined and the rest are ignored; an empty node list
    // yields an empty result.
    List applicables = new ArrayList();
    JDevXmlContext context = (JDevXmlContext)model.getContext();
    if (!nodes.isEmpty()) {
      Node node = (Node)nodes.get(0);
      // Check for possible facet to attach.
      if (areSomeFacetsMissing(node, context))
        applicables.add(node);
    }
    return applicables;
  }


  // make sure one of the missing facets can be inserted at the position
  protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object data) {
    JDevXmlContext context = (JDevXmlContext)model.getContext();
    Node container = pos.getContainerNode(model.getTreeTraversal());
    // Both conditions must hold: a child may be added at pos, and at least one missing facet key
    // is a valid insertion there. A container with no facet names yields no keys and is rejected.
    if (model.getXmlMetadataResolver().canAddChild(pos)) {
      List missingFacets = getMissingFacets(container, context);
      if (!missingFacets.isEmpty()) {
        Iterator iterMissingFacets = missingFacets.iterator();
        while (iterMissingFacets.hasNext()) {
          XmlKey facetKey = (XmlKey)iterMissingFacets.next();
          if (model.getXmlMetadataResolver().isValidInsertion(pos, Collections.singletonList(facetKey)))
            return true;
        }
      }
    }
    return false;
  }

  public boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo info, 
                                TransactionToken tunnel) throws IOException, XmlCommitException {

    Node node = null;
    // A null position returns false before any lock is taken.
    if (pos == null)
      return false;

    // The read lock is held only while resolving the container node and is released before
    // applyImpl starts its own transaction.
    model.acquireReadLock();
    try {
      node = pos.getContainerNode(model.getTreeTraversal());
    } finally {
      model.releaseReadLock();
    }
   
    return applyImpl(model, node, info, tunnel);
  }

  protected boolean applyImpl(AbstractModel model, Node node, TransferDataInfo info, TransactionToken tunnel)
                          throws IOException, XmlCommitException {
    // STANDARD mode fetches the real data here, unlike the side-effect-free fetch in isValidData.
    // The inserted key is this transferred key, not one of the named keys derived in
    // getMissingFacets.
    final XmlKey key = (XmlKey)info.getData(FetchMode.STANDARD, false);
    if (key != null) {
      new NoNameTransactionTask() {
         protected void performTask(AbstractModel model) throws XmlCommitException {
             model.getContext().setTransactionToken(tunnel);
             // The facet goes inside the container itself, at the position chosen by
             // DomPositionFactory.inside.
             Node createdNode = model.insertXmlKey(key, DomPositionFactory.inside(node));
             // A null insertion cancels the transaction task, yet applyImpl still returns true,
             // because its result reports only that a key was present.
             if (createdNode == null) {
               cancelTask();
             }         
          }
      }.runThrowingXCE(model);
      return true;
    }
    return false;
  }
  
  // make sure data is valid
  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object data) {
    return isValidData(info);
  }  
  
  private boolean isValidData(TransferDataInfo info) {
    try {
      // NO_SIDE_EFFECTS is used because validation runs repeatedly during the drag. A
      // ClassCastException from non-XmlKey data, or an IOException, falls through to false.
      XmlKey key = (XmlKey)info.getData(FetchMode.NO_SIDE_EFFECTS, false);
      if (key == null) {
        return false;
      } else if (FACET_TAG_KEY.equals(key)) {
        return true;
      }
    } catch (ClassCastException cce) {
    } catch (IOException ioe) {
    }
    return false;
  }

  private boolean areSomeFacetsMissing(Node node, JDevXmlContext context) {
    return !getMissingFacets(node, context).isEmpty();
  }

  /**
   * Retrieves the list of all facets that are not already defined on given node.
   */
  private List<XmlKey> getMissingFacets(Node node, JDevXmlContext context) {
    List<String> annotations = FacetUtils.getFacetNames(node, context);
    // With no declared facet names, the node offers nothing to attach and is not applicable.
    if ((annotations == null) || annotations.isEmpty()) {
      return Collections.emptyList();
    }
    // The set drops duplicate names, and the returned keys follow hash iteration order rather than
    // the declared order.
    HashSet<String> missingfacets = new HashSet<String>(annotations);

    // Remove used ones.
    Node child = node.getFirstChild();
    while (child != null) {
      if (child.getNodeType() ==Node.ELEMENT_NODE &&
          FACET_TAG_NAME.getNamespace().equals(child.getNamespaceURI()) &&
          FACET_TAG_NAME.getName().equals(child.getLocalName())) {
        String facetName = ((Element)child).getAttributeNS(null, "name");
        if(facetName != null){
          missingfacets.remove(facetName);
        }  
      }
      child = child.getNextSibling();
    }
    // Create a empty facet element for each missing facet.
    List<XmlKey> results = new ArrayList<XmlKey>();
    XmlKey baseKey = context.getModel().getNodeXmlKey(node);
    Iterator<String> iter = missingfacets.iterator();

    while (iter.hasNext()) {
      String name = iter.next();
      // Each name becomes a qualified name with a fixed name attribute. For example, "header"
      // yields an f:facet key carrying name="header", derived from the container's own key.
      QualifiedName facetQName =
        QualifiedName.getQualifiedName(FACET_TAG_NAME.getNamespace(), FACET_TAG_NAME.getName(),
                                       null, "name", name);
      XmlKey facetKey =
        DerivedXmlKey.createElementKey(context.getGrammarResolver(), baseKey, facetQName);
      // Names for which the grammar resolver derives no key are left out of the result.
      if (facetKey != null) {
        results.add(facetKey);
      }
    }
    return results;
  }
}
