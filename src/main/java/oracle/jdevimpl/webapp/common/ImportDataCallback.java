package oracle.jdevimpl.webapp.common;

import java.util.Collection;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdevimpl.webapp.model.content.dom.util.CancelTransactionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An ImportDataCallback is an object providing custom actions for the valid
 * insertion of some form of data to an XmlModel. It provides the ability for
 * a developer to take action when specific types of data are about to be
 * inserted to a very specific type of XmlModel and a specific place in that
 * document.
 */
public abstract class ImportDataCallback
{
  /** callback used for the "standard" ranking of ImportDataCallbacks **/
  public static final float STANDARD_CALLBACK_RANK = 1000;
  /** the amount by which a rank should be incremented or decremented **/
  public static final float RANK_INCREMENT = 1;


  /**
   * Get a rank that is incrementally higher than the passed in value.
   * @param f the previous float
   * @return a float that is closest to and higher than f
   */
  public static float next(float f)
  {
    // Moves a rank one step; for example next(STANDARD_CALLBACK_RANK) is 1001 and prev of it is
    // 999. Once ranks are above 2^24 a step of 1 no longer changes a float.
    return f+RANK_INCREMENT;
  }

  /**
   * Get a rank that is incrementally lower than the passed in value.
   * @param f the previous float
   * @return a float that is closest to and lower than f
   */
  public static float prev(float f)
  {
    return f-RANK_INCREMENT;
  }

  /**
   * Box-specific callback method that can be used to automatically update
   * the location in the current document the node should be inserted.
   *
   * @param model the XmlModel to be inserted to
   * @param nodes the nodes to be inserted to the model
   * @param location the location that the node(s) are about to be inserted
   * @return the new location that the nodes should be inserted in
   */
  public DomPosition updateInsertionPosition(AbstractModel model, NodeList nodes, DomPosition location)
  {
    return null;
  }

  /** @see #updateInsertionPosition(AbstractModel,NodeList,DomPosition) */
  public DomPosition updateInsertionPosition(AbstractModel model, Collection<Node> nodes, DomPosition location)
  {
    return updateInsertionPosition(model, DomUtils.collectionToNodeList(nodes), location);
  }

  /**
   * Box-specific callback method that can be used to automatically handle
   * certain nodes that are about to be inserted.
   *
   * @param model the XmlModel to be inserted to
   * @param nodes the nodes to be inserted to the model
   * @param location the location that the node(s) are about to be inserted
   * @return a NodeList of modified nodes that should be inserted
   */
  public NodeList updateNodes(AbstractModel model, NodeList nodes, DomPosition location)
    throws CancelTransactionException
  {
    return null;
  }
  /**
   * Box-specific callback method that can be used to automatically handle
   * certain nodes that are about to be inserted.
   *
   * If uiEnabled is true then the callback should have the option of
   * showing any UI that it likes to allow a user to specify the structure
   * or nodes being inserted.
   *
   * @param model the XmlModel to be inserted to
   * @param nodes the nodes to be inserted to the model
   * @param location the location that the node(s) are about to be inserted
   * @param uiEnabled if true then the callback should have the option of
   * showing any UI that it likes to allow a user to specify the structure
   * or nodes being inserted.
   * @return a NodeList of modified nodes that should be inserted
   */
  public NodeList updateNodes(AbstractModel model, NodeList nodes, DomPosition location, boolean uiEnabled)
    throws CancelTransactionException
  {
    // Subclasses that ignore UI only need to override the three-argument form.
    return updateNodes(model, nodes, location);
  }

  /** @see #updateNodes(AbstractModel,NodeList,DomPosition) */
  public Collection<Node> updateNodes(AbstractModel model, Collection<Node> nodes, DomPosition location, boolean uiEnabled)
    throws CancelTransactionException
  {
    // A null result means "no change" and is passed on as null, not as an empty collection.
    NodeList list = updateNodes(model, DomUtils.collectionToNodeList(nodes), location, uiEnabled);
    if (list == null)
      return null;
    return DomUtils.nodeListToList(list);
  }

  /**
   * Callback used to determine whether inserting the nodes under the parent
   * node will result in valid XML.
   *
   * @param model the XmlModel to be inserted to
   * @param insertedNodes the Nodes to be inserted to the model
   * @param insertedNodeKeys the XmlKeys for the nodes being inserted (guaranteed to
   * me in the same order as of the insertedNodes list)
   * @param parentNode the parent node under which nodes should be inserted
   * @return a boolean value indicating whether or not the insertion will make
   * valid XML
   */
  public boolean willMakeInsertValid(AbstractModel model, List<Node> insertedNodes, List<XmlKey> insertedNodeKeys, Node parentNode)
  {
    // The node list is dropped, so overriding only the key-based form is enough unless the nodes
    // themselves matter.
    return willMakeInsertValid(model, insertedNodeKeys, parentNode);
  }

  /**
   * Callback used to determine whether inserting nodes with the given keys
   * under the parent node will result in valid XML.
   *
   * @param model the XmlModel to be inserted to
   * @param insertedNodeKeys the XmlKeys for the nodes being inserted
   * @param parentNode the parent node under which nodes should be inserted
   * @return a boolean value indicating whether or not the insertion will make
   * valid XML
   */
  public boolean willMakeInsertValid(AbstractModel model, List<XmlKey> insertedNodeKeys, Node parentNode)
  {
    return false;
  }

  /**
   * This method is used by the ImportDataCallbackRegistry to sort the
   * callbacks, in order to determine the proper order to call the callbacks
   * in.  Callbacks with a higher rank will be called before callbacks with a
   * lower rank.
   *
   * @return a float representing the rank of this callback
   */
  public float getRank()
  {
    return STANDARD_CALLBACK_RANK;
  }
}
