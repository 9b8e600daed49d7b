package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collection;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlCommitException;

import org.w3c.dom.Node;

/**
 * Contract for model specific selection transfer handlers. DataTransferUtils looks them up by the
 * base model class and its superclasses.
 */
public interface SelectionTransferableProvider
{
  /**
   * Validates if a selection is suitable for building a transferable 
   * over a particular model. 
   * 
   * @param selection
   * @param model
   * @exception InvalidSelectionStateException if the selection is invalid for the given model.
   */
  public void validateTransferable(
    
    Selection        selection, 
    AbstractModel    model) throws InvalidSelectionStateException;
  
  
  /**
   * Deletes the nodes regardless of the selection state of the model, if the corresponding 
   * provider is a model specific one. 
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
  public Collection deleteNodes(

    AbstractModel      model,
    Collection         nodes
    
    );  

  /** Determines whether the selection can be replaced with 
   * the transferable's contents. Uses the flavor and the available metadata to 
   * recognize the transferable.
   * 
   * @param selection - the selection to be replaced
   * @param flavor - the flavor of the transferable object
   * @param transferable - the transfered object
   * @return
   */
  public boolean canReplaceSelection(
    
    Selection            selection,
    DataFlavor           flavor, 
    Transferable         transferable 
    
    );

  
  /**
   * Replaces the current selection with the transferable.
   * 
   * @param selection - the selection to be replaced
   * @param flavor - the flavor of the transferable object
   * @param transferable - the transfered object
   * @param doCopy - indicates whether the transferable has to be copied or cut from the source model.
   * @return The node which has been inserted or <code>null</code>, if no node has been inserted. 
   */
  public Node replaceSelection(
    
    Selection       selection,
    String          operationName,
    DataFlavor      flavor,
    Transferable    transferable, 
    boolean         doCopy
    
    ) throws XmlCommitException;

  /**
   * Exception thrown on invalid selection
   */
  public static class InvalidSelectionStateException extends Exception
  {
    public InvalidSelectionStateException(String message)
    {
      super(message);
    }

    public InvalidSelectionStateException(String message, Throwable cause)
    {
      super(message, cause);
    }
    
    public InvalidSelectionStateException(Throwable cause)
    {
      super(cause);
    }
  }
}
