package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Level;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.datatransfer.operation.OperationProcessor;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.TransferUtils;

import org.w3c.dom.Node;

/**
 * Helpers that run selection based transfers, such as validate, delete and replace, through the
 * providers registered for the model's base model class.
 */
public class DataTransferUtils
{

  //------------------------------------------------------------------------------------------
  //
  //
  // STATIC METHODS
  //
  //
  //------------------------------------------------------------------------------------------
  
  public static Object getFlavoredData(

    Transferable      transferable,
    DataFlavor        flavor
    
    )
  {
    return TransferUtils.getDataIfAvailable(transferable, flavor);
  }

  /**
   * Validates if a transferable can be created from the given selection over 
   * a particular model. 
   * 
   * @param selection
   * @param model
   * @return <code>true</code> if transferable can be created from the given parameters 
   *        (i.e. the selection object is valid for the given model),
   *        else <code>false</code>.
   */
  public static boolean isTransferableValid(
    
    Selection        selection, 
    AbstractModel    model
    
    )
  {
    try
    {
      // Providers are looked up by the base model's class, not by the class of the given model.
      Collection providers = 
        SelectionTransferableRegistry.getSelectionTransferableProviders(model.getBaseModel().getClass());

      Iterator prov = providers.iterator();

      while (prov.hasNext())
      {
        SelectionTransferableProvider provider = (SelectionTransferableProvider)prov.next();

        // Every provider must accept the selection. The first InvalidSelectionStateException makes
        // the result false, and with no providers at all the result is true.
        provider.validateTransferable(selection, model);
      }  
    
      // no exception thrown -> OK
      return true;
    }
    catch (SelectionTransferableProvider.InvalidSelectionStateException exc)
    {
      return false;
    }
  }
  
  
  /**
   * Deletes the nodes regardless of the selection state of the model, if a model specific 
   * provider could be found. 
   * The nodes are then assumed to be valid for deletion and the selection will be cleared after the delete.
   * <code>Collections.EMPTY_LIST<code> is returned if no specific provider could be found.
   * 
   * @param model   The model over which the operation should be performed.
   * @param nodes   The nodes to be deleted.
   * @return A Collection of nodes which have been modified as a result of the delete (even if
   *        the delete has been not the only operation on them).
   *        
   *        A call to <code>Collection.isEmpty()</code> can be used to find if the operation has been successfull.
   */
  public static Collection deleteNodes(

    AbstractModel      model,
    Collection         nodes
    
    )  
  {
    // All providers run inside one transaction. The first provider that returns a non-empty
    // collection commits it, and later providers are not tried.
    model.startTransaction("Delete");
    
    try
    {
      Collection providers = 
        SelectionTransferableRegistry.getSelectionTransferableProviders(model.getBaseModel().getClass());

      Iterator prov = providers.iterator();

      while (prov.hasNext())
      {
        SelectionTransferableProvider provider = (SelectionTransferableProvider)prov.next();

        Collection affectedNodes = provider.deleteNodes(model, nodes);
        
        if (!affectedNodes.isEmpty())
        {
          model.commitTransaction();

          return affectedNodes;
        }  
      }  
      
      // No provider changed anything, so the empty transaction is discarded.
      model.rollbackTransaction();
    }
    catch (ThreadDeath td)
    {
      model.getLogger().log(Level.SEVERE, "Delete transferable", td);

      model.rollbackTransaction();
      
      throw td;
    }
    catch (Throwable t)
    {
      model.getLogger().log(Level.SEVERE, "Delete transferable", t);

      model.rollbackTransaction();
    }
    
    return Collections.EMPTY_LIST;
  }

  
  /**
   * Replaces the current selection with the transferable.
   * The method uses the operation processor for searching the right action dependent on the
   * {@link Selection#getCursorLocation()} and on the original flavor of the dataobject in the
   * <code>transferable</code>.
   * 
   * Also handles the case when no cursor location exist and only a selection is made.
   * 
   * @param transferable        The transferable object holding the data which to replace the selection.
   * @param model               The model over which the operation has to be performed.
   * @param selection           The current selection state.
   * @param doCopy              if the transfer is a copy or cut
   * @param transactionToken    The transaction token to be set on the model's context.
   * @throws oracle.bali.xml.model.XmlCommitException
   */
  public static void replaceSelection(
    
    Transferable                  transferable,
    AbstractModel                 model,
    Selection                     selection,
    boolean                       doCopy,
    TransactionToken              transactionToken 
    
    ) throws XmlCommitException
    
