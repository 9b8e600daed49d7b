package oracle.jdevimpl.webapp.common.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.AbstractSingleFlavorOperation;
import oracle.bali.xml.model.datatransfer.operation.DataAndPositions;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Recognizer;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformer;
import oracle.jdevimpl.webapp.common.datatransfer.URLToNodeTransformationUtils;

import org.w3c.dom.DocumentFragment;

/**
 * URLToNodeOperation is an operation that transforms the URL of a single
 * transferred node into an XML node, using the URLToNodeTransformer objects
 * applicable to that URL, and inserts the result into the model.
 * If no transformer applies, the transferred elements are opened in editors.
 * <p>
 * @see oracle.jdevimpl.webapp.common.datatransfer.URLToNodeTransformationUtils
 */
public class URLToNodeOperation
  extends AbstractSingleFlavorOperation
{
  /**
   * displayName is per-instance state. It is reset to the default on each flavor query and each
   * listing, and replaced only when exactly one entry is found, so getDisplayName returns whatever
   * the latest listing left.
   */
  private final String DEFAULT_DISPLAY_NAME = "Insert file reference(s) as ..."; 
  private String displayName = DEFAULT_DISPLAY_NAME;

  protected DataFlavor getRequiredDataFlavor() {
    displayName = DEFAULT_DISPLAY_NAME;
    return TransferableContext.contextFlavor;
  }

  @Override
  public float getSuitabilityRank()
  {
    return 0.9f;
  }

  @Override
  public int getSupportedActions()
  {
    // copy action
    return 1;
  }

  @Override
  public String getDisplayName(AbstractModel model,
                               TransferDataInfo info)
  {
    return displayName;
  }

  /**
   * Only the first data info is looked at. With no positions the list is empty, and when its data
   * cannot be fetched a single plain entry covering all positions is returned.
   */
  protected List getApplicableDataAndPositionsImpl(AbstractModel model,
                                                   List positions,
                                                   List dataInfos)
  {
    // this is an override of the super class method, even though it has the
    // same name.
    ArrayList dataAndPos = new ArrayList();
    displayName = DEFAULT_DISPLAY_NAME;

    // one transferable can generate multiple datainfo objects.  But
    // those all should be part of the same composite action.
    // Thus if there's no data, I'll still present one DataAndPositions object,
    // and that will allow the super class to aggregate or create the composite
    // if necessary.
    if (!positions.isEmpty()) {
      Iterator dataInfosIter = dataInfos.iterator();
      if (dataInfosIter.hasNext()) {
        TransferDataInfo info = (TransferDataInfo)dataInfosIter.next();
        Object datum = null;
        // An IOException leaves datum null and falls through to the plain entry below.
        try {
          datum = info.getData(FetchMode.NO_SIDE_EFFECTS, true);
        } catch (IOException ioExc) {
          // we know we can handle NO_SIDE_EFFECTS case and we are assuming the
          // transfer data info object from the URLTransfer object.
        }
        if (datum != null) {
          // maybe there are multiple transformers that work from the transferableContext
          List<DataAndPositions> daps =
            getApplicableDataAndPositionsImpl(model, positions, info, datum);
          // set the display name for this operation in case there is only one
          // transferable context.  Otherwise the DNDSupportManager should
          // create a Composite of the operations for this one datainfo object.
          if (daps.size() == 1) {
            DataAndPositions dap = daps.get(0);
            Object shortName = dap.getData().
                                   getMetadata(TransferDataInfo.METADATA_SHORT_DESCRIPTION);
            if (shortName instanceof String) {
              displayName = "Insert file reference(s) as " + shortName;
            }
          }
          dataAndPos.addAll(daps);
        } else {
          // Fetch returned null unexpectedly, just return a basic
          // DataAndPositions based on the transferDataInfo
          DataAndPositions dap = new DataAndPositions(info, positions);
          dataAndPos.add(dap);
        }
      }
    }
    return dataAndPos;
  }

  /**
   * Yields entries only when the datum is an ArrayList holding exactly one oracle.ide.model.Node;
   * anything else gives an empty list.
   */
  protected List<DataAndPositions>
  getApplicableDataAndPositionsImpl(AbstractModel model,
                                    List positions,
                                    TransferDataInfo info,
                                    Object datum) {
    ArrayList<DataAndPositions> dataAndPos = new ArrayList<DataAndPositions>();
    if (datum instanceof ArrayList) {
      ArrayList transferedSelection = (ArrayList)datum;
      if (transferedSelection.size() == 1) {
        Object selectedElement = transferedSelection.get(0);
        if (selectedElement instanceof Node) {
          Node node = (Node)selectedElement; 
          // at this point, there is only one transferable context object to
          // worry about in the TransferDataInfo object -- the context transfer
          // flavor currently assumes the transferable context consists of
          // only one element.
          Iterator posIter = positions.iterator();
          boolean foundValidPos = false;
          // OK, the drop target has to be a valid position for the node.
          // We don't want to drag a project onto a ContentModel.   In fact,
          // we don't know which drop position is best given we have multiple
          // transformers.  So, I don't vary the position.  Instead, for
          // each position we start off with, I pick only one of the
          // transformers available.
          while(posIter.hasNext() && !foundValidPos) {
            DomPosition position = (DomPosition)posIter.next();
            if (URLToNodeTransformationUtils.
                  isTransferable(node.getURL(), node.getClass(), model,
                                 position)) {
              Iterator transIter =
                        URLToNodeTransformationUtils.
                                  getTransformers(node.getURL(),
                                                  node.getClass(),
                                                  model, position).iterator();
              while(transIter.hasNext()) {
                URLToNodeTransformer trans =
                  (URLToNodeTransformer)transIter.next();

                XmlKey xmlKey =
                  trans.potentialKey(node.getURL(),
                                     node.getClass(),
                                     model,
                                     position);

                if (xmlKey != null) {
                  // I need to construct a DataAndPositions object.
                  // That object can take a datainfo object and a list of
                  // desired positions.  The list of desired positions can
                  // go through the normal supported postion code to verify
                  // if the position is supported before attempting to perform
                  // the operation.
                  // Also, I want to put some metadata into the datainfo
                  // object as the DataAndPositions needs to show a good short
                  // name for the action.
                  Map md = new HashMap();
                  // is there any namespace available?
                  String nsName =
                            model.getXmlMetadataResolver().getShortDisplayName(
                                       ImmutableXmlKey.
                                              createNamespaceKey(xmlKey.
                                                                 getTargetNamespace()));
                  String shortName =
                    model.getXmlMetadataResolver().getShortDisplayName(xmlKey);
                  // A null or empty namespace name leaves the short name alone; otherwise it is
                  // prefixed, so "ns" and "item" give "ns item".
                  if (nsName != null && nsName.length() > 0) {
                    shortName = nsName + " " + shortName;
                  }
                  md.put(TransferDataInfo.METADATA_SHORT_DESCRIPTION,
                         shortName);
                  md.put(TransferDataInfo.METADATA_MEDIUM_DESCRIPTION,
                         model.getXmlMetadataResolver().getMediumDisplayName(xmlKey));
                  md.put(TransferDataInfo.METADATA_LONG_DESCRIPTION,
                         model.getXmlMetadataResolver().getLongDisplayName(xmlKey));
                  md.put(TransferDataInfo.METADATA_ICON,
                         model.getXmlMetadataResolver().getSmallIcon(xmlKey));
                  // over-carry the xmlkey list, so that we won't have to ask
                  // twice.
                  md.put(XmlTransferUtils.KEY_XMLKEY_LIST,
                         Collections.singletonList(xmlKey));
                  // The wrapper's own metadata shadows the original info's, and it carries the
                  // transformer so apply can reuse it.
                  TransferDataInfo newInfo = new TDI(info, md, trans);
                  DataAndPositions dap =
                    new DataAndPositions(newInfo,
                                         Collections.singletonList(position));
                  dataAndPos.add(dap);
                  foundValidPos = true;
                }
              }
            }
          }
        }
      }
    }
    return dataAndPos;
  }

  /**
   * What to do if there is no applicable transformer for the item, but
   * the recognizer still thought the item was a model or node item?  If I used
   * the node transfer flavor then I get the node back, and that node could be
   * opened in an editor.  With the URL flavor I need to drop down to a lower
   * ranked operation to let an operation that does the transformation or copy
   * operation take place.  That could mean I should not use the URI flavor at
   * all?  My drop target would be the TabbedPane, so again, I have a problem
   * in the I'm not sure which position is useful from which to drop these items.
   * 
   */
  public boolean apply(AbstractModel model,
                       DomPosition pos,
                       TransferDataInfo data,
                       TransactionToken token)
                       throws IOException,
                              XmlCommitException {
    // this is our operation.  We try to do the conversion on our end.
    URL fileURL = getFirstURL(data, FetchMode.STANDARD);
    if (fileURL == null) {
      // if we can't get an URL from the clipboard, then we don't need to wrap
      // this in a transaction.
      return false;
    } else {
      // A transformer carried in a TDI is used only if it can still transform this URL at this
      // position; otherwise the first transformer from the utilities that can is taken.
      Class fileNodeType = findNodeType(fileURL);
      URLToNodeTransformer trans = null;
      if (data instanceof TDI) {
        trans = ((TDI)data).getTransformer();
        if (!(trans != null &&
              trans.canTransform(fileURL, fileNodeType, model, pos))) {
          // can't use the transformer passed in.
          trans = null;
        }
      }
      boolean copyURL = false;
      Object copyURLMD =
        data.getMetadata(URLToNodeTransformer.METADATA_ADD_URL_TO_PROJECT);
      if (copyURLMD instanceof Boolean) {
        copyURL = ((Boolean)copyURLMD).booleanValue();
      }
      
      if (trans == null) {
        // maybe there are multiple transformers that work from the url
        Iterator transIter =
          URLToNodeTransformationUtils.getTransformers(fileURL,
                                                       fileNodeType,
                                                       model,
                                                       pos).iterator();
        while(transIter.hasNext()) {
          URLToNodeTransformer currTrans =
            (URLToNodeTransformer)transIter.next();
          if (currTrans != trans &&
              currTrans.canTransform(fileURL, fileNodeType, model, pos)) {
            trans = currTrans;
            break;
          }
        }
      }

      org.w3c.dom.Node transformedNode = null;
      // transformationTried becomes true once a transformer has run, even if it returned null, so
      // apply then reports true without inserting anything.
      boolean transformationTried = false;
      if (trans != null) {
        transformedNode =
          trans.transform(fileURL,
                          fileNodeType,
                          model,
                          pos,
                          copyURL);
        transformationTried = true;
      }
      if (transformedNode != null) {
        String txnName = getDisplayName(model, data);
        // transformedNode is declared as a DOM Node, so this picks the single-node overload even
        // when the object is a DocumentFragment.
        insert(model, pos, txnName, token, transformedNode);
      }
      // Opening editors is the fallback only when no transformer was found, and it needs a
      // non-empty context.
      if (!transformationTried) {
        final TransferableContext transferableContext =
          (TransferableContext)data.getData(FetchMode.STANDARD, false);
        if (transferableContext != null && !transferableContext.isEmpty()) {
          transformationTried = true;
          // I can't hold up the UI thread while I'm doing this. So, I go an
          // pass it along later.  We need to catch problems here.  One
          // might be reloading the same transferable contents when we already
          // have them open in the IDE.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              Iterator itor = transferableContext.iterator();
              while (itor.hasNext()) {
                Element elem = (Element)itor.next();
                Context copy = Context.newIdeContext();
                copy.setElement(elem);
                // Node here is the IDE model Node, not the DOM node.
                if (elem instanceof Node) {
                  copy.setNode((Node)elem);
                }
                OpenEditorOptions opt = new OpenEditorOptions(copy);
                EditorManager.getEditorManager().openEditor(opt);
              }
            }
          });
        }
      }
      // With the editor fallback this returns true before any editor has opened, since they open
      // later on the event thread.
      return transformationTried;
    }
  }

  /**
   * Insert the child nodes of the fragment at the specified position.
   * Subclasses may override to insert the nodes in a different manner.
   * @param model     the model to insert the nodes into.
   * @param pos       the DomPosition where the nodes should be inserted
   * @param fragment  the fragment whose children should be inserted
   * @return inserted nodes
   * @throws XmlCommitException
   */
  protected Collection insert(AbstractModel model,
                              DomPosition pos,
                              String txnName,
                              TransactionToken token,
                              final DocumentFragment fragment)
                      throws XmlCommitException
  {
    // The fragment is deep-copied into the model's document under a read lock, before and outside
    // the transaction that inserts it.
    model.acquireReadLock();
    final DocumentFragment importedFragment;
    try {
      importedFragment =
        (DocumentFragment)model.getDocument().importNode(fragment, true);
    } finally {
      model.releaseReadLock();
    }
    // A one-element array carries the result out of the anonymous task.
    final Collection[] insertedNodes = new Collection[1];
    new FixedNameTransactionTask(txnName){
      @Override
      protected void performTask(AbstractModel model) throws XmlCommitException
      {
        // The caller's token is set on the model context inside the task, before inserting.
        model.getContext().setTransactionToken(token);
        insertedNodes[0] =
            model.insertNodes(pos,
                              txnName,
                              DomUtils.nodeListToList(importedFragment.getChildNodes()),
                              true);
      }
    }.runThrowingXCE(model);
    return insertedNodes[0];
  }

  /**
   * Insert the node at the specified position.  Subclasses
   * may override to insert the node in a different manner.
   * @param model     the model to insert the node into.
   * @param pos       the DomPosition where the node should be inserted
   * @param node      the node that should be inserted
   * @return inserted nodes
   * @throws XmlCommitException
   */
  protected Collection insert(AbstractModel model,
                              DomPosition pos,
                              String txnName,
                              TransactionToken token,
                              final org.w3c.dom.Node node)
  throws XmlCommitException
  {
    model.acquireReadLock();
    final org.w3c.dom.Node importedNode;
    try {
      importedNode = model.getDocument().importNode(node, true);
    } finally {
      model.releaseReadLock();
    }
    final Collection[] insertedNodes = new Collection[1];
    new FixedNameTransactionTask(txnName){
      @Override
      protected void performTask(AbstractModel model) throws XmlCommitException
      {
        model.getContext().setTransactionToken(token);
        insertedNodes[0] =
            model.insertNodes(pos,
                              txnName,
                              Collections.singletonList(importedNode),
                              true);
      }
    }.run(model);
    return insertedNodes[0];
  }

  /**
   * Caches the node type per URL. A URL with no type is stored as _NULL_VALUE so it is not looked
   * up again; the sentinel is compared by identity.
   */
  private WeakHashMap urlTypeMap = new WeakHashMap();
  // Do not want to put null into weak hash map
  private static final Object _NULL_VALUE = "NULL_VALUE";
  
  private Class findNodeType(URL url)
  {
    Object type = urlTypeMap.get(url);
    if (type == null) {
      // An existing node's class wins over what the recognizer reports for the URL.
      Node node = NodeFactory.find(url);
      if (node != null) {
        type = node.getClass();
      } else {
        type = Recognizer.recognizeURL(url);
      }
      if (type == null) {
        type = _NULL_VALUE;
      }
      urlTypeMap.put(url, type);
    }
    return type == _NULL_VALUE ? null : (Class)type;
  }

  /**
   * Utility method to get the URL of the contents of the transferable
   * context.  This depends on the assumption that only a single file
   * node has been placed on the clipboard.
   */
  private URL getFirstURL(TransferDataInfo info, FetchMode mode) {
    Object datum = null;
    try {
      datum = info.getData(mode, true);
    } catch (IOException ioExc) {
      // no data available; treated as no URL
    }
    // This accepts the same single-Node shape as the listing code; any other shape, or an
    // IOException, gives null.
    if (datum instanceof ArrayList) {
      ArrayList transferedSelection = (ArrayList)datum;
      if (transferedSelection.size() == 1) {
        Object selectedElement = transferedSelection.get(0);
        if (selectedElement instanceof Node) {
          Node node = (Node)selectedElement; 
          return node.getURL();
        }
      }
    }
    return null;
  }

  /**
   * Wraps a data info for one transformer. Data and flavor come from the wrapped info, metadata is
   * looked up in the map first, and the rank is the transformer's.
   */
  private static class TDI extends TransferDataInfo {

    private final TransferDataInfo _contextDataInfo;
    private final URLToNodeTransformer _transformer;
    private final Map _metadata;

    public TDI(TransferDataInfo contextDataInfo,
               Map metadata,
               URLToNodeTransformer transformer) {
      _contextDataInfo = contextDataInfo;
      _metadata = metadata;
      _transformer = transformer;
    }

    public TransferDataInfo getContextDataInfo() {
      return _contextDataInfo;
    }

    public URLToNodeTransformer getTransformer() {
      return _transformer;
    }

    @Override
    public Object getData(FetchMode mode, boolean asReference) throws IOException
    {
      return _contextDataInfo.getData(mode, asReference);
    }

    @Override
    public DataFlavor getDataFlavor()
    {
      return _contextDataInfo.getDataFlavor();
    }

    @Override
    public Object getMetadata(Object key)
    {
      // A key missing from the map, or mapped to null, falls back to the wrapped info.
      Object value = _metadata.get(key);
      if (value != null) {
        return value;
      }
      return _contextDataInfo.getMetadata(key);
    }

    @Override
    public float getSuitabilityRank() {
      return _transformer.getSuitabilityRank();
    }
  }
}
