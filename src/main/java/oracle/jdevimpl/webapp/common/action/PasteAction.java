package oracle.jdevimpl.webapp.common.action;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.share.clipboard.ClipboardManager;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

/**
 * Special paste action that can support paste at the cursor, as well as
 * a replace-selection paste.
 */
public class PasteAction extends oracle.bali.xml.model.action.PasteAction 
{
  /**
   * The action command is fixed to PASTE_COMMAND regardless of the title passed in.
   */
  public PasteAction(String actionTitle)
  {
    super(actionTitle);
    
    putValue(ACTION_COMMAND_KEY, PASTE_COMMAND);
  }
  
  
  /**
   * A cursor selection goes to the superclass paste. Any other selection is replaced by the
   * clipboard contents inside a transaction of this class's own.
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent) 
  {
    //
    // Figure out if we can do a paste at the cursor, i.e. we have the right
    // kind of selection.
    //
    AbstractModel model = ModelDomUtil.getModelOrActiveView(getModel());
    DomPosition cursor = getCursor(model);
    XmlContext context = model.getContext();   
    if (cursor != null)
    {
      //
      // Do a paste at the cursor
      //
      super.actionPerformed(actionEvent);
    }
    else
    {
      //
      // Do a replace-selection paste.  
      //
      TransactionToken token = model.getContext().createTransactionToken();
      // The owner is set only if unset, so an enclosing operation that already owns the token
      // keeps ownership.
      token.setOwnerIfUnset(this);
      boolean committed = false;
      model.startTransaction("Paste");
      try 
      {
        ClipboardManager clipboard = context.getClipboardManager();
        
        DataTransferUtils.replaceSelection(clipboard.getContents(), 
            model, model.getSelection(), true, token);
        model.commitTransaction();
        committed = true;
      }
      catch (ThreadDeath e)
      {
        model.rollbackTransaction();
        throw e;
      }
      catch (Throwable t) 
      {
        model.getLogger().log(Level.SEVERE, "paste", t);
        // After a failure the transaction is rolled back and an error dialog is shown, but the
        // exception is not propagated.
        model.rollbackTransaction();
        String title = 
          model.getTranslatedString("ErrorDuringPasteTitle");
        String msg = 
            model.getTranslatedString("ErrorDuringPaste");
        context.showErrorMessage(msg, title, t);
      }
      finally 
      {
        // This runs on success and on failure alike. committed stays false after a rollback, so
        // the token is dispatched as not committed.
        TransactionToken.dispatch(token, this, committed);
      }
    }
  }

  
  
  /**
   * Enablement is widened rather than replaced: anything the superclass allows stays enabled.
   */
  @Override
  public boolean isEnabledImpl() 
  {
    //
    // Ask superclass and override it to enable on replace-selection.
    //
    return (super.isEnabledImpl() || willReplaceSelection());
  }
  
  
  /**
   * Returns true if the action is for a replace-selection paste.
   */
  protected boolean willReplaceSelection() 
  {
    AbstractModel actionModel = getModel();
    if (actionModel == null)
      return false;
    
    //
    // Turn view into a model.
    //
    AbstractModel model = ModelDomUtil.getModelOrActiveView(actionModel);        
    
    // The read lock keeps the read-only flag and the selection consistent while they are checked,
    // and finally releases it on every return.
    model.acquireReadLock();
    try {
      if (model.isReadOnly())
        return false;
      
      //
      // Make sure it's not a cursor
      //
      DomPosition cursor = getCursor(model);
      if (cursor != null)
        return false;
      
      Selection selection = model.getSelection();
      if (selection.isEmpty())
        return false;
      
      // True only for a writable model with a non-empty selection that is not a cursor.
      return true;
    
    } finally {
      model.releaseReadLock();
    }

  }
  
  
  /**
   * Need to update if a selection was added or removed.
   */
  @Override
  protected boolean needToUpdateEnabled(XmlModelEvent event)
  {
    // Selection changes switch between cursor paste and replace-selection paste, so they must
    // trigger a re-check of enablement.
    return (super.needToUpdateEnabled(event) || !event.getSelectionsAdded().isEmpty() 
        || !event.getSelectionsRemoved().isEmpty());
  }

  
  /**
   * Return the cursor position we're selecting, or null if there isn't one.
   */
  private static DomPosition 
  getCursor(AbstractModel model)
  {
    // The selection is analysed on every call. Its cursor field is null when the selection is not
    // a single cursor position.
    XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(model.getSelection());
    return selState.cursor;
  }
  
  public static final String PASTE_COMMAND = "webapp_paste";
}
