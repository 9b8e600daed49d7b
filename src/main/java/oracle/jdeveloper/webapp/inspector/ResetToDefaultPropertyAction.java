package oracle.jdeveloper.webapp.inspector;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.BasePropertyLevelAction;

/**
 * A ResetToDefaultAction enables user to reset the value of a property to empty
 */
public class ResetToDefaultPropertyAction extends BasePropertyLevelAction {

   /**
    * Constructor
    * 
    * @param inspectorGui
    *            inspectorGui
    */
   public ResetToDefaultPropertyAction(BaseInspectorGui inspectorGui) {
      // get the translated action name
      putValue(Action.NAME,
               inspectorGui.getTranslatedString("INSPECTOR.RESET_ACTION"));
   }

   /**
    * Determines if this action is enabled for current context
    * 
    * <p>
    * It is enabled if the current row's property is set and is writable
    * </p>
    * 
    * @param context
    * 
    * @return true if enable this action
    */
   protected boolean computeEnabledStatusImpl(ActionContext context) {

      // The property model and row identify the property the action was invoked on.
      PropertyModel model = context.propertyModel();
      int row = context.propertyModelRow();

      // only applicable to writable values
      if (!model.getBooleanData(_WRITABLE_INDEX, row))
         return false;

      // only applicable if the value is not already empty
      Object value = model.getValueAt(row, _VALUE_INDEX);
      // Null and the empty string both count as unset, so reset is offered only when there is
      // something to clear.
      boolean isSet = (value == null || "".equals(value)) ? false : true;
      return isSet;
   }

   /**
    * Restores the current row's property to default (empty)
    * 
    * <p>
    * This method is only invoked if the action is enabled; thus we can assume
    * that there is a value to restore.
    * </p>
    * 
    * @param e
    * @param context
    */
   protected void actionPerformedImpl(ActionEvent e, ActionContext context) {
      // Reached only when enabled, so the row is writable and currently holds a non-empty value.
      PropertyModel model = context.propertyModel();
      int row = context.propertyModelRow();

      // set the new value to null, which means no attribute and no value
      model.setValueAt(null, row, _VALUE_INDEX);
   }

   /**
    * Column indexes into the inspector property model: the value column and the writable flag.
    */
   private static final int _VALUE_INDEX = 2;
   private static final int _WRITABLE_INDEX = 10;
}