  {
    final String OPERATION_NAME = "Replace Selection";
    
    // The first phase tries the providers for a direct replace. If none succeeds, its transaction
    // is rolled back in the finally block before the fallback starts its own transaction.
    model.startTransaction(new TransactionOptions(null, true));

    boolean successful = false;  
    
    try
    {
      if (!selection.isEmpty())
      {
        XmlModel baseModel = model.getBaseModel();

        Collection providerList = SelectionTransferableRegistry.
          getSelectionTransferableProviders(baseModel.getClass());

        if (providerList != null)
        {
          DataFlavor[] transferedFlavors = transferable.getTransferDataFlavors();

          // Flavors are tried in the transferable's own order, and for each flavor every provider
          // is asked in turn. The first provider to accept wins, so the flavor order decides which
          // provider handles the replace.
          for (int i = 0; i < transferedFlavors.length; i++)
          {
            Iterator providers = providerList.iterator();

            while (providers.hasNext())
            {
              SelectionTransferableProvider provider = (SelectionTransferableProvider)providers.next();

              if (provider.canReplaceSelection(selection, transferedFlavors[i], transferable))
              {
                provider.replaceSelection(selection, OPERATION_NAME, transferedFlavors[i], transferable, doCopy);

                model.commitTransaction();

                successful = true;

                // Returning here skips the delete and insert fallback below. Because successful is
                // already true, the finally block does not roll back.
                return;
              }
            } 
          }  
        }  
      }  
    }
    finally
    {
      if (!successful)
      {
        model.rollbackTransaction();
      }  
    }  
    
    // no provider replaced the selection - fall back to delete and insert
    
    model.startTransaction(OPERATION_NAME);
    
    successful = false;

    try
    {
      model.getContext().setTransactionToken(transactionToken);

      // The deletion result is stored but not used afterwards, so the insert runs whether or not
      // anything was deleted.
      boolean selDeleted = !XmlModelUtils.deleteSelection(model, "Delete", true).isEmpty();

      DomPosition insertionLocation = selection.getCursorLocation();

      // With no cursor location, the insert goes right after the last selected node. This relies
      // on the selection object still reporting the nodes that were just deleted.
      if ((insertionLocation == null) && !selection.isEmpty())
      {
        // try to extract position from the last selected node 
        
        Node lastSelected = selection.getLatestSelectedNode();
        
        insertionLocation = DomPositionFactory.after(lastSelected); 
      }  
      
      // If no insertion location can be found, nothing is committed and the finally block rolls
      // back the deletion too.
      if (insertionLocation != null)
      {
        AugmentableTransferable augmentableTransferable = TransferUtils.asAugmentableTransferable(transferable);

        OperationProcessor _processor = new OperationProcessor(null);

        _processor.setActionMask(1);

        _processor.setEditable(!model.isReadOnly());

        _processor.setTargetModel(model);

        _processor.setTransferable((ExtendedTransferable)augmentableTransferable);
        
        _processor.update(Collections.singletonList(insertionLocation));

        if (_processor.hasSupportedOperation())
        {
          // The transaction is committed only when the operation applies. In every other case,
          // including an IOException, the deletion is rolled back.
          if (_processor.forceSimpleApplyWithoutTokenDispatch(transactionToken))
          {
            model.commitTransaction();

            successful = true;
          }
        }  
      }
    }
    catch (IOException ioe)
    {
      model.getLogger().log(Level.SEVERE, OPERATION_NAME, ioe);
    }  
    finally
    {
      if (!successful)
      {
        model.rollbackTransaction();
      }  
    }  
  }

  //------------------------------------------------------------------------------------------
  //
  //
  // CONSTANTS
  //
  //
  //------------------------------------------------------------------------------------------
  
  public static final DataFlavor HTML_TEXT_FLAVOR;
  public static final DataFlavor HTML_TEXT_READER_FLAVOR;
  
  /**
   * Each flavor is built in its own try, so a failure leaves only that constant null. Callers must
   * allow for either constant being null.
   */
  static
  {
    DataFlavor htmlTextFlavor = null;
    
    try
    {
      htmlTextFlavor = new DataFlavor("text/html; class=java.lang.String");
    }
    catch (Exception exc)
    {
      // ignore exception and continue with a null flavor
    }  
    
    HTML_TEXT_FLAVOR = htmlTextFlavor;


    DataFlavor htmlTextReaderFlavor = null;

    try
    {
      htmlTextReaderFlavor = new DataFlavor("text/html; class=java.io.Reader");
    }
    catch (Exception exc)
    {
      // ignore exception and continue with a null flavor
    }  

    HTML_TEXT_READER_FLAVOR = htmlTextReaderFlavor;
  }
}
