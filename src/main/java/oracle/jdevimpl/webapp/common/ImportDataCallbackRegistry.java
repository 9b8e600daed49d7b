package oracle.jdevimpl.webapp.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.model.content.dom.util.CancelTransactionException;

import org.w3c.dom.Node;

/**
 * ImportDataCallbackRegistry allows registration of ImportDataCallbacks
 * used for custom actions during JSP insertion.
 */
public class ImportDataCallbackRegistry
{
  /**
   * Registers an instance of ImportDataCallback to get control
   * when an insertion occurs
   *
   * @param modelClass the Class of the XmlModel this callback applies to.
   * @param callback the callback implementation
   */
  public static void registerImportDataCallback(Class<? extends WebAppXmlModel> modelClass, ImportDataCallback callback)
  {
    // The map is created on first registration; until then every lookup finds no callbacks.
    if (_sImportDataCallbacks == null)
      _sImportDataCallbacks = new HashMap<Class<? extends WebAppXmlModel>, List<ImportDataCallback>>();

    List<ImportDataCallback> callbacks = _sImportDataCallbacks.get(modelClass);
    if (callbacks == null)
    {
      callbacks = new ArrayList<ImportDataCallback>();
      _sImportDataCallbacks.put(modelClass, callbacks);
    }
    callbacks.add(callback);
  }

  /**
   * Removes a callback that shouldn't be notified of any future insertions
   *
   * @param modelClass the Class of the XmlModel this callback applies to.
   * @param callback the callback implementation
   */
  public static void unregisterImportDataCallback(Class<? extends WebAppXmlModel> modelClass, ImportDataCallback callback)
  {
    if (_sImportDataCallbacks == null)
      return;

    List<ImportDataCallback> callbacks = _sImportDataCallbacks.get(modelClass);
    if (callbacks != null)
    {
      callbacks.remove(callback);
      // A class whose list becomes empty is removed, so its lookups give null instead of an empty
      // list.
      if (callbacks.size() == 0)
        _sImportDataCallbacks.remove(modelClass);
    }
  }

  /**
   * Get an alternative insertion point for an insertion. This insertion
   * point could have been modified by a registered callback.
   * @param model the XmlModel to be inserted to
   * @param location the initial location for an insertion
   * @param nodes the nodes to insert
   * @return a possibly-different location to use for the insertion
   */
  public static DomPosition getAlternativeImportLocation(AbstractModel model, DomPosition location,
    Collection<Node> nodes)
  {
    // get the callbacks for this
    Collection<ImportDataCallback> callbacks = getImportDataCallbacks(model.getBaseModel().getClass());
    // getImportDataCallbacks never returns null, so this branch is not taken; an empty set just
    // skips the loop.
    if (callbacks == null)
      return null;
    // linked list for fast removal
    callbacks = new LinkedList<ImportDataCallback>(callbacks);

    DomPosition alternativeLocation = null;
    DomPosition currentLocation = location;
    boolean hasUpdates = true;
    while (hasUpdates)
    {
      hasUpdates = false;
      for (ImportDataCallback callback : callbacks)
      {
        // Each callback may move the position at most once, because it is removed after it
        // answers. That stops the loop from running forever, since every pass either removes one
        // callback or ends.
        DomPosition currAlternativeLocation = callback.updateInsertionPosition(model, nodes, currentLocation);
        if (currAlternativeLocation != null)
        {
          // remove the current callback
          callbacks.remove(callback);
          // move to the next level
          alternativeLocation = currAlternativeLocation;
          currentLocation = alternativeLocation;
          hasUpdates = true;
          // break out of the inner for loop and try the next level
          break;
        }
      }
    }
    // Null means no callback moved the position.
    return alternativeLocation;
  }

