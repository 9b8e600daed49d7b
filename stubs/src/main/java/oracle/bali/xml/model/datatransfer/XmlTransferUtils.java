// Stand-in for the IDE's XML data transfer utilities: the flavors and metadata keys of XML
// transfers, and reading a transfer's source model, original nodes and range from its metadata.
package oracle.bali.xml.model.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.TransferDataInfo;

import org.w3c.dom.DocumentFragment;

public class XmlTransferUtils
{
  public static final DataFlavor FLAVOR_DOCUMENTFRAGMENT =
    new DataFlavor(DocumentFragment.class, "XML Document Fragment");
  public static final DataFlavor FLAVOR_XMLKEY =
    new DataFlavor(oracle.bali.xml.metadata.XmlKey.class, "XML Key");

  public static final String KEY_XMLKEY_LIST = "XML_KEY_LIST";
  public static final String KEY_TARGET_HANDLED_MOVE = "TARGET_HANDLED_MOVE";
  public static final String KEY_SOURCE_MODEL = "SOURCE_MODEL";
  public static final String KEY_ORIGINAL_NODES = "ORIGINAL_NODES";
  public static final String KEY_ORIGINAL_RANGE = "ORIGINAL_RANGE";

  private XmlTransferUtils()
  {
  }

  public static AbstractModel getSourceModel(TransferDataInfo info)
  {
    Object o = info.getMetadata(KEY_SOURCE_MODEL);
    return (o instanceof AbstractModel) ? (AbstractModel) o : null;
  }

  public static Collection getOriginalNodes(TransferDataInfo info)
  {
    Object o = info.getMetadata(KEY_ORIGINAL_NODES);
    return (o instanceof Collection) ? (Collection) o : null;
  }

  public static DomRange getOriginalRange(TransferDataInfo info)
  {
    Object o = info.getMetadata(KEY_ORIGINAL_RANGE);
    return (o instanceof DomRange) ? (DomRange) o : null;
  }

  public static boolean hasOriginalNodesOrRange(TransferDataInfo info)
  {
    Collection nodes = getOriginalNodes(info);
    return (nodes != null && !nodes.isEmpty()) || getOriginalRange(info) != null;
  }

  /**
   * Removes the transfer's original nodes from its source model in a transaction named
   * transactionName; returns the nodes removed.
   */
  public static Collection removeOriginalNodes(String transactionName, TransferDataInfo info, DomRange range,
                                               Collection nodes, TransactionToken token, boolean updateSelection)
  {
    AbstractModel model = getSourceModel(info);
    if (model == null || nodes == null || nodes.isEmpty())
      return Collections.EMPTY_LIST;
    model.startTransaction(transactionName);
    boolean ok = false;
    try
    {
      Collection removed = model.deleteNodes(nodes);
      if (updateSelection)
        model.getSelection().remove(new java.util.ArrayList<org.w3c.dom.Node>(removed));
      model.commitTransaction();
      ok = true;
      return removed;
    }
    catch (oracle.bali.xml.model.XmlCommitException e)
    {
      return Collections.EMPTY_LIST;
    }
    finally
    {
      if (!ok)
        model.rollbackTransaction();
    }
  }
}