  /**
   * Determines whether or not any callback knows that inserting the specified
   * data into the, probably non-existent, parentNode will result in valid form
   * XML.
   *
   * @param model the XmlModel to be inserted to
   * @param insertedNodes the Nodes that will be inserted to the model
   * @param nodeKeys the XmlKeys for the nodes being inserted (guaranteed to
   * me in the same order as of the insertedNodes list)
   * @param parentNode the Node you'd like to know if the insertedNodes will make
   * form xml with
   * @return boolean indicating if any callback is willing to make the
   * parent/child combination valid
   */
  public static boolean willMakeParentValid(AbstractModel model,
      List insertedNodes, List nodeKeys, Node parentNode)
  {
    // get the callbacks for this
    Collection<ImportDataCallback> callbacks = getImportDataCallbacks(model.getBaseModel().getClass());
    if (callbacks == null)
      return false;

    for (ImportDataCallback callback : callbacks)
    {
      boolean willBeValid = callback.willMakeInsertValid(model, insertedNodes, nodeKeys, parentNode);
      if (willBeValid)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Get an alternative list of Nodes that should be inserted for this data.
   * @param model the XmlModel to be inserted to
   * @param location the initial location for an insertion
   * @param nodes the nodes to insert
   * @param uiEnabled if true then the callback should have the option of
   * showing any UI that it likes to allow a user to specify the structure
   * or nodes being inserted.
   * @return a possibly-different list of Nodes to insert
   */
  public static Collection<Node> getAlternativeImportNodes(AbstractModel model, DomPosition location,
    Collection<Node> nodes, boolean uiEnabled)
    throws CancelTransactionException
  {
    // get the callbacks for this
    Collection<ImportDataCallback> callbacks = getImportDataCallbacks(model.getBaseModel().getClass());
    if (callbacks == null)
      return null;

    Collection<Node> alternativeNodes = null;
    Collection<Node> currentImportNodes = nodes;
    boolean hasUpdates = true;
    while (hasUpdates)
    {
      hasUpdates = false;
      // Unlike the position search, callbacks are not removed, so one that keeps returning
      // non-null keeps the loop running forever. Each callback must return null once its work is
      // done, as FormFixerDelegator does when a form is already present.
      for (ImportDataCallback callback : callbacks)
      {
        Collection<Node> currAlternativeNodes = callback.updateNodes(model, currentImportNodes, location, uiEnabled);
        if (currAlternativeNodes != null)
        {
          // move to the next level
          alternativeNodes = currAlternativeNodes;
          currentImportNodes = alternativeNodes;
          hasUpdates = true;
          // break out of the inner for loop and try the next level
          break;
        }
      }
    }
    // Null means no callback changed the nodes; otherwise this is the last non-null result in the
    // chain.
    return alternativeNodes;
  }

  /**
   * Internal method used for the getting and sorting the callbacks to
   * use for a particular class.
   * @param modelClass the class we'd like to get callbacks for
   * @return the collection of importDataCallbacks for this class (and super-classes)
   */
  private static Collection<ImportDataCallback> getImportDataCallbacks(Class<? extends XmlModel> modelClass)
  {
    // a tree set ordered by _BY_RANK_COMPARATOR so that the callback
    // with the highest rank comes first
    Collection<ImportDataCallback> allCallbacks = new TreeSet<ImportDataCallback>(_BY_RANK_COMPARATOR);
    Class currentModelClass = modelClass;
    if (_sImportDataCallbacks != null)
    {
      // The walk runs through the superclasses, so base-class callbacks also apply to subclass
      // models and are merged by rank.
      for (;currentModelClass != null; currentModelClass = currentModelClass.getSuperclass())
      {
        List<ImportDataCallback> modelClassCallbacks = _sImportDataCallbacks.get(currentModelClass);
        if (modelClassCallbacks != null)
          allCallbacks.addAll(modelClassCallbacks);
      }
    }
    return allCallbacks;
  }

  /** Comparator instance for comparing rank on callbacks **/
  private static final Comparator<ImportDataCallback> _BY_RANK_COMPARATOR = new Comparator<ImportDataCallback>()
  {
    public int compare(ImportDataCallback callbackA, ImportDataCallback callbackB)
    {
      // Ranks are compared as a float difference; two different callbacks of equal rank are kept
      // apart by hash code. If their hash codes are equal, the TreeSet keeps only one of them.
      float rankDiff = callbackA.getRank() - callbackB.getRank();
      // invert so that the larger entry appears first in the list.
      if (rankDiff > 0)
        return -1;
      else if (rankDiff < 0)
        return 1;
      else if (callbackA.equals(callbackB))
        return 0;
      // do something else if they're not the same object
      return callbackA.hashCode() - callbackB.hashCode();
    }
  };


  /** per-model-class lists of callbacks **/
  private static HashMap<Class<? extends WebAppXmlModel>, List<ImportDataCallback>> _sImportDataCallbacks;
}
